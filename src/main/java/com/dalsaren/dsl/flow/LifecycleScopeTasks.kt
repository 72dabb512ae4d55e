package com.dalsaren.dsl.flow

/**
 * Folds either outcome into one value; exactly one of the two mappers runs.
 */
fun <BG, FG, OUT> TasksResult<BG, FG>.map(
    mapSuccess: (BG, FG) -> OUT,
    mapFailure: (Throwable) -> OUT,
): OUT = when (val result = this) {
    is TasksResult.Failure -> mapFailure(result.error)
    is TasksResult.Success -> mapSuccess(
        result.backgroundResult,
        result.foregroundResult,
    )
}

/**
 * A Success holding null also returns null here, so it can't be told from Failure.
 */
fun <T> SingleTaskResult<T>.getOrNull(): T? = when (val result = this) {
    is SingleTaskResult.Success -> result.data
    is SingleTaskResult.Failure -> null
}

fun <T> SingleTaskResult<T>.exceptionOrNull(): Throwable? = when (val result = this) {
    is SingleTaskResult.Failure -> result.exception
    is SingleTaskResult.Success -> null
}
