package com.dalsaren.dsl.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * List counterpart of [GridSpacingDecorationSupportEdge]: each row sets its own offsets through
 * [AnyViewData.itemOffsets]. Positions are those of the row's own adapter, so load-state headers
 * in a concat adapter do not shift them.
 */
class ListSpacingDecoration(private val dataProvider: SpacingDataProvider<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view) as? _ViewHolder ?: return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = holder.bindingAdapter?.itemCount ?: 0
        dataProvider.getItem(position)?.itemOffsets(outRect, position, itemCount)
    }
}
