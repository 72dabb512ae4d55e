/*
 * Builds the salesman list screen on M3eScaffold: a titled toolbar with one always-visible add
 * action, and a body holding a RecyclerView with a centered ProgressBar above it. The add action
 * only forwards to onAddClick, which the owning activity sets and later clears.
 */
package com.alvotro.manager.salesman.list

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.pxml.M3eScaffold
import com.dalsaren.dsl.pxml.R
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar

class SalesmanListLayout(ctx: Context) : M3eScaffold(ctx) {

    /**
     * Assigned only in buildBody, so reading this or progressBar before that has run throws.
     */
    lateinit var recyclerView: RecyclerView
        private set

    lateinit var progressBar: ProgressBar
        private set

    var onAddClick: (() -> Unit)? = null

    override fun buildTitle() = "销售人员"

    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The listener ignores which item was tapped, because the menu holds only the one add
        // item. Returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            onAddClick?.invoke()
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With padding and clipping off, items scroll through the top and bottom padding
            // instead of being cut at it.
            clipToPadding = false
            pad(top = 8, bottom = 16)
        }

        progressBar = ProgressBar(ctx).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
        }

        container.addView(recyclerView)
        // Added after the list, so it draws on top of it in the FrameLayout. It stays hidden until
        // loading is reported.
        container.addView(progressBar, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = android.view.Gravity.CENTER
        })
        return recyclerView
    }
}
