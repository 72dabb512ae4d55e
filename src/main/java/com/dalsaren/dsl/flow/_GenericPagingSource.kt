/*
 * Loads pages for the Paging library by asking the loader for one item more than requested, then
 * trimming the list and deriving keys through the supplied extractors. Each raw response is
 * published to latestResponse before anything else inspects it. An optional validator can reject a
 * response: a refresh then fails with an error, while a prepend or append ends paging with an
 * empty page. getRefreshKey reuses extractKeys on single loaded items to pick a restart key.
 */
package com.dalsaren.dsl.flow

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlin.coroutines.cancellation.CancellationException

import com.dalsaren.dsl.core._slice
import com.dalsaren.dsl.core.logger._logger

@Suppress("RedundantSuspendModifier")
class _GenericPagingSource<Key : Any, Value : Any, T : Any, E>(
    private val initialKey: Key,
    private val loader: suspend (Key, Int, Boolean) -> PagingResult<T, E>,
    private val extractList: (PagingResult<T, E>) -> List<Value>,
    private val extractKeys: (KeyData<Key>, ResponseOrValue<PagingResult<T, E>, Value>) -> PagingKeys<Key>,
    private val validator: PagingResponseValidator<Key, T, E>?,
) : PagingSource<Key, Value>() {
    /**
     * Starts as null and is overwritten on every load before validation, so observers also see
     * responses the validator rejects.
     */
    val latestResponse = StateFlowRW<PagingResult<T, E>?>(null)

    override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
        return try {
            val loadKey = params.key ?: initialKey
            LOGGER.i("isPrepend= loadKey=${loadKey}")
            val isPrepend = params is LoadParams.Prepend<*>
            // one extra item is requested to detect whether more data follows
            val response = loader(loadKey, params.loadSize + 1, isPrepend)
            latestResponse._writer.value = response
            // A rejected refresh surfaces as an error, but a rejected prepend or append returns an
            // empty page with both keys null, which stops paging in both directions.
            if (validator != null && validator.shouldThrow(response, params)) {
                if (params is LoadParams.Refresh<*>) {
                    LOGGER.i("shouldThrow Refresh=${loadKey} Error")
                    LoadResult.Error(validator.toThrowable(response))
                } else {
                    LOGGER.i("shouldThrow not Refresh= prevKey = null, nextKey = null")
                    LoadResult.Page(
                        data = emptyList(),
                        prevKey = null,
                        nextKey = null,
                    )
                }
            } else {
                val items = extractList(response)
                val slicedItems = if (isPrepend) items._slice(1, (params as LoadParams.Prepend<Key>).loadSize)
                else items._slice(0, params.loadSize)

                val item = ResponseOrValue(response, slicedItems, null)
                val keyData = KeyData(loadKey, params.loadSize, isPrepend)
                val pagingKeys = extractKeys(keyData, item)
                LOGGER.i("isPrepend=" + isPrepend + " " + pagingKeys + " " + items.size + " < " + (params.loadSize + 1))

                // Receiving fewer than loadSize + 1 items means nothing lies beyond this page in
                // the load direction. For example, with loadSize 20 a reply of 15 items gives 15 <
                // 21, so an append or refresh drops nextKey and a prepend drops prevKey. A reply
                // of 21 keeps both keys from extractKeys.
                if (items.size < (params.loadSize + 1)) {
                    if (isPrepend) {
                        LOGGER.i("")
                        LoadResult.Page(
                            data = slicedItems,
                            nextKey = pagingKeys.nextKey,
                            prevKey = null
                        )
                    } else {
                        LOGGER.i("")
                        LoadResult.Page(
                            data = slicedItems,
                            nextKey = null,
                            prevKey = pagingKeys.prevKey
                        )
                    }
                } else {
                    LOGGER.i("")
                    LoadResult.Page(
                        data = slicedItems,
                        nextKey = pagingKeys.nextKey,
                        prevKey = pagingKeys.prevKey,
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation propagates instead of being
            // turned into a LoadResult.Error by the catch below.
            throw e
        } catch (e: Throwable) {
            // Any other failure from the loader or the extractors becomes an error result.
            LOGGER.e(e, "")
            LoadResult.Error(e)
        }
    }

    /**
     * Tries nextKey derived from the first item of the first page, then nextKey from the anchor
     * page's first item, then that page's own prevKey and nextKey. extractKeys runs for the anchor
     * even when the anchor item is null, so it must accept a null value.
     */
    override fun getRefreshKey(state: PagingState<Key, Value>): Key? {
        // 상태에서 첫 번째 데이터 아이템을 가져옵니다.
        val firstItem = state.pages.firstOrNull()?.data?.firstOrNull()
        val anchorPage = state.anchorPosition?.let { state.closestPageToPosition(it) }
        val anchorPos = anchorPage?.data?.firstOrNull()

        // 상태에서 첫 번째 데이터 아이템을 기반으로 다음 및 이전 페이지 키를 결정합니다.
        val firstKey = firstItem?.let {
            extractKeys(
                KeyData<Key>(null, 0, false),
                ResponseOrValue<PagingResult<T, E>, Value>(null, emptyList(), firstItem)
            )
        }
        val anchorKey = extractKeys(
            KeyData<Key>(null, 0, false),
            ResponseOrValue<PagingResult<T, E>, Value>(null, emptyList(), anchorPos)
        )
        return firstKey?.nextKey ?: anchorKey.nextKey ?: anchorPage?.prevKey ?: anchorPage?.nextKey
    }

    companion object {
        private val LOGGER = _logger.getLogger(_GenericPagingSource::class.java)
    }
}
