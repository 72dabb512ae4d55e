/*
 * Describes which RecyclerView layout to build: a linear list or a grid, each horizontal or
 * vertical. Each has an optional divider, and grids also carry a span count and spacing.
 */
package com.dalsaren.dsl.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Private constructors leave the nested Horizontal and Vertical classes as the only concrete
 * choices. Each of them fixes its orientation instead of taking it as an argument.
 */
sealed class LayoutManagerType private constructor(val orientation: Int = RecyclerView.VERTICAL) {
    sealed class List private constructor(val divider: Divider? = null, orientation: Int = RecyclerView.VERTICAL) :
        LayoutManagerType(orientation = orientation) {

        class Horizontal(dividerDrawable: Divider? = null) : List(dividerDrawable, RecyclerView.HORIZONTAL)

        class Vertical(dividerDrawable: Divider? = null) : List(dividerDrawable, RecyclerView.VERTICAL)
    }

    /**
     * Grid keeps its divider as dividerDrawable, while List exposes it as divider.
     */
    sealed class Grid private constructor(
        val spanCount: Int,
        val edgeSpacing: Int,
        val itemSpacing: Int,
        val dividerDrawable: Divider? = null,
        orientation: Int = RecyclerView.VERTICAL,
    ) : LayoutManagerType(orientation = orientation) {

        class Horizontal(
            spanCount: Int,
            edgeSpacing: Int,
            itemSpacing: Int,
            dividerDrawable: Divider? = null,
        ) : Grid(spanCount, edgeSpacing, itemSpacing, dividerDrawable, RecyclerView.HORIZONTAL)

        class Vertical(
            spanCount: Int,
            edgeSpacing: Int,
            itemSpacing: Int,
            dividerDrawable: Divider? = null,
        ) : Grid(spanCount, edgeSpacing, itemSpacing, dividerDrawable, RecyclerView.VERTICAL)
    }
}
