/*
 * Null-safe map helpers. The _keyed object holds lookups that return a default, and the extension
 * functions wrap them to add or replace entries and to cast values. They also follow
 * slash-separated key paths through nested maps and unwrap WeakReference values, returning null or
 * a default instead of throwing.
 */
package com.dalsaren.dsl.core

import java.lang.ref.WeakReference

object _keyed {
    fun <K, V, R: Any?> getMap(
        collection: Map<K, V>?,
        index: K,
        o: R,
        mapper: (K, V) -> R
    ): R =
        this.`getNullable`(collection, index, null)
            ?.let {
                // A missing key, a null stored value or a null mapper result all fall back to o.
                mapper(index, it) ?: o
            } ?: o

    @JvmStatic
    fun <K: Any?, V> `get`(collection: Map<K, V>?, index: K, defaultValue: V): V =
        if (collection?.containsKey(index) == true) {
                collection[index]
            } else {
                null
            } ?: defaultValue

    @JvmStatic
    fun <K: Any?, Boolean> `getBool`(collection: Map<K, Boolean>?, index: K, defaultValue: Boolean): Boolean =
        if (collection?.containsKey(index) == true) {
            collection[index]
        } else {
            null
        } ?: defaultValue

    @JvmStatic
    fun <K: Any?, V> `getNullable`(collection: Map<K, V>?, index: K, defaultValue: V? = null): V? =
        collection?.get(index) ?: defaultValue

    @JvmStatic
    fun `count`(collection: Map<*, *>?): Int = collection?.size ?: 0
}

/*
 Extensions for sugaring up Map<K, V>.
 These helpers can make accessors a little more typesafe.
*/

/** `_set(map)` is equivalent to `clear()` & `_addAll(map)`. */
infix fun <K, V> MutableMap<K, V>?._set(elements: Map<K, V>?) {
    _addAll(elements, clear = true)
}

fun <K, V> MutableMap<K, V>?._addAll(elements: Map<K, V>?, clear: Boolean = false) {
    // A null elements map leaves the receiver untouched, so _set with null does not clear it.
    elements?.let {
        if (clear) this?.clear()
        this?.putAll(it)
    }
}

fun <K, V> MutableMap<K, V>?._add(key: K?, value: V?, clear: Boolean = false) {
    // Nothing happens, not even the clear, unless both key and value are non-null; with clear the
    // map ends up holding only this pair.
    key?.let { k ->
        value?.let { v ->
            if (clear) this?.clear()
            this?.put(k, v)
        }
    }
}

fun <K, V> Map<K, V>?._get(index: K, default: V): V =
    _keyed.get(this, index, default)

fun <K, Bool> Map<K, Bool>?._getBool(index: K, default: Bool): Bool =
    _keyed.get(this, index, default)

fun <K, V> Map<K, V>?._getNullable(index: K, default: V? = null): Any? =
    _keyed.get(this, index, default)

fun <K, V> Map<K, *>?._weakReference(index: K, vClass: Class<V>): V? {
    return try {
        var value = _keyed.get(this, index, null)
        val weakRef = value as? WeakReference<Any>
        // A value that is not a WeakReference gives null here, and a referent of another class
        // makes cast throw ClassCastException, which the catch turns into null.
        weakRef?.get().let { vClass.cast(it) }
    } catch (e: Exception) {
        null
    }
}

inline fun <K, reified V> Map<K, *>?._weakReference(index: K): V? =
    _weakReference(index, V::class.java)

inline fun <reified V> Map<String, *>?._weakReference(index: String): V? =
    _weakReference(index, V::class.java)

fun <K, V> Map<K, *>?._nullable(index: K, vClass: Class<V>): V? {
    return try {
        var value = _keyed.get(this, index, null)
        vClass.cast(value)
    } catch (e: Exception) {
        null
    }
}

inline fun <K, reified V> Map<K, *>?._nullable(index: K): V? =
    _nullable(index, V::class.java)

inline fun <reified V> Map<String, *>?._nullable(index: String): V? =
    _nullable(index, V::class.java)

fun <V> Map<String, *>?._keypath(keyPath: String, vClass: Class<V>): V? {
    return try {
        var self: Any? = this
        // Each segment indexes the current level, so "a/b" on {a={b=1}} gives 1.
        keyPath.split("/").forEach { extract ->
            // A path segment that is not reached through a map yields null
            val current = self
            self = if (current is Map<*, *>) current[extract] else null
        }
        // The final value must be an instance of vClass; otherwise cast throws and the catch
        // returns null.
        vClass.cast(self)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified V> Map<String, *>?._keypath(keyPath: String): V? {
    return if (this != null) {
        _keypath(keyPath, vClass = V::class.java)
    } else {
        null
    }
}

inline fun <reified V> Map<String, *>?._keypath(keyPath: String, default: V): V {
    return if (this != null) {
        val value = _keypath(keyPath, vClass = V::class.java)
        if (value != null) {
            return value
        }
        default
    } else {
        default
    }
}

fun <K : Comparable<K>, V> Map<K, V>.sortedValuesByKey(descending:Boolean = false): List<V> {
    val s = if (descending) {
        // Only the values are returned, ordered by key, so {2=b, 1=a} yields [a, b], or [b, a]
        // when descending.
        entries.sortedByDescending { it.key }
    } else {
        entries.sortedBy { it.key }
    }

    return s.map { it.value }
}
