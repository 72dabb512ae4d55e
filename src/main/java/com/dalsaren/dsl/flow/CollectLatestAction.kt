/*
 * Runs a suspend callback for each value, but first checks that its scope has not been cancelled.
 */
package com.dalsaren.dsl.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

private class CollectLatestAction<T>(
    private val scope: CoroutineScope,
    private val onCollect: suspend (T) -> Unit
) {
    suspend fun invoke(value: T) {
        // Throws CancellationException if the scope's job is cancelled, so onCollect is skipped
        // from then on.
        scope.ensureActive()
        onCollect(value)
    }
}
