/*
 * Reads a map value stored as a WeakReference and casts its referent; a non-reference or cleared
 * value gives null.
 */
package com.dalsaren.dsl.extensions

import java.lang.ref.WeakReference

fun <K, V> Map<K, Any>.weakReferenceValue(key: K, v: Class<V>): V? {
    return v.cast(get(key)?.let {
        if (it is WeakReference<*>) {
            it.get()
        } else {
            null
        }
    })
}
