/*
 * Turns a flow of data sources into a cached flow of Jetpack Paging data. Each value that
 * sourceFlow emits cancels the previous pager and builds a new Pager. Its KeyedPagingSource asks
 * the loader for one item more than Paging requests, trims that probe item and asks keyExtract for
 * the neighbouring keys. Keys implement KeyBase so they can step forward and back by an offset,
 * giving null when the step leaves the valid range. The list factory pages an in-memory ListSource
 * by page index, and the dao factory wraps a plain list loader and derives keys from the first or
 * last loaded item.
 */
package com.dalsaren.dsl.flow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.dalsaren.dsl.core._slice
import com.dalsaren.dsl.core.logger._logger
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Host is passed to every callback and SourceValue is what each pager is built from; MappedValue
 * is the item type after transform. initialKey and pageSize are read again from each new source
 * value.
 */
class PagingResourceNew<Host, SourceValue, Key : PagingResourceNew.KeyBase<Key>, Value: Any, ErrorType: Throwable, MappedValue: Any>(
    host: Host,
    viewModelScope: CoroutineScope,
    private val sourceFlow: Flow<SourceValue>,
    private val initialKey: (SourceValue)->Key,
    private val pageSize: (SourceValue)->Int,
    private val loader: suspend (Host, Key, Int, isPrepend: Boolean, SourceValue) -> LoaderResult<Key, Value, ErrorType>,
    private val keyExtract: (Host, KeyExtractContext<Key, Value, ErrorType>)-> Key?,
    val transform: suspend (Host, PagingData<Value>) -> PagingData<MappedValue>
) {
    /**
     * T is the implementing type itself; the paging source reads only items.
     */
    interface Response<T : Response<T, Value>, Value : Any> {
        val items: List<Value>
    }

    data class ListResponse<Value : Any>(override val items: List<Value>): Response<ListResponse<Value>, Value>
    /**
     * prev and next are page indexes that the list factory's keyExtract turns into ListSourceKey
     * values; null means there is no page in that direction.
     */
    data class ListResponse2<V : Any>(override val items: List<V>, val prev:Int?, val next:Int?): Response<ListResponse2<V>, V>

    /**
     * maxPage is total divided by pageSize, rounded up, so 95 items at page size 20 give (95 + 19)
     * / 20 = 5 pages, indexes 0 to 4.
     */
    data class ListSource<V: Any>(val items:List<V>, val pageSize: Int, val total:Int=items.size, val maxPage:Int=(total+pageSize-1)/pageSize) {
        fun paging(page:Int, limit:Int): ListResponse2<V> {
            // Out-of-range pages give an empty list with no neighbour keys, which ends paging in
            // both directions.
            if(page < 0 || page >= maxPage) {
                return ListResponse2(listOf(), null, null)
            } else {
                val skip = page*pageSize
                // limit includes the extra probe item, so pagesSpanned is how many whole pages the
                // request spans. For example, load size 60 plus 1 gives 61 / 20 = 3, so next is
                // page + 3, or null past maxPage - 1.
                val pagesSpanned = limit / pageSize
                val prev = if(page > 1) { page-1 } else null
                val next = (page+pagesSpanned).let { if(it > maxPage-1) null else it }
                // take is the end index passed to _slice. With the 95-item source, page 3 and
                // limit 21 give skip 60, take 81, prev 2 and next 4, since 21 / 20 = 1.
                val take = skip + limit
                LOGGER.i(
                    "$page $limit $skip $take $prev $next"
                )
                return ListResponse2(
                    items._slice(skip, take), prev, next
                )
            }
        }
    }
    /**
     * Page-index key bound to its ListSource, whose maxPage limits how far it can step.
     */
    class ListSourceKey<V : Any>(val page:Int, val dataSource: ListSource<V>): KeyBase<ListSourceKey<V>> {
        /**
         * Steps forward, returning null past the last page index maxPage - 1.
         */
        override fun plus(offset: Int): ListSourceKey<V>? {
            return if(page + offset > dataSource.maxPage-1) null else ListSourceKey(page+offset, dataSource)
        }

        /**
         * Steps back, returning null below page 0.
         */
        override fun minus(offset: Int): ListSourceKey<V>? {
            return if(page - offset < 0) null else ListSourceKey(page-offset, dataSource)
        }

        override fun toString(): String {
            return "FormKey($page)"
        }
    }

    /**
     * A loader returns either an error, which load turns into LoadResult.Error, or a Response
     * whose items become the page.
     */
    sealed class LoaderResult<Key : KeyBase<Key>, Value : Any, ErrorType : Throwable> {
        class Error<ErrorType : Throwable>(val error: ErrorType) : LoaderResult<Nothing, Nothing, ErrorType>()
        class Success<Key : KeyBase<Key>, Value : Any, ErrorType : Throwable>(val data: Response<*, Value>) : LoaderResult<Key, Value, ErrorType>()

        companion object {
            fun <Key: KeyBase<Key>, Value : Any, ErrorType: Throwable> success(data: Response<*, Value>): LoaderResult<Key, Value, ErrorType> {
                return Success(data)
            }
            /**
             * Wraps a bare list in ListResponse, which carries no prev or next, so keys can only
             * be derived from the items.
             */
            fun <Key: KeyBase<Key>, Value : Any, ErrorType: Throwable> successList(items: List<Value>): Success<Key, Value, ErrorType> {
                return Success(ListResponse(items))
            }
            fun <Key: KeyBase<Key>, Value : Any, ErrorType: Throwable> successList2(key: Key, items: List<Value>): Success<Key, Value, ErrorType> {
                return Success(ListResponse(items))
            }
        }
    }

    /**
     * Passed to keyExtract once per direction. items is the trimmed page, lastKey is the key the
     * page was loaded with, and isPrevPageKey tells which neighbour key is wanted.
     */
    data class KeyExtractContext<Key: KeyBase<Key>, Value: Any, ErrorType: Throwable>(
        val response: LoaderResult.Success<Key, Value, ErrorType>, val items: List<Value>, val lastKey: Key, val isPrevPageKey: Boolean, val isPrepend: Boolean
    )

    interface KeyBase<T : KeyBase<T>> {
        operator fun minus(offset: Int): T?
        operator fun plus(offset: Int): T?
    }

    /**
     * Key with no neighbours: every step gives null.
     */
    class KeyNull : KeyBase<KeyNull> {
        override fun minus(offset: Int): KeyNull? {
            return null
        }

        override fun plus(offset: Int): KeyNull? {
            return null
        }
    }

    /**
     * PagingSource made by the pager factory for one source value; it starts from initialKey
     * whenever Paging supplies no key.
     */
    class KeyedPagingSource<Host, SourceValue, Key : KeyBase<Key>, Value : Any, ErrorType : Throwable>(
        val host: Host,
        private val source: SourceValue,
        private  val initialKey: Key,
        private val loader: suspend (Host, Key, Int, isPrepend: Boolean, SourceValue) -> LoaderResult<Key, Value, ErrorType>,
        private val keyExtract: (Host, KeyExtractContext<Key, Value, ErrorType>)-> Key?,
    ) : PagingSource<Key, Value>() {
        companion object {
            private val LOGGER = _logger.getLogger(KeyedPagingSource::class.java)
        }

        /**
         * A cleared reference turns the load into an error instead of calling the loader.
         */
        private val hostRef = WeakReference(host)

        /**
         * Runs the loader on the IO dispatcher and converts its result into a Paging page or
         * error.
         */
        override suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value> {
            return withContext(Dispatchers.IO) {
                try {
                    // Paging passes a null key on the first load, and getRefreshKey always returns
                    // null, so refreshes also restart from initialKey.
                    val requestKey: Key = (params.key ?: initialKey)
                    val requestSize = params.loadSize
                    val isPrepend = params is LoadParams.Prepend
                    val host = hostRef.get() ?: return@withContext LoadResult.Error(Exception("host not exist"))
                    // one extra item is requested to find out whether more data follows
                    return@withContext when (val result: LoaderResult<Key, Value, ErrorType> = loader(host, requestKey, requestSize+1, isPrepend, source)) {
                        is LoaderResult.Success -> {
                            // Prepend results are reversed before trimming, so the probe item is
                            // dropped from the front of the reversed list; append results keep
                            // loader order.
                            val newList = if(isPrepend) { result.data.items.reversed() } else { result.data.items }
                            // Only a full load of requestSize + 1 items counts as more data; a
                            // shorter one marks the end in the load's direction.
                            val hasMore = if(newList.size < requestSize+1) { false } else {
                                LOGGER.d("isPrepend=$isPrepend has more data got=${newList.size} except=${requestSize+1}")
                                true
                            }
                            // With load size 20 and 21 items returned, append keeps indexes 0 to
                            // 19 and prepend keeps 1 to 20 of the reversed list, so both give 20
                            // items.
                            val trimmed = if(isPrepend) {
                                if(hasMore) newList.subList(1, requestSize+1) else newList
                            } else {
                                if(hasMore) newList.subList(0, requestSize)  else newList
                            }
                            // An append always asks for the previous key, but a prepend asks only
                            // when the probe showed more data; an empty page gets no keys.
                            val prevPageKey = if(trimmed.isNotEmpty() && (hasMore || !isPrepend)) {
                                keyExtract(host, KeyExtractContext(result, trimmed, requestKey, true, isPrepend))
                            } else { null }
                            // This mirrors the previous-key rule: a prepend always asks for the
                            // next key, and an append asks only when more data follows. keyExtract
                            // is therefore never given an empty list.
                            val nextPageKey = if(trimmed.isNotEmpty() && (hasMore || isPrepend)) {
                                keyExtract(host, KeyExtractContext(result, trimmed, requestKey, false, isPrepend))
                            } else { null }
                            LoadResult.Page(trimmed, prevPageKey, nextPageKey)
                        }
                        is LoaderResult.Error<*> -> {
                            LoadResult.Error(result.error)
                        }
                    }
                } catch (err: IOException) {
                    // Failures from the loader or keyExtract are logged and returned as
                    // LoadResult.Error rather than thrown to Paging.
                    LOGGER.e(err, "")
                    LoadResult.Error(err)
                } catch (err: Exception) {
                    LOGGER.e(err, "")
                    LoadResult.Error(err)
                }
            }
        }

        override fun getRefreshKey(state: PagingState<Key, Value>): Key? {
            return null
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger(PagingResourceNew::class.java)
        /**
         * Builds a resource over an in-memory ListSource: keys are page indexes starting at 0, and
         * the page size comes from the source.
         */
        fun <Host, SourceValue : Any, ErrorType: Throwable, MappedValue : Any> list(
            host: Host, viewModelScope: CoroutineScope, error: ErrorType, transform: suspend (Host, PagingData<SourceValue>) -> PagingData<MappedValue>,
            sourceFlow:Flow<ListSource<SourceValue>>
        ) : PagingResourceNew<Host, ListSource<SourceValue>, ListSourceKey<SourceValue>, SourceValue, ErrorType, MappedValue> {
            return PagingResourceNew(
                host, viewModelScope, sourceFlow,
                {ListSourceKey(0, it)},
                { it.pageSize },
                { host: Host, key, size, isPrepend, source: ListSource<SourceValue> ->
                    LoaderResult.success(key.dataSource.paging(key.page, size))
                },
                { host: Host, ctx: KeyExtractContext<ListSourceKey<SourceValue>, SourceValue, ErrorType> ->
                    (ctx.response.data as? ListResponse2<SourceValue>)?.let { resp ->
                        when(ctx.isPrevPageKey) {
                            true -> { resp.prev?.let { ListSourceKey(it, ctx.lastKey.dataSource) }.also { LOGGER.i("prev $it") } }
                            else -> { resp.next?.let { ListSourceKey(it, ctx.lastKey.dataSource) }.also { LOGGER.i("next $it") } }
                        }
                    }
                },
                transform
            )
        }

        /**
         * Like KeyExtractContext, but it holds the single item a key is derived from instead of
         * the loader response.
         */
        data class KeyExtractContext2<Key: KeyBase<Key>, Value: Any, ErrorType: Throwable>(
            val item: Value, val items: List<Value>, val lastKey: Key, val isPrevPageKey: Boolean, val isPrepend: Boolean)

        /**
         * Builds a resource over a loader that returns plain lists, with an identity transform and
         * a fixed page size.
         */
        fun <Host, SourceValue, Key : KeyBase<Key>, Value : Any, ErrorType: Throwable> dao(
            host: Host, viewModelScope: CoroutineScope, error: ErrorType,
            sourceFlow: Flow<SourceValue>,
            initialKey: (SourceValue)->Key,
            loader: suspend (Host, Key, Int, isPrepend: Boolean) -> List<Value>,
            keyExtract: (Host, KeyExtractContext2<Key, Value, ErrorType>)-> Key?,
            itemExtract: ((Host, List<Value>, isPrepend: Boolean)->Value)? = null,
            pageSize: Long = 20L
        ) : PagingResourceNew<Host, SourceValue, Key, Value, ErrorType, Value> {
            return PagingResourceNew(
                host, viewModelScope, sourceFlow, initialKey, { pageSize.toInt() },
                { h: Host, key: Key, size: Int, isPrepend: Boolean, _ -> LoaderResult.successList(loader(h, key, size, isPrepend)) },
                { host: Host, ctx: KeyExtractContext<Key, Value, ErrorType> ->
                    keyExtract(host,
                        KeyExtractContext2(
                            itemExtract?.invoke(host, ctx.items, ctx.isPrevPageKey)?:
                            (if(ctx.isPrevPageKey) { ctx.items.first() } else { ctx.items.last() }),
                            ctx.items, ctx.lastKey, ctx.isPrevPageKey, ctx.isPrepend))
                }, { _, data -> data }
            )
        }
    }

    private val hostRef = WeakReference(host)
    /**
     * Holds every paging source the current pager has created, in creation order; it is cleared
     * for each new source value.
     */
    private val pagingSourceBuffer = mutableListOf<PagingSource<Key, Value>>()
    /**
     * Being lazy, it captures the first buffered source at its first read and keeps that value
     * afterwards.
     */
    val pagingSource by lazy { pagingSourceBuffer.firstOrNull() }
    /**
     * Pager calls the factory lambda for every new generation after an invalidate, and each
     * created source is appended to the given buffer.
     */
    fun createPager(source: SourceValue, initialKey: (SourceValue)->Key, pageSize: (SourceValue)->Int, pagingSourceBuffer: MutableList<PagingSource<Key,Value>>): Flow<PagingData<Value>> {
        return Pager(
            PagingConfig(pageSize(source))
        ) { KeyedPagingSource(hostRef.get() as Host, source, initialKey(source), loader, keyExtract).also { pagingSourceBuffer.add(it) }  }.flow
    }
    /**
     * transformLatest stops collecting the previous pager when sourceFlow emits, so only the
     * newest source feeds pageFlow. Each PagingData passes through transform with the current
     * host, and cachedIn shares the result within viewModelScope.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pageFlow = sourceFlow.transformLatest { source ->
        pagingSourceBuffer.clear()
        val pageFlow = createPager(source, initialKey, pageSize, pagingSourceBuffer).map { transform(hostRef.get() as Host, it as PagingData<Value>) }
        return@transformLatest emitAll(pageFlow)
    }.cachedIn(viewModelScope)
    fun filterNotNull(): Flow<PagingData<MappedValue>> {
        return pageFlow.filterNotNull()
    }
    /**
     * Hands each PagingData to action, cancelling a still-running action when a newer value
     * arrives.
     */
    suspend fun collectLatest(action: suspend (value: PagingData<MappedValue>) -> Unit) {
        pageFlow.collectLatest(action)
    }
}
