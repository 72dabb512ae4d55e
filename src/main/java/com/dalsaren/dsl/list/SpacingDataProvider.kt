package com.dalsaren.dsl.list

/**
 * Nullable result lets callers handle positions that hold no item.
 */
interface SpacingDataProvider<VM : AnyViewData> {
    fun getItem(position: Int): VM?
}
