/*
 * Wraps a suspend action so that each invoke call runs it once with the given value.
 */
package com.dalsaren.dsl.flow

private class BindToLatestAction<T>(
    private val action: suspend (T) -> Unit
) {
    suspend fun invoke(value: T) {
        action(value)
    }
}
