/*
 * Builds the customer list screen on M3eScaffold: a title, an always-visible add action in the
 * toolbar, and a body holding a full-size RecyclerView with a centered progress bar over it. The
 * scaffold calls the build overrides; recyclerView and progressBar are only assigned in buildBody,
 * so reading them earlier throws. Add clicks are forwarded to onAddClick, which the owner sets and
 * clears.
 */
package com.alvotro.manager.customer.list

import android.content.Context
import android.view.Gravity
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

class CustomerListLayout(ctx: Context) : M3eScaffold(ctx) {

    lateinit var recyclerView: RecyclerView
        private set
    lateinit var progressBar: ProgressBar
        private set

    /**
     * Read at click time, so it may be set after the layout is built; while null, a click does
     * nothing.
     */
    var onAddClick: (() -> Unit)? = null

    override fun buildTitle() = "销售客户"

    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Returns true for every item, which matches the single item added above.
        toolbar.setOnMenuItemClickListener {
            onAddClick?.invoke()
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        container.apply {
            recyclerView = RecyclerView(ctx).apply {
                ensureId()
                lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Lets the list scroll through its top and bottom padding.
                clipToPadding = false
                pad(top = 8, bottom = 16)
            }
            progressBar = ProgressBar(ctx).apply {
                ensureId()
                lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Hidden until the owner shows it during loading.
                visibility = View.GONE
            }

            addView(recyclerView)
            // These params, with centered gravity, are the ones the FrameLayout uses for the
            // progress bar.
            addView(progressBar, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER })
        }
        return recyclerView
    }
}
