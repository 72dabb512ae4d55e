package com.dalsaren.dsl.pxml

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Scope of a vBox/hBox block; collects the children and their config.
 */
class BoxScope(val parent: ConstraintLayout) {

    val items = mutableListOf<Pair<View, BoxItemScope>>()

    /** Add a child. Auto-assigns ID if needed, auto-adds to parent if not added. */
    fun add(view: View, config: BoxItemScope.() -> Unit = {}) {
        val cfg = BoxItemScope()
        cfg.config()
        ensureId(view)
        // A view with any parent stays where it is; addView on an attached view would throw
        // IllegalStateException.
        if (view.parent == null) parent.addView(view)
        items.add(view to cfg)
    }

    /** Add multiple children with default config. */
    fun addAll(vararg views: View) {
        for (v in views) {
            // These children get weight 0 and zero margins.
            val cfg = BoxItemScope()
            ensureId(v)
            if (v.parent == null) parent.addView(v)
            items.add(v to cfg)
        }
    }
}
