package com.dalsaren.dsl.pxml

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * ConstraintLayout DSL — programmatic constraints for child views.
 *
 * After adding child views to the parent ConstraintLayout:
 *
 * ```kotlin
 * title.constraints(layout) {
 *     tt(ConstraintSet.PARENT_ID, 14)
 *     cx(ConstraintSet.PARENT_ID)
 * }
 *
 * div.constraints(layout) {
 *     tb(title.id, 10)
 *     fillX(ConstraintSet.PARENT_ID)
 *     height(1) // 1dp height
 * }
 * ```
 *
 * Margins and positive sizes are given in dp and converted via getDp().
 *
 * For batch operations, use [applyConstraints].
 */

/**
 * Configure constraints for a single view using constraint-chaining style.
 * Wraps ConstraintSet internally; the view gets an ID if it has none.
 * Call after views are added to [parent].
 */
fun View.constraints(parent: ConstraintLayout, block: ConstraintScope.() -> Unit) {
    val cs = ConstraintSet()
    // Each call clones and reapplies the whole layout; applyConstraints sets several views with
    // one clone and one apply.
    cs.clone(parent)
    val scope = ConstraintScope(ensureId(this), cs)
    scope.block()
    // applyTo only reaches current children, so a view not yet added to parent gets no
    // constraints.
    cs.applyTo(parent)
}

/** Batch constraints on a set already cloned by the caller, who also applies it. */
fun constraints(set: ConstraintSet, block: ConstraintBatchScope.() -> Unit) {
    ConstraintBatchScope(set).block()
}

/** Batch constraints — configure multiple views at once. */
fun ConstraintLayout.applyConstraints(block: ConstraintBatchScope.() -> Unit) {
    val cs = ConstraintSet()
    cs.clone(this)
    val scope = ConstraintBatchScope(cs)
    scope.block()
    cs.applyTo(this)
}
