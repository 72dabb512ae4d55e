/*
 * Unpacks an array of latest values into a six-argument transform and emits the result to the
 * collector.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.FlowCollector

internal class CombineTransformLambda<T1, T2, T3, T4, T5, T6, R>(
    private val transform: suspend (T1, T2, T3, T4, T5, T6) -> R
) {
    suspend fun invoke(collector: FlowCollector<R>, os: Array<Any?>) {
        // The casts are unchecked, so os must hold at least six entries in T1..T6 order; for
        // example, os = [1, "a", …] calls transform(1, "a", …).
        @Suppress("UNCHECKED_CAST")
        collector.emit(
            transform(
                os[0] as T1,
                os[1] as T2,
                os[2] as T3,
                os[3] as T4,
                os[4] as T5,
                os[5] as T6
            )
        )
    }
}
