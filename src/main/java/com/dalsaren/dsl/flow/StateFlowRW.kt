/*
 * Wraps one MutableStateFlow. Reader exposes it read-only, while value and update both write the
 * same state.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StateFlowRW<T>(initialValue: T) {
    val _writer = MutableStateFlow(initialValue)
    val reader: StateFlow<T> = _writer

    var value: T
        get() = _writer.value
        set(value) {
            _writer.value = value
        }

    /**
     * Equivalent to setting value.
     */
    fun update(newValue: T) {
        _writer.value = newValue
    }
}
