/*
 * Combines an array of flows of the same type and emits whatever combineOut builds from each array
 * of their latest values. The suppressed visibility checks let collect call the library-internal
 * combineInternal. FlatMapLatestCombineTransform applies combineOut and emits the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class FlatMapLatestCombineFlow<T, R>(
    private val flowArray: Array<Flow<T>>,
    private val combineOut: (Array<Any?>) -> R
) : Flow<R> {

    /**
     * The cast only widens the element type to match the signature of combineInternal.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            flows = flowArray as Array<Flow<Any?>>,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = FlatMapLatestCombineTransform(combineOut)::invoke
        )
    }
}
