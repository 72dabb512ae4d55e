/*
 * Scrolling helpers for a RecyclerView that a subclass must assign before any method runs. The two
 * smooth-scroll methods work only with a LinearLayoutManager; with any other manager they log
 * through LOGGER.unsupported and do nothing. One method brings an item fully into view with the
 * smallest scroll. The other moves an item toward the start edge and sets isProgrammaticScroll
 * first. scrollToPosition jumps without animation, either now or posted, and can take an offset.
 */
package com.dalsaren.dsl.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalsaren.dsl.core.logger._logger

@Suppress("MemberVisibilityCanBePrivate")
open class _listViewBase {

    companion object {
        private const val TAG = "_listViewBase"
        private val LOGGER = _logger.getLogger(TAG)
    }

    /**
     * This is lateinit, so every method here throws UninitializedPropertyAccessException if it
     * runs before the field is assigned.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * This is set to true by smoothScrollToPositionAtStart before it scrolls, and nothing in this
     * class clears it.
     */
    var isProgrammaticScroll = false

    /**
     * Scrolls only when the item sticks out past the padded bounds, and only far enough to line up
     * its nearer edge plus its margin. An item that is already fully inside is left alone.
     */
    fun smoothScrollToPositionAlignEdge(position: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: return LOGGER.unsupported("${this.recyclerView.layoutManager} 只支持 LinearLayoutManager")

        val targetView = layoutManager.findViewByPosition(position)
        if (targetView == null) {
            // The target is not laid out yet: jump there (the jump is posted), then retry once
            // after the layout that the jump requests, and only if its view exists by then.
            scrollToPosition(position)
            recyclerView.post {
                recyclerView.post {
                    if (layoutManager.findViewByPosition(position) != null) {
                        smoothScrollToPositionAlignEdge(position)
                    }
                }
            }
            return
        }
        // If the target's params are not RecyclerView.LayoutParams, no margin is known and the
        // method returns without scrolling.
        val lp = targetView.layoutParams as? RecyclerView.LayoutParams ?: return

        val rvWidth = recyclerView.width
        val rvHeight = recyclerView.height

        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            // 水平方向
            val leftBound = recyclerView.paddingLeft
            val rightBound = rvWidth - recyclerView.paddingRight
            val targetLeft = targetView.left
            val targetRight = targetView.right

            if (targetLeft >= leftBound && targetRight <= rightBound) return

            // Example: width 1000, paddingRight 0, target right 1100, rightMargin 8 gives 1100 -
            // 1000 + 8 = 108. The item's right edge and its margin then end at the bound.
            val scrollX = if (targetRight > rightBound) {
                LOGGER.i("${targetLeft} ${leftBound}  ${targetRight} ${rightBound}")
                // 向右滚动，对齐右边缘
                targetRight - rightBound + lp.rightMargin
            } else {
                // 向左滚动，对齐左边缘
                LOGGER.i("${targetLeft} ${leftBound}  ${targetRight}  ${rightBound}")
                // Example: leftBound 16, targetLeft -40, leftMargin 8 gives -64. The negative dx
                // scrolls back toward the start.
                targetLeft - leftBound - lp.leftMargin
            }
            recyclerView.smoothScrollBy(scrollX, 0)

        } else {
            // 垂直方向
            val topBound = recyclerView.paddingTop
            val bottomBound = rvHeight - recyclerView.paddingBottom
            val targetTop = targetView.top
            val targetBottom = targetView.bottom

            if (targetTop >= topBound && targetBottom <= bottomBound) return

            val scrollY = if (targetBottom > bottomBound) {
                // 向下滚动，对齐底边缘
                targetBottom - bottomBound + lp.bottomMargin
            } else {
                // 向上滚动，对齐顶边缘
                targetTop - topBound - lp.topMargin
            }
            recyclerView.smoothScrollBy(0, scrollY)
        }

    }

    /**
     * The "visible" positions here include partly visible items. Items outside that range get
     * smoothScrollToPosition. A visible item is scrolled by its own top or left, which puts that
     * edge at the RecyclerView's edge and ignores padding.
     */
    fun smoothScrollToPositionAtStart(position: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            ?: return LOGGER.unsupported("${this.recyclerView.layoutManager} 只支持 LinearLayoutManager")

        val firstCompleteVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // The flag is set before every branch, even when getChildAt returns null and the method
        // returns early.
        isProgrammaticScroll = true
        when {
            position < firstCompleteVisiblePosition -> {
                //只需要不可见
                recyclerView.smoothScrollToPosition(position)

            }

            position <= lastCompletelyVisibleItemPosition -> {
                //完全可见,对齐边缘
                val targetView =
                    recyclerView.getChildAt(position - firstCompleteVisiblePosition)
                        ?: return
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    // Example: first visible 5 and position 7 use child index 2. If that child's
                    // top is 300, the list scrolls by 300 px.
                    recyclerView.smoothScrollBy(0, targetView.top)
                } else {
                    recyclerView.smoothScrollBy(targetView.left, 0)
                }

            }

            else -> {
                //只需要不可见
                recyclerView.smoothScrollToPosition(position)
            }
        }

    }

    /**
     * 滚动到指定位置
     */
    fun scrollToPosition(
        selectedIndex: Int,
        delay: Boolean = true,
        offset: ((containerWidth: Int, containerHeight: Int) -> Int)? = null,
    ) {
        // Posting delays the jump until the work already queued on the view's handler has run,
        // such as a pending layout.
        if (delay) {
            recyclerView.post {
                _scrollToPosition(selectedIndex, offset)
            }
        } else {
            _scrollToPosition(selectedIndex, offset)
        }
    }

    private fun _scrollToPosition(
        selectedIndex: Int,
        offset: ((containerWidth: Int, containerHeight: Int) -> Int)? = null,
    ) {
        // With no offset, any layout manager works. With an offset, the manager must be a
        // LinearLayoutManager or a subclass such as GridLayoutManager, or the cast throws.
        if (offset == null) {
            recyclerView.scrollToPosition(selectedIndex)
        } else {
            // The lambda gets the current width and height and returns the pixel gap from the
            // start edge. For example, (w, h) -> w / 2 on a width of 1080 gives 540.
            val lp = offset(
                recyclerView.width, recyclerView.height
            )
            (recyclerView.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(selectedIndex, lp)
        }
    }
}
