/*
 * Shows Paging 3 data in a RecyclerView and ties the list to a parent Lifecycle. Each item
 * supplies its own view type, binding factory, diff rules and span size. submitData records each
 * new view type's factory as pages pass through, and the adapter later looks that factory up to
 * create holders. connect must run first, because bindList, addOnScrollListener and disconnect all
 * use the recyclerView that connect assigns. connect attaches a concat adapter with load-state
 * header and footer, picks the layout manager and decorations, and links swipe-to-refresh to the
 * refresh state; destroying the parent lifecycle detaches everything again.
 */
package com.dalsaren.dsl.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.map
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dalsaren.dsl.core._firstIndex
import com.dalsaren.dsl.core.logger._logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The observer is registered at construction, so the list follows the parent lifecycle from the
 * start; only onDestroy does its own work, and the other callbacks just call their defaults.
 */
class _listView2<VD : AnyViewData>(val parentLifecycle: Lifecycle) : _listViewBase() {
    init {
        parentLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
            }

            // Detaches the adapter and scroll listeners once the parent lifecycle ends, so the
            // RecyclerView stops using this list.
            override fun onDestroy(owner: LifecycleOwner) {
                disconnect()
            }
        })
    }

    internal val adapter = AdapterGeneric<VD>(parentLifecycle)
    /**
     * The header is kept as a field so bindList can set its loadState itself; the footer keeps the
     * load state that withLoadStateHeaderAndFooter gives it. Both call adapter.retry().
     */
    private val header = LoadStateAdapter2 { adapter.retry() }
    private val concatAdapter = adapter.withLoadStateHeaderAndFooter(
        header = header,
        footer = LoadStateAdapter2 { adapter.retry() }
    )

    /**
     * Item identity, content equality and change payloads all come from the items' own methods, so
     * each view data type decides how it is diffed.
     */
    class AdapterGeneric<VD : AnyViewData>(val parentLifecycle: Lifecycle) : PagingDataAdapter<VD, _ViewHolder>(
        object : DiffUtil.ItemCallback<VD>() {
            override fun areItemsTheSame(oldItem: VD, newItem: VD): Boolean {
                return oldItem.isSameItem(newItem)
            }

            override fun areContentsTheSame(oldItem: VD, newItem: VD): Boolean {
                return oldItem.isSameContent(newItem)
            }

            override fun getChangePayload(oldItem: VD, newItem: VD): Any? {
                return oldItem.changePayload(newItem)
            }
        }
    ) {
        companion object {

        }

        // Maps a view type to a function that inflates its ViewBinding for a parent. submitData
        // fills it; a view type with no entry falls back to a plain TextView holder.
        val viewTypeFactory = mutableMapOf<Int, (ViewGroup) -> ViewBinding>()

        // Returns null instead of throwing when getItem fails, for example on an out-of-range
        // position. Unlike peekSafe, this goes through getItem, which also tells Paging which
        // position is being read.
        fun getViewData(index: Int): VD? {
            return try {
                getItem(index)
            } catch (e: Exception) {
                null
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _ViewHolder {
            return viewTypeFactory[viewType]?.let {
                _BindingViewHolder(it.invoke(parent), parentLifecycle)
            } ?: _TextViewHolder(TextView(parent.context))
        }

        override fun getItemViewType(position: Int): Int {
            // A null item at a position (a placeholder) throws here, so item types can only be
            // resolved for loaded items.
            val data = getItem(position) ?: throw UnsupportedOperationException("Unknown view")
            return data.viewType
        }

        // A non-empty payload list means a partial update and goes straight to tryBind. Otherwise
        // super passes the call to the two-argument overload, which binds with null payloads.
        override fun onBindViewHolder(holder: _ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isNotEmpty()) {
                tryBind(holder, position, payloads)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        // holder.bind runs before anything else. The compareAndSet lets firstBindAny run only when
        // the holder's bound flag flips from false to true. bindAny then runs on every bind.
        private fun tryBind(holder: _ViewHolder, position: Int, payloads: MutableList<Any>?) {
            if (holder is _BindingViewHolder) {
                val data = getItem(position)
                holder.bind(data)
                if (holder.isBound().compareAndSet(false, true) && data != null) {
                    data.firstBindAny(holder.binding, payloads, holder)
                }
                if (data != null) {
                    data.bindAny(holder.binding, payloads, holder, holder)
                }
            } else if (holder is _TextViewHolder) {
                // The fallback holder shows just the position, e.g. "5" for position 5.
                holder.textView.text = "" + position
            } else {
                LOGGER.unsupported(holder.toString())
            }
        }

        override fun onBindViewHolder(holder: _ViewHolder, position: Int) {
            tryBind(holder, position, null)
        }

        override fun onViewRecycled(holder: _ViewHolder) {
            super.onViewRecycled(holder)
            // super runs first, then the holder gets its own recycle hook.
            holder.onViewRecycled()
        }

        // peek reads a loaded item without the access notice that getItem sends; failures give
        // null.
        fun peekSafe(index: Int): VD? {
            return try {
                peek(index)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun refresh() {
        adapter.refresh()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        adapter.addLoadStateListener(listener)
    }

    companion object {
        private val LOGGER = _logger.getLogger(_listView2::class.java)
    }

    fun connect(
        context: Context,
        recyclerView: RecyclerView,
        refreshLayout: SwipeRefreshLayout?,
        layoutManager: LayoutManagerType? = null
    ) {
        this.recyclerView = recyclerView
        recyclerView.adapter = concatAdapter
        val dataProvider: SpacingDataProvider<AnyViewData> = object : SpacingDataProvider<AnyViewData> {
            // A weak reference keeps the spacing decoration from holding the adapter alive; once
            // it is collected, getItem returns null.
            private val adapterWeak: WeakReference<AdapterGeneric<VD>> = WeakReference<AdapterGeneric<VD>>(adapter)

            override fun getItem(position: Int): AnyViewData? {
                val adapter = adapterWeak.get()
                return adapter?.getViewData(position)
            }
        }
        // With no layout manager given, the list is laid out vertically.
        when (val lm = layoutManager ?: LayoutManagerType.List.Vertical()) {
            is LayoutManagerType.List -> {
                recyclerView.layoutManager = LinearLayoutManager(context, lm.orientation, false)
                recyclerView.addItemDecoration(ListSpacingDecoration(dataProvider))
                when (lm.divider) {
                    is Divider.Custom -> {
                        val decoration = DividerItemDecoration(context, lm.orientation)
                        val drawable: Drawable? = ContextCompat.getDrawable(context, (lm.divider as Divider.Custom).drawable)
                        if (drawable != null)
                            decoration.setDrawable(drawable)
                        recyclerView.addItemDecoration(decoration)
                    }

                    Divider.Default -> recyclerView.addItemDecoration(DividerItemDecoration(context, lm.orientation))
                    // None and null add no divider; the 0 only completes the when branch.
                    Divider.None -> 0
                    null -> 0
                }
            }

            is LayoutManagerType.Grid -> {
                val layoutManager = GridLayoutManager(context, lm.spanCount, lm.orientation, false)
                val adapterRef = WeakReference<AdapterGeneric<VD>>(adapter)
                // Positions with no data take one span; otherwise the item picks its span from the
                // column count. For example, with spanCount 3, an item that returns 3 fills a
                // whole row.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val data = adapterRef.get()?.getViewData(position) ?: return 1
                        return data.getSpanSize(lm.spanCount)
                    }
                }
                recyclerView.layoutManager = layoutManager
                // The spacing decoration gets the same span lookup, so its spacing matches the
                // spans used for layout.
                recyclerView.addItemDecoration(
                    GridSpacingDecorationSupportEdge(
                        containerSpanCount = lm.spanCount,
                        edgeSpacing = lm.edgeSpacing,
                        itemSpacing = lm.itemSpacing,
                        spanSizeLookup = layoutManager.spanSizeLookup
                    )
                )
                when (lm.dividerDrawable) {
                    is Divider.Custom -> {
                        val decoration = DividerItemDecoration(context, lm.orientation)
                        val drawable: Drawable? = ContextCompat.getDrawable(context, (lm.dividerDrawable as Divider.Custom).drawable)
                        if (drawable != null)
                            decoration.setDrawable(drawable)
                        recyclerView.addItemDecoration(decoration)
                    }

                    Divider.Default -> recyclerView.addItemDecoration(DividerItemDecoration(context, lm.orientation))
                    Divider.None -> 0
                    null -> 0
                }
            }
        }
        bindList(header)
        // Weak references keep the refresh listener and load-state listener from holding the
        // refresh layout or this list.
        val refreshLayout_ = WeakReference(refreshLayout)
        val weak_listView = WeakReference<_listView2<VD>>(this)
        refreshLayout?.setOnRefreshListener {
            weak_listView.get()?.refresh()
        }
        // The spinner shows exactly while the combined refresh state is Loading and hides as soon
        // as it leaves that state.
        addLoadStateListener { loadState: CombinedLoadStates ->
            refreshLayout_.get()?.isRefreshing = loadState.refresh is LoadState.Loading
        }
    }

    fun disconnect() {
        recyclerView.clearOnScrollListeners()
        recyclerView.adapter = null
    }

    private fun bindList(
        header: LoadStateAdapter2
    ) {
        // This listener has an empty body.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

            }
        })
        parentLifecycle.coroutineScope.launch {
            // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and
            // starts it again when it returns.
            parentLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adapter.loadStateFlow.collect { loadState ->
                    // A mediator refresh error is shown in the header only when items are already present
                    header.loadState = (
                        loadState.mediator?.refresh?.takeIf {
                            // Otherwise the header shows the combined prepend state, as a plain
                            // load-state header would.
                            it is LoadState.Error && adapter.itemCount > 0
                        } ?: loadState.prepend
                    )
                    // Error picks the first error found, in this order: source append, source
                    // prepend, combined append, combined prepend. Empty is set when refresh
                    // finished with zero items, and Retry when the mediator refresh failed with
                    // zero items.
                    LoadingState(
                        isEmptyVisible = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0,
                        isRetryVisible = loadState.mediator?.refresh is LoadState.Error && adapter.itemCount == 0,
                        isLoadingVisible = loadState.mediator?.refresh is LoadState.Loading,
                        error = loadState.source.append as? LoadState.Error
                            ?: loadState.source.prepend as? LoadState.Error
                            ?: loadState.append as? LoadState.Error
                            ?: loadState.prepend as? LoadState.Error
                    )
                }
            }
        }
    }

    /**
     * Wraps a fixed list in a single static PagingData, so it goes through the same factory
     * registration as paged data.
     */
    suspend fun submitList(list: List<VD>) = submitData(PagingData.from(list))

    suspend fun submitData(pagingData: PagingData<VD>) {
        // Register the view factory of every view type seen in the data
        adapter.submitData(pagingData.map { data ->
            if (!adapter.viewTypeFactory.containsKey(data.viewType))
                // Only the first factory seen for a view type is stored; later items of that type
                // reuse it. The map runs as the adapter takes in pages, so the factory is stored
                // before items of that type reach onCreateViewHolder.
                adapter.viewTypeFactory[data.viewType] = data.viewFactory()
            return@map data
        })
    }

    /**
     * Fields are mutable vars with defaults meaning nothing shown and no error.
     */
    data class LoadingState(
        var isEmptyVisible: Boolean = false,
        var isLoadingVisible: Boolean = false,
        var isRetryVisible: Boolean = false,
        var error: LoadState.Error? = null
    )

    /**
     * A lazily held alias for the adapter's load-state flow.
     */
    val loadStateFlow: Flow<CombinedLoadStates> by lazy { adapter.loadStateFlow }

    fun retry() {
        adapter.retry()
    }

    /**
     * All three references are weak, so the listener keeps neither the host, the adapter nor the
     * RecyclerView alive; onScrolled stops calling back once the adapter or host is gone.
     */
    fun <Host> addOnScrollListener(host: Host, onScrolled: (Host, Int, Int, RecyclerView, AdapterGeneric<VD>) -> Unit) {
        val recyclerView_ = WeakReference<RecyclerView>(recyclerView)
        val adapter_ = WeakReference<AdapterGeneric<VD>>(adapter)
        val host_ = WeakReference<Host>(host)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // While isProgrammaticScroll is set, onScrolled skips the callback; the flag is
                // cleared once that scroll settles to SCROLL_STATE_IDLE.
                if (!isProgrammaticScroll) return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isProgrammaticScroll = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val adapter = adapter_.get() ?: return
                val host = host_.get() ?: return
                if (isProgrammaticScroll) return

                onScrolled(host, dx, dy, recyclerView, adapter)
            }
        })
    }

    fun _firstIndex(startPos: Int = -1, predicate: (VD) -> Boolean): Int {
        // Searches a snapshot of the items loaded right now. Null placeholders never match, and
        // startPos is passed on unchanged.
        return adapter.snapshot()._firstIndex(startPos) { it != null && predicate(it) }
    }
}
