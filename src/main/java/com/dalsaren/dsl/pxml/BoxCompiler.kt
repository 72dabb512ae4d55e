package com.dalsaren.dsl.pxml

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalsaren.dsl.core.getDp

/**
 * vBox / hBox.
 *
 * Usage:
 * ```kotlin
 * layout.vBox {
 *     add(headerView) { weight = 0f }
 *     add(scanListView) { weight = 1f; marginTop = 8 }
 *     add(selectionView) { weight = 1f }
 *     add(bottomBar) { weight = 0f }
 * }
 * ```
 *
 * BoxScope collects children + their layout config,
 * then vBox/hBox compiles them into ConstraintSet chains.
 *
 * Weight = 0 → height/width left unchanged.
 * Weight > 0 → match_constraint with proportional weight.
 *
 * Internally creates a ConstraintSet and applies connections.
 */

/**
 * Vertical box — children stacked top-to-bottom.
 * Each child is constrained to the parent's start and end, using the margins from add().
 */
fun ConstraintLayout.vBox(block: BoxScope.() -> Unit): List<View> {
    val scope = BoxScope(this)
    scope.block()

    // An empty block returns before a ConstraintSet is built, so the layout is left untouched.
    if (scope.items.isEmpty()) return emptyList()

    val cs = ConstraintSet()
    // Cloning first keeps each child's current size and constraints, so weight-0 children keep
    // their size and views outside the box are not reset by applyTo.
    cs.clone(this)
    val items = scope.items

    val hasWeighted = items.any { it.second.weight > 0 }

    for ((idx, pair) in items.withIndex()) {
        val (view, cfg) = pair
        val vid = view.id

        // Horizontal: constrain to parent with margins
        cs.connect(vid, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, cfg.marginStart.dpPx())
        // Both sides go to the parent, so a child is centered across the width unless its width is
        // MATCH_CONSTRAINT.
        cs.connect(vid, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, cfg.marginEnd.dpPx())

        // Vertical: chain between neighbors
        if (items.size == 1) {
            // Single child — top and bottom to parent
            cs.connect(vid, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, cfg.marginTop.dpPx())
            // One child forms no chain; if weighted, it fills the parent minus its margins.
            cs.connect(vid, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, cfg.marginBottom.dpPx())
        } else if (idx == 0) {
            // First child — top to parent, bottom to next
            cs.connect(vid, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, cfg.marginTop.dpPx())
            // Linking neighbors in both directions forms a vertical chain. The gap between two
            // children is the upper marginBottom plus the lower marginTop, e.g. 4 + 8 = 12dp.
            cs.connect(vid, ConstraintSet.BOTTOM, items[1].first.id, ConstraintSet.TOP, cfg.marginBottom.dpPx())
        } else if (idx == items.lastIndex) {
            // Last child — top to prev, bottom to parent
            cs.connect(vid, ConstraintSet.TOP, items[idx - 1].first.id, ConstraintSet.BOTTOM, cfg.marginTop.dpPx())
            cs.connect(vid, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, cfg.marginBottom.dpPx())
        } else {
            // Middle child — chain between neighbors
            cs.connect(vid, ConstraintSet.TOP, items[idx - 1].first.id, ConstraintSet.BOTTOM, cfg.marginTop.dpPx())
            cs.connect(vid, ConstraintSet.BOTTOM, items[idx + 1].first.id, ConstraintSet.TOP, cfg.marginBottom.dpPx())
        }

        // Weight handling
        if (cfg.weight > 0) {
            // Weighted: 0dp height with match_constraint
            cs.constrainHeight(vid, ConstraintSet.MATCH_CONSTRAINT)
            // Weighted children share the height left after unweighted children and margins.
            // Weights 1 and 3 give a quarter and three quarters.
            cs.setVerticalWeight(vid, cfg.weight)
        }
    }

    // Set the vertical chain style if any children are weighted
    if (hasWeighted) {
        val firstId = items.first().first.id
        // Chain style is stored on the chain head, which is always the first child.
        cs.setVerticalChainStyle(firstId, ConstraintSet.CHAIN_SPREAD)
    }

    cs.applyTo(this)
    return items.map { it.first }
}

/**
 * Horizontal box — children side by side start-to-end.
 */
fun ConstraintLayout.hBox(block: BoxScope.() -> Unit): List<View> {
    // Mirror of vBox on the horizontal axis; the same margin, chain and weight rules apply.
    val scope = BoxScope(this)
    scope.block()

    if (scope.items.isEmpty()) return emptyList()

    val cs = ConstraintSet()
    cs.clone(this)
    val items = scope.items

    val hasWeighted = items.any { it.second.weight > 0 }

    for ((idx, pair) in items.withIndex()) {
        val (view, cfg) = pair
        val vid = view.id

        // Vertical: constrain to parent with margins
        cs.connect(vid, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, cfg.marginTop.dpPx())
        cs.connect(vid, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, cfg.marginBottom.dpPx())

        // Horizontal: chain between neighbors
        if (items.size == 1) {
            cs.connect(vid, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, cfg.marginStart.dpPx())
            cs.connect(vid, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, cfg.marginEnd.dpPx())
        } else if (idx == 0) {
            cs.connect(vid, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, cfg.marginStart.dpPx())
            // START and END follow layout direction, so in right-to-left layouts the first child
            // sits on the right.
            cs.connect(vid, ConstraintSet.END, items[1].first.id, ConstraintSet.START, cfg.marginEnd.dpPx())
        } else if (idx == items.lastIndex) {
            cs.connect(vid, ConstraintSet.START, items[idx - 1].first.id, ConstraintSet.END, cfg.marginStart.dpPx())
            cs.connect(vid, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, cfg.marginEnd.dpPx())
        } else {
            cs.connect(vid, ConstraintSet.START, items[idx - 1].first.id, ConstraintSet.END, cfg.marginStart.dpPx())
            cs.connect(vid, ConstraintSet.END, items[idx + 1].first.id, ConstraintSet.START, cfg.marginEnd.dpPx())
        }

        if (cfg.weight > 0) {
            cs.constrainWidth(vid, ConstraintSet.MATCH_CONSTRAINT)
            cs.setHorizontalWeight(vid, cfg.weight)
        }
    }

    if (hasWeighted) {
        val firstId = items.first().first.id
        cs.setHorizontalChainStyle(firstId, ConstraintSet.CHAIN_SPREAD)
    }

    cs.applyTo(this)
    return items.map { it.first }
}

/** Converts a dp margin to px; zero or negative values become 0. */
fun Int.dpPx(): Int =
    if (this > 0) getDp(this) else 0
