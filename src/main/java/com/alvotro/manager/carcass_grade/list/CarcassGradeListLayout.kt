/*
 * Defines the grade-list screen on top of M3eScaffold. It supplies the title, a single
 * always-visible add action and a body that stacks the RecyclerView, a centred progress bar and a
 * centred empty-state text in one frame. The activity reaches the views through the lateinit
 * fields, which are assigned only when buildBody runs. It reacts to the add action through
 * onAddClick, which the toolbar listener reads at click time.
 */
package com.alvotro.manager.carcass_grade.list

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.pxml.M3eScaffold
import com.dalsaren.dsl.pxml.R
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar

class CarcassGradeListLayout(ctx: Context) : M3eScaffold(ctx) {

    /**
     * These three are assigned in buildBody, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var tvEmpty: TextView
    var onAddClick: (() -> Unit)? = null

    override fun buildTitle(): String = "白条等级"

    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // The listener ignores which item was clicked. That works because the only item is the add
        // action. It returns true, so the click counts as handled even when onAddClick is null.
        toolbar.setOnMenuItemClickListener { _ ->
            onAddClick?.invoke()
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).also { view ->
            view.ensureId()
            view.lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Lets rows scroll through the top and bottom padding rather than being clipped at it.
            view.clipToPadding = false
            view.pad(top = 8, bottom = 16)
        }

        progressBar = ProgressBar(ctx).also { view ->
            view.ensureId()
            view.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.visibility = View.GONE
        }

        tvEmpty = TextView(ctx).apply {
            lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            text = "暂无白条等级\n点击右上角 + 号添加"
            gravity = Gravity.CENTER
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
            // Reads colorOnSurfaceVariant from the theme. If the attribute is missing, getColor
            // returns the 0 default. The typed array is recycled after the single read.
            val tv = ctx.obtainStyledAttributes(intArrayOf(com.google.android.material.R.attr.colorOnSurfaceVariant))
            setTextColor(tv.getColor(0, 0))
            tv.recycle()
            visibility = View.GONE
        }

        // The RecyclerView is added first, so the progress bar and empty text are drawn over it.
        container.addView(recyclerView)
        container.addView(progressBar, _lp.frame().apply {
            gravity = Gravity.CENTER
        })
        container.addView(tvEmpty, _lp.frame().apply {
            gravity = Gravity.CENTER
        })

        return recyclerView
    }
}
