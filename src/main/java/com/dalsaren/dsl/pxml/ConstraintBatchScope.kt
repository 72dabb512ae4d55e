package com.dalsaren.dsl.pxml

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/** Batch scope — configure all children in the layout. */
class ConstraintBatchScope(val set: ConstraintSet) {
    companion object {
        /**
         * Lets batch blocks write PARENT_ID without importing ConstraintSet.
         */
        const val PARENT_ID = ConstraintSet.PARENT_ID
    }

    fun View.constrain(block: ConstraintScope.() -> Unit) {
        val vid = ensureId(this)
        val scope = ConstraintScope(vid, set)
        scope.block()
    }

    /** Scope for the child with this ID, e.g. `view.ensureId().ref().apply { fillX() }`. */
    fun Int.ref(): ConstraintScope = ConstraintScope(this, set)

    /**
     * No ID is assigned here; pass the ID of an existing child.
     */
    fun constrain(viewId: Int, block: ConstraintScope.() -> Unit) {
        val scope = ConstraintScope(viewId, set)
        scope.block()
    }
}
