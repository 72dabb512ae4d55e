/*
 * Turns each non-null source value into a paging stream: its key builds a Pager, whose flow is
 * cached in a child scope and re-emitted as pageFlow. Only the newest value's pager is collected.
 */
package com.dalsaren.dsl.flow

import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalsaren.dsl.core.logger._logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class MapLatestToPager<S, K : Any, R : Any>(
    val source: Flow<S>,
    cachedIn: CoroutineScope,
    val key: S.() -> K,
    createPager: (key: K) -> Pager<K, R>,
) {
    companion object {
        internal val LOGGER = _logger.getLogger(MapLatestToPager::class.java)
    }

    val pageFlow: Flow<PagingData<R>> = source
        .filterNotNull()
        .transformLatest {
            LOGGER.i("pagingData $it")
            // Each new source value cancels the previous pager and builds a fresh one from its
            // key, cached in a child of the given scope.
            val pagerScope = CoroutineScope(cachedIn.coroutineContext + Job(cachedIn.coroutineContext[Job]))
            try {
                emitAll(createPager.invoke(key.invoke(it)).flow.cachedIn(pagerScope))
            } finally {
                // Cancelling the child scope ends the cachedIn sharing of a replaced pager, so it
                // does not outlive its source value.
                pagerScope.cancel()
            }
        }

    /**
     * pageFlow already has non-null elements, so this yields the same stream.
     */
    fun filterNotNull() = pageFlow.filterNotNull()

    suspend fun collectLatest(action: suspend (value: PagingData<R>) -> Unit) =
        pageFlow.collectLatest(action)
}
