/*
 * Extension helpers that let StateFlowRW and MapLastLatest be used like plain flows by forwarding
 * filterNotNull, map and collectLatest to their reader or latestFlow. The filterNotNull and map
 * forms only build new flows and collect nothing themselves.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * @return Flow
 */
inline fun <reified T : Any> StateFlowRW<T?>.filterNotNull() = reader.filterNotNull()

/**
 * @return Flow
 */
inline fun <T, R> StateFlowRW<T>.map(crossinline transform: suspend (value: T) -> R): Flow<R> =
    reader.map(transform)

/**
 * blocking collect
 */
suspend fun <T> StateFlowRW<T>.collectLatest(action: suspend (value: T) -> Unit) {
    // Suspends the caller while reader emits; a new value cancels the action still running for the
    // previous one.
    reader.collectLatest(action)
}

/**
 * @return Flow
 */
inline fun <H : Any, S : Any, R> MapLastLatest<H, S, R?>.filterNotNull() = latestFlow.filterNotNull()

/**
 * blocking collect
 */
suspend fun <H : Any, S : Any, R> MapLastLatest<H, S, R>.collectLatest(action: suspend (value: R?) -> Unit) {
    // Same as above for latestFlow, with action taking R? values.
    latestFlow.collectLatest(action)
}
