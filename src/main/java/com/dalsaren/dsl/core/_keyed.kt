package com.dalsaren.dsl.core

object _keyed {
    fun <K, V, R: Any?> getMap(
        collection: Map<K, V>?,
        index: K,
        o: R,
        mapper: (K, V) -> R
    ): R =
        this.`getNullable`(collection, index, null)
            ?.let {
                // A null stored value or a null mapper result both fall back to o.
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
