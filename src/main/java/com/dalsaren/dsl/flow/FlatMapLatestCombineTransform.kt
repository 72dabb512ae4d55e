/*
 * Applies combineOut to an array of latest values and emits the single result it returns.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.FlowCollector

internal class FlatMapLatestCombineTransform<R>(
    private val combineOut: (Array<Any?>) -> R
) {
    suspend fun invoke(collector: FlowCollector<R>, os: Array<Any?>) {
        collector.emit(combineOut(os))
    }
}
