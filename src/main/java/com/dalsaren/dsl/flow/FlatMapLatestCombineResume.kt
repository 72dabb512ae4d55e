package com.dalsaren.dsl.flow

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the result and label across re-entry of the owner's collect, with the same continuation
 * passed back in.
 */
private class FlatMapLatestCombineResume(
    private val owner: FlatMapLatestCombineFlow<Any?, Any?>,
    private val completion: Continuation<Unit>
) {
    var result: Any? = null
    /**
     * Read together with the sign bit set in resume.
     */
    var label: Int = 0

    fun resume(result: Any?): Any? {
        this.result = result
        // Sign bit marks the state machine as resumed.
        label = label or Int.MIN_VALUE
        // Re-enters collect without a collector, as the suspended call does.
        @Suppress("UNCHECKED_CAST")
        val collect = owner::collect as (FlowCollector<Any?>?, Continuation<Unit>) -> Any?
        return collect(null, completion)
    }
}
