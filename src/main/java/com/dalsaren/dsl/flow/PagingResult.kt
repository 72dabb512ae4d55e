/*
 * Success-or-failure outcome of a page load; map folds either case into one value of type R.
 */
package com.dalsaren.dsl.flow

sealed class PagingResult<out T, out E> {
    data class Success<T>(val data: T) : PagingResult<T, Nothing>()
    data class Failure<E>(val error: E) : PagingResult<Nothing, E>()

    fun <R> map(mapFailure: (E) -> R, mapSuccess: (T) -> R): R = when (this) {
        is Success -> mapSuccess(data)
        is Failure -> mapFailure(error)
    }
}
