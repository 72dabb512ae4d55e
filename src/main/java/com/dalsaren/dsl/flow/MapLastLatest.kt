/*
 * Maps each non-null source value to a result by calling map on the host, and exposes the latest
 * result as a StateFlow. Non-null results are cached per query, so a repeated query skips map. A
 * single mutex makes misses run map one at a time. A new query cancels the one still computing.
 */
package com.dalsaren.dsl.flow

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 相同的参数，只计算一次
 *
 * @property source Flow<S>
 * @property map [@kotlin.ExtensionFunctionType] SuspendFunction1<Host, S, R>
 * @property latestFlow StateFlow<R>
 */
class MapLastLatest<Host : Any, S : Any, R>(
    host: Host,
    val source: Flow<S?>,
    initialValue: R? = null,
    val map: suspend Host.(S) -> R?,
) {
    /**
     * Held weakly: if the host is gone on a cache miss, that query's flow completes without
     * emitting.
     */
    val hostRef: WeakReference<Host> = WeakReference(host)
    private val resultCache = ConcurrentHashMap<S, R>()
    private val flowCache = ConcurrentHashMap<S, Flow<R?>>()
    private val mutex = Mutex()
    val latestFlow: StateFlow<R?> = source.filterNotNull()
        .transformLatest {
            emitAll(getOrCreateFlow(it))
        }.stateIn(ApplicationScope.scope, SharingStarted.Lazily, initialValue)

    internal fun getOrCreateFlow(query: S): Flow<R?> {
        return flowCache.getOrPut(query) {
            flow {
                val result = resultCache[query]
                if (result != null) return@flow emit(result)

                // The lock is released before the value is emitted
                val value = mutex.withLock {
                    val host = hostRef.get() ?: return@flow
                    // Re-checks the cache under the lock so two callers missing on one query map
                    // it once; null results are never stored and get recomputed.
                    resultCache[query] ?: host.map(query).also {
                        if (it != null) resultCache[query] = it
                    }
                }
                emit(value)
            }
                .onCompletion {
                    // The entry is dropped on completion or cancellation, so the next request
                    // builds a fresh flow.
                    flowCache.remove(query)
                }
                .flowOn(Dispatchers.IO)
        }
    }

}
