/*
 * Null-tolerant readers for org.json values. The opt helpers fall back to a default when the
 * receiver is null or the key holds no value of the wanted type. The map helpers walk a JSONArray
 * by index or a JSONObject by key and drop each entry whose item extractor or mapper returns null.
 * Results go into a caller-supplied or fresh buffer, which is also returned.
 */
package com.dalsaren.dsl.core

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject?.`array`(key: String, default: JSONArray): JSONArray =
    this.`optArray`(key) ?: default

fun JSONObject?.`optArray`(key: String, default: JSONArray? = null): JSONArray? {
    if (this != null) {
        val array = optJSONArray(key)
        if (array != null) {
            return array
        }
    }

    return default
}

fun <I, V> JSONArray?.`map`(
    item: JSONArray.(index: Int) -> I?,
    map: (item: I) -> V?,
    toBuffer: ArrayList<V> = ArrayList(),
    clear: Boolean = false
): List<V> {
    // The caller's list is filled in place and returned, so its earlier contents stay unless clear
    // is true.
    val buffer: ArrayList<V> = toBuffer

    if (clear) {
        buffer.clear()
    }

    // A null array still yields the buffer, already emptied when clear was set.
    if (this == null) {
        return buffer
    }

    val count = length()
    for (index in 0 until count) {
        item.invoke(this, index)?.let {
            map(it)?.let { m ->
                buffer.add(m)
            }
        }
    }

    return buffer
}

fun <V> JSONArray?.`mapNotEmptyString`(
    map: (item: String) -> V?,
    toBuffer: ArrayList<V> = ArrayList(),
    clear: Boolean = false
): List<V> =
    this.`map`(
        item = {
            optString(it).let {  s ->
                if (s.isEmpty()) {
                    // Empty strings, such as optString gives for an index with no value, are
                    // skipped like a null item.
                    null
                } else {
                    s
                }
            }
        },
        map = map,
        toBuffer = toBuffer,
        clear = clear
    )

fun JSONObject?.`dict`(key: String, default: JSONObject): JSONObject =
    this.`optDict`(key) ?: default

fun JSONObject?.`optDict`(key: String, default: JSONObject? = null): JSONObject? {
    if (this != null) {
        val dict = optJSONObject(key)
        if (dict != null) {
            return dict
        }
    }

    return default
}

fun <I, V> JSONObject?.`map`(
    item: JSONObject.(key: String) -> I?,
    map: (item: I) -> V?,
    toBuffer: MutableMap<String, V>? = null,
    clear: Boolean = false
): Map<String, V> {
    // Without a supplied map a new one is made, and entries are added in the order keys()
    // iterates.
    val buffer: MutableMap<String, V> = toBuffer ?: mutableMapOf<String, V>()

    if (clear) {
        buffer.clear()
    }

    if (this != null) {
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()

            item.invoke(this, key)?.let {
                map(it)?.let { m ->
                    buffer[key] = m
                }
            }
        }
    }

    return buffer
}
