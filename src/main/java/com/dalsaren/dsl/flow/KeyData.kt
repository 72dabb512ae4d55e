/*
 * Immutable value holding an optional key, a limit and a prepend flag.
 */
package com.dalsaren.dsl.flow

data class KeyData<Key>(
    val key: Key?,
    val limit: Int,
    val isPrepend: Boolean,
)
