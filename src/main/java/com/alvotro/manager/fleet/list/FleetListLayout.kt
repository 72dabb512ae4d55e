/*
 * Builds the fleet list screen on the M3eScaffold base: a title, one always-visible add action in
 * the toolbar, and a body frame. The body holds a full-size RecyclerView with a centered,
 * initially hidden ProgressBar over it. Both views are exposed with private setters for the
 * activity. Toolbar taps go to the replaceable onAddClick callback.
 */
package com.alvotro.manager.fleet.list

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.pxml.M3eScaffold
import com.dalsaren.dsl.pxml.R
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar

class FleetListLayout(ctx: Context) : M3eScaffold(ctx) {

    lateinit var recyclerView: RecyclerView
        private set

    lateinit var progressBar: ProgressBar
      private set

    /**
     * While this is null, menu taps are still consumed but do nothing.
     */
    var onAddClick: (() -> Unit)? = null

    override fun buildTitle() = "车队"

    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The listener ignores which item was tapped, so any menu item triggers onAddClick and
        // reports the click as handled.
        toolbar.setOnMenuItemClickListener {
            onAddClick?.invoke()
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).apply {
            ensureId()
            lp(-1, -1)
            // With clipping off, rows scroll through the top and bottom padding instead of being
            // cut at it.
            clipToPadding = false
            pad(top = 8, bottom = 16)
        }

        progressBar = ProgressBar(ctx).apply {
            ensureId()
            lp(-2, -2)
          visibility = View.GONE
        }

        container.addView(recyclerView)
        // It is added second, so it draws above the list.
        container.addView(progressBar, FrameLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER })

        return recyclerView
    }
}
