/*
 * Combines six flows into one flow of values built by a six-argument transform. The suppressed
 * visibility checks let collect call the coroutines library's internal combineInternal. Each array
 * of the latest values is handed to CombineTransformLambda, which unpacks it by position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

private class CombineSixFlow<T1, T2, T3, T4, T5, T6, R>(
    private val flowArray: Array<Flow<Any?>>,
    private val transform: suspend (T1, T2, T3, T4, T5, T6) -> R
) : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        collector.combineInternal(
            flows = flowArray,
            arrayFactory = { arrayOfNulls(flowArray.size) },
            transform = CombineTransformLambda(transform)::invoke
        )
    }
}
