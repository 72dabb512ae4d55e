/*
 * Turns a flow of keys into a flow of paged data. Each new key cancels the previous Pager and
 * starts a fresh one, whose sources load pages through the given loader. The list extractor, key
 * extractor and optional validator are handed to _GenericPagingSource as they are, and each Pager
 * starts with a null initial key.
 */
package com.dalsaren.dsl.flow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class PagingResource<Key : Any, Value : Any, T : Any, E>(
    val input: Flow<Key>,
    private val extractList: (PagingResult<T, E>) -> List<Value>,
    private val extractKeys: (KeyData<Key>, ResponseOrValue<PagingResult<T, E>, Value>) -> PagingKeys<Key>,
    private val validator: PagingResponseValidator<Key, T, E>? = null,
    val config: PagingConfig = PagingConfig(pageSize = 20),
    private val loader: suspend (Key, Int, Boolean) -> PagingResult<T, E>
) {
    /**
     * Built once on first access. transformLatest stops collecting the old key's Pager as soon as
     * input emits a new key.
     */
    val flow: Flow<PagingData<Value>> by lazy {
        input.transformLatest { key ->
            emitAll(
                Pager(
                    config = config,
                    initialKey = null,
                    pagingSourceFactory = {
                        _GenericPagingSource(
                            key,
                            loader,
                            extractList,
                            extractKeys,
                            validator
                        )
                    },
                )
                    .flow
            )
        }
    }

    /**
     * A newer PagingData cancels the action still running for the previous one.
     */
    suspend fun collectLatest(action: suspend (PagingData<Value>) -> Unit) =
        flow.collectLatest(action)

    fun filterNotNull() = flow.filterNotNull()

}
