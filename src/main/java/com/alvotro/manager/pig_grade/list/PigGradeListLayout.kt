/*
 * Builds the pig grade list screen on the M3eScaffold shell by supplying the title, an
 * always-shown add menu item, and the body. The body is a frame that stacks a full-size recycler
 * view under a centered progress bar and centered empty-state text. These three views are exposed
 * read-only for the activity to fill and toggle. The add action is forwarded through the settable
 * onAddClick callback and does nothing while it is null.
 */
package com.alvotro.manager.pig_grade.list

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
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

/**
 * 生猪等级列表界面布局
 *
 * 使用 M3eScaffold 提供统一 Scaffold 外壳。
 * 本类只负责：标题、菜单、主体 View 的构建。
 */
class PigGradeListLayout(ctx: Context) : M3eScaffold(ctx) {

    // ---- 标题 ----

    override fun buildTitle(): String = "生猪等级"

    // ---- 菜单 ----

    var onAddClick: (() -> Unit)? = null

    /**
     * The click listener does not check which item was clicked, so any menu item click calls
     * onAddClick; "新建" is the only item added here.
     */
    override fun buildMenu(toolbar: MaterialToolbar) {
        toolbar.menu.add("新建").apply {
            setIcon(R.drawable.ic_add_24dp)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        toolbar.setOnMenuItemClickListener {
            onAddClick?.invoke()
            true
        }
    }

    // ---- 主体 ----

    lateinit var recyclerView: RecyclerView
        private set
    lateinit var progressBar: ProgressBar
        private set
    lateinit var tvEmpty: TextView
        private set

    /**
     * Children added later draw on top, so the progress bar and empty text overlay the list; both
     * start hidden.
     */
    override fun buildBody(container: FrameLayout): View {
        recyclerView = RecyclerView(ctx).apply {
            ensureId()
            // -1 and -2 match Android's MATCH_PARENT and WRAP_CONTENT values.
            lp(-1, -1)
            // With clipToPadding off, items scroll through the top and bottom padding instead of
            // being cut off at it.
            clipToPadding = false
            pad(0, 8, 0, 16)
        }

        progressBar = ProgressBar(ctx).apply {
            ensureId()
            lp(-2, -2)
            visibility = View.GONE
        }

        tvEmpty = TextView(ctx).apply {
            lp(-2, -2)
            text = "暂无生猪等级\n点击右上角 + 号添加"
            gravity = Gravity.CENTER
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
            // Resolves colorOnSurfaceVariant from the current theme, falls back to 0 if it is
            // missing, and recycles the TypedArray before returning the color.
            setTextColor(ctx.obtainStyledAttributes(
                intArrayOf(com.google.android.material.R.attr.colorOnSurfaceVariant)
            ).let { attrs -> val c = attrs.getColor(0, 0); attrs.recycle(); c })
            visibility = View.GONE  // 默认隐藏
        }

        container.addView(recyclerView)
        container.addView(progressBar, _lp.frame().apply { gravity = Gravity.CENTER })
        container.addView(tvEmpty, _lp.frame().apply { gravity = Gravity.CENTER })

        return recyclerView
    }
}
