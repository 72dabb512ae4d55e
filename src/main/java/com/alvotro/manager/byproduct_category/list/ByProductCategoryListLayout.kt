/*
 * Builds a list screen on the M3eScaffold base: a title, an always-visible add action in the
 * toolbar, and a body where a RecyclerView fills the container with an empty-state text and a
 * progress bar centered over it. The three views are assigned in buildBody, so the lateinit
 * properties must not be read before the scaffold calls it. Callers set onAddClick and switch the
 * visibility of tvEmpty and progressBar, which both start hidden.
 */
package com.alvotro.manager.byproduct_category.list

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml.M3eScaffold
import com.dalsaren.dsl.pxml.R
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

class ByProductCategoryListLayout(ctx: Context) : M3eScaffold(ctx) {

    lateinit var recyclerView: RecyclerView
        private set
    lateinit var tvEmpty: TextView
        private set
    lateinit var progressBar: ProgressBar
        private set

    /**
     * While this is null, the add action still consumes the click but does nothing.
     */
    var onAddClick: (() -> Unit)? = null

    override fun buildTitle() = "副产种类"

    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The listener ignores which item was clicked and returns true, so every menu item on this
        // toolbar fires onAddClick.
        toolbar.setOnMenuItemClickListener {
            onAddClick?.invoke()
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).apply {
            ensureId()
            // The -1 and -2 values equal Android's MATCH_PARENT and WRAP_CONTENT layout constants.
            lp(-1, -1)
            // With clipToPadding off, rows scroll through the top and bottom padding instead of
            // being cut off at it.
            clipToPadding = false
            pad(top = 8, bottom = 16)
        }

        tvEmpty = MaterialTextView(ctx).apply {
            ensureId()
            lp(-2, -2)
            text = "暂无数据"
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
            visibility = View.GONE
        }

        progressBar = ProgressBar(ctx).apply {
            ensureId()
            lp(-2, -2)
            visibility = View.GONE
        }

        // Add order sets the drawing order, so the text and progress bar added later draw above
        // the list.
        container.addView(recyclerView)
        container.addView(tvEmpty, _lp.frame().apply { gravity = Gravity.CENTER })
        container.addView(progressBar, _lp.frame().apply { gravity = Gravity.CENTER })

        return recyclerView
    }
}
