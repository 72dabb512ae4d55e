/*
 * Builds an empty array with one null slot per flow; for example, three flows give
 * arrayOfNulls(3).
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.Flow

private class FlatMapLatestArrayFactory(
    private val flows: Array<Flow<Any?>>
) {
    operator fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
