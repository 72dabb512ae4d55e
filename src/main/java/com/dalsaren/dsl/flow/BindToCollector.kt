/*
 * Wraps a suspend lambda as a FlowCollector that passes each emitted value straight to it.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.FlowCollector

private class BindToCollector<T>(private val action: suspend (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) = action(value)
}
