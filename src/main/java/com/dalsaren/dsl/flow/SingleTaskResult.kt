/*
 * Outcome of a single task: a value or the thrown exception.
 */
package com.dalsaren.dsl.flow

sealed class SingleTaskResult<out T> {
    data class Success<T>(val data: T): SingleTaskResult<T>()
    data class Failure(val exception: Throwable): SingleTaskResult<Nothing>()
}
