/*
 * Pairs an optional previous and next paging key, both null by default.
 */
package com.dalsaren.dsl.flow

data class PagingKeys<Key : Any>(
    val prevKey: Key? = null,
    val nextKey: Key? = null,
)
