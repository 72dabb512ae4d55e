/*
 * Spaces grid items so that each row has edgeSpacing at both outer edges and itemSpacing between
 * neighbours. It uses FlowOffsetCalculator with the span size lookup to find each item's span
 * offset, width and row.
 */
package com.dalsaren.dsl.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecorationSupportEdge(
    private val containerSpanCount: Int,
    private val edgeSpacing: Int,
    private val itemSpacing: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    /**
     * Widths here are measured in spans, so one line holds containerSpanCount spans.
     */
    private val spanOffsetLookup = FlowOffsetCalculator(containerSpanCount) { spanSizeLookup.getSpanSize(it) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        val (offset, size, line) = spanOffsetLookup.offset(position)

        outRect.left = leftOffset(offset, itemSpacing, edgeSpacing, containerSpanCount).toInt()
        outRect.right = rightOffset(offset, size, itemSpacing, edgeSpacing, containerSpanCount).toInt()
        outRect.top = if (line == 0) edgeSpacing else itemSpacing
        outRect.bottom = 0
        // The last row is the line of the last item, taking each item's span size into account.
        val (_, _, maxLine) = spanOffsetLookup.offset(itemCount - 1)
        if (line == maxLine) {
            outRect.bottom = edgeSpacing
        } else {
            outRect.bottom = 0
        }
    }

    /**
     * The left and right insets add up to the same total for every item, so the columns stay
     * equal. For example, 3 spans, edge 12 and spacing 6 give left insets 12, 6, 0 and right
     * insets 0, 6, 12. That makes gaps of 6 between items and edges of 12.
     */
    private fun leftOffset(offset: Int, spacing: Int, edge: Int, spanCount: Int): Float {
        return edge + ((offset * (spacing - 2 * edge)).toFloat() / spanCount)
    }

    private fun rightOffset(offset: Int, size: Int, spacing: Int, edge: Int, spanCount: Int): Float {
        val right = offset + size
        return -((spacing * (right - spanCount) + edge * (spanCount - 2 * right)).toFloat() / spanCount)
    }
}
