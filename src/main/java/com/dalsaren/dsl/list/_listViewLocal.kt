/*
 * Shows an in-memory list in a RecyclerView: callers replace the data with submitList, and
 * DiffUtil finds changes through each item's isSameItem, isSameContent and changePayload. connect
 * must run first, because it assigns the inherited recyclerView and attaches the adapter, layout
 * manager, spacing and divider decorations. Item layouts are registered lazily: getItemViewType
 * stores each item's view factory, and onCreateViewHolder uses it later. A view type with no
 * factory falls back to a TextView that shows the position. Destroying the host lifecycle calls
 * disconnect.
 */
package com.dalsaren.dsl.list

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dalsaren.dsl.core.logger._logger

import java.lang.ref.WeakReference

/**
 * 本地数据列表,通过 submitList 更新
 */
class _listViewLocal<VD : AnyViewData>(
    parentLifecycle: Lifecycle,
) : _listViewBase() {

    companion object {
        private val LOGGER = _logger.getLogger(_listViewLocal::class.java)
    }

    /**
     * The same lifecycle is passed to the adapter and on to every binding view holder.
     */
    val parentLifecycle = parentLifecycle

    init {
        // 宿主销毁时断开与 RecyclerView 的连接
        parentLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disconnect()
            }
        })
    }

    private val adapter: LocalAdapter<VD> = LocalAdapter(parentLifecycle)

    /**
     * Decorations are added, not replaced, so each call on the same RecyclerView adds another set
     * on top of the earlier ones.
     */
    @Suppress("RedundantOverride")
    fun connect(
        context: Context, recyclerView: RecyclerView, layoutManager: LayoutManagerType? = null,
    ) {
        this.recyclerView = recyclerView
        this.recyclerView.adapter = this.adapter

        // The decorations and the span lookup reach the adapter only through this weak reference.
        // Once it is cleared, they see null items and a span size of 1.
        val weakReference = WeakReference(adapter)
        val dataProvider = object : SpacingDataProvider<AnyViewData> {
            override fun getItem(position: Int): AnyViewData? {
                val adapter = weakReference.get() ?: return null
                return adapter.getViewData(position)
            }
        }
        // When no type is given, LayoutManagerType.List.Vertical() is used.
        when (val layoutManager = layoutManager ?: LayoutManagerType.List.Vertical()) {
            is LayoutManagerType.List -> {
                recyclerView.layoutManager =
                    LinearLayoutManager(context, layoutManager.orientation, false)
                recyclerView.addItemDecoration(ListSpacingDecoration(dataProvider))

                // Custom loads a drawable resource. Default uses DividerItemDecoration with the
                // theme's divider. None or null adds no divider.
                when (layoutManager.divider) {
                    is Divider.Custom -> {
                        val itemDecor = DividerItemDecoration(
                            context, layoutManager.orientation,
                        )
                        // If the drawable cannot be loaded, the decoration keeps the default
                        // drawable it got in its constructor.
                        ContextCompat.getDrawable(
                            context,
                            layoutManager.divider.drawable
                        )?.also {
                            itemDecor.setDrawable(it)
                        }
                        recyclerView.addItemDecoration(itemDecor)
                    }

                    Divider.Default -> {
                        recyclerView.addItemDecoration(
                            DividerItemDecoration(
                                context,
                                layoutManager.orientation
                            )
                        )
                    }

                    Divider.None, null -> {
                        //不需要处理
                    }
                }
            }

            is LayoutManagerType.Grid -> {
                val gridLayoutManager = GridLayoutManager(
                    context, layoutManager.spanCount, layoutManager.orientation, false
                )
                // Each item chooses how many of the spanCount columns it fills. For example,
                // returning 3 with spanCount 3 gives it a whole row. Positions that getViewData
                // cannot resolve get 1.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val adapter = weakReference.get() ?: return 1
                        return adapter.getViewData(position)
                            ?.getSpanSize((layoutManager as LayoutManagerType.Grid).spanCount)
                            ?: 1
                    }
                }
                recyclerView.layoutManager = gridLayoutManager

                // The spacing decoration gets the same spanSizeLookup that the grid itself uses.
                recyclerView.addItemDecoration(
                    GridSpacingDecorationSupportEdge(
                        layoutManager.spanCount,
                        layoutManager.edgeSpacing,
                        layoutManager.itemSpacing,
                        gridLayoutManager.spanSizeLookup,
                    )
                )

                // This works like the list branch, but it reads the divider from dividerDrawable.
                when (layoutManager.dividerDrawable) {
                    is Divider.Custom -> {
                        val itemDecor = DividerItemDecoration(
                            context, layoutManager.orientation,
                        )
                        ContextCompat.getDrawable(
                            context,
                            layoutManager.dividerDrawable.drawable
                        )?.also {
                            itemDecor.setDrawable(it)
                        }
                        recyclerView.addItemDecoration(itemDecor)
                    }

                    Divider.Default -> {
                        recyclerView.addItemDecoration(
                            DividerItemDecoration(
                                context,
                                layoutManager.orientation
                            )
                        )
                    }

                    Divider.None, null -> {
                        //不需要处理
                    }
                }
            }
        }
    }

    /**
     * Removes scroll listeners and the adapter. The layout manager and decorations stay on the
     * RecyclerView.
     */
    fun disconnect() {
        recyclerView.clearOnScrollListeners()
        recyclerView.adapter = null
    }

    /**
     * ListAdapter computes diffs off the main thread, so this count changes only when a submitted
     * list has been committed.
     */
    val itemCount: Int get() = adapter.itemCount

    fun currentList(): List<VD> {
        return adapter.currentList
    }

    /**
     * Resubmitting the same list instance is ignored, so changing a list in place and submitting
     * it again shows no update.
     */
    fun submitList(list: List<VD>) {
        adapter.submitList(list)
    }

    class LocalAdapter<VD : AnyViewData>(val parentLifecycle: Lifecycle) :
        ListAdapter<VD, _ViewHolder>(ViewDataDiffCallback<VD>()) {

        /**
         * Maps each viewType to a factory that builds its binding. When several items share a
         * viewType, the first factory registered is kept.
         */
        val viewTypeFactory: MutableMap<Int, (ViewGroup) -> ViewBinding> = mutableMapOf()

        /**
         * Returns null instead of throwing for any failure, such as a position outside the current
         * list.
         */
        fun getViewData(position: Int): VD? {
            return try {
                getItem(position)
            } catch (ex: Exception) {
                null
            }
        }

        override fun onBindViewHolder(
            holder: _ViewHolder,
            position: Int,
        ) {
            tryBind(holder, position, null)
        }

        /**
         * Empty payloads go to super, which calls the two-argument overload, so the item gets a
         * full bind with null payloads.
         */
        override fun onBindViewHolder(
            holder: _ViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            if (payloads.isNotEmpty()) {
                tryBind(holder, position, payloads)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        override fun onViewRecycled(holder: _ViewHolder) {
            super.onViewRecycled(holder)
            holder.onViewRecycled()
        }

        /**
         * RecyclerView asks getItemViewType before it creates a holder, so a factory is normally
         * registered by the time this runs.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): _ViewHolder {
            viewTypeFactory[viewType]?.also {
                val viewBinding = it(parent)
                return _BindingViewHolder(viewBinding, parentLifecycle)
            }

            //不支持的viewType,兜底渲染错误
            return _TextViewHolder(TextView(parent.context))
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (!viewTypeFactory.containsKey(item.viewType)) {
                // viewFactory() is called once for each new viewType, and its result is stored.
                viewTypeFactory.put(item.viewType, item.viewFactory())
            }
            return item.viewType
        }

        /**
         * A binding holder gets bind(item), then firstBindAny only while its isBound flag is
         * false, then bindAny on every bind. A holder that is reused for another item skips
         * firstBindAny unless something resets the flag.
         */
        private fun tryBind(holder: _ViewHolder, position: Int, payloads: List<Any>?) {
            //兜底渲染错误
            when (holder) {
                is _BindingViewHolder -> {
                    val item = getItem(position)
                    holder.bind(item)
                    if (holder.isBound().compareAndSet(false, true)) {
                        item.firstBindAny(holder.binding, payloads, holder)
                    }
                    item.bindAny(holder.binding, payloads, holder, holder)
                }

                is _TextViewHolder -> {
                    holder.textView.text = position.toString()
                }

                else -> {
                    //兜底渲染错误
                    LOGGER.unsupported(holder.toString())
                }
            }
        }

        /**
         * DiffUtil asks for a change payload only for items that are the same but whose contents
         * differ. A null payload leads to a full rebind.
         */
        internal class ViewDataDiffCallback<VD : AnyViewData> : DiffUtil.ItemCallback<VD>() {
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
    }

}
