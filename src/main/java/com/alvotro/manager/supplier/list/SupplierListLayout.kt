/*
 * Builds the supplier list screen on top of M3eScaffold by overriding its title, menu and body
 * hooks. Taps on the two toolbar items are forwarded to the onSortClick and onAddClick callbacks
 * set by the caller. buildBody creates the RecyclerView and ProgressBar the caller reads
 * afterwards, so those lateinit properties must not be read before it has run.
 */
package com.alvotro.manager.supplier.list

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
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar

/**
 * 供货商列表的 M3E 脚手架布局。
 * 结构：M3eScaffold（MaterialToolbar + body容器）+ RecyclerView + ProgressBar。
 */
class SupplierListLayout(ctx: Context) : M3eScaffold(ctx) {

    lateinit var recyclerView: RecyclerView
        private set

    lateinit var progressBar: ProgressBar
        private set

    var onAddClick: (() -> Unit)? = null
    var onSortClick: (() -> Unit)? = null

    /**
     * Kept so the click listener can tell the sort item apart and updateSortIcon can swap its
     * icon; while it is null, before buildMenu, updateSortIcon does nothing.
     */
    private var sortMenuItem: MenuItem? = null

    override fun buildTitle() = "供货商"

    override fun buildMenu(toolbar: MaterialToolbar) {
        sortMenuItem = toolbar.menu.add("排序").apply {
            setIcon(R.drawable.ic_sort_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        toolbar.setOnMenuItemClickListener { item ->
            if (item == sortMenuItem) onSortClick?.invoke() else onAddClick?.invoke()
            true
        }
    }

    fun updateSortIcon(isByScore: Boolean) {
        sortMenuItem?.setIcon(
            if (isByScore) R.drawable.ic_sort_active_24dp else R.drawable.ic_sort_24dp
        )
    }

    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With clipping off, rows scroll into the 8 top and 16 bottom padding instead of being
            // cut off at it.
            clipToPadding = false
            pad(top = 8, bottom = 16)
        }
        progressBar = ProgressBar(ctx).apply {
            ensureId()
            lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            visibility = View.GONE
        }
        container.addView(recyclerView)
        // Added after the list so it draws above it, centred in the frame; it starts GONE, so
        // callers must make it visible.
        container.addView(progressBar, _lp.frame().apply {
            gravity = Gravity.CENTER
        })
        return recyclerView
    }
}
