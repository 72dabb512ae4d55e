/*
 * PigTableSection is a vertical LinearLayout that stacks a section header, an optional header row,
 * a divider, a data-row container, an empty-state label, a second divider and an optional trailer.
 * The construction order fixes where each part sits. setHeader inserts its view just above
 * headerDivider, while setTrailer appends at the end. setColumns stores the column definitions
 * that the vararg addRow, addSubRow and setTrailer overloads reuse to size and align each cell, so
 * it must be called before them. Rows live in contentLayout, and setEmpty switches between that
 * container and emptyView.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView

/**
 * 表格分区组件
 *
 * 结构：
 * ┌─ PigSectionHeader ─┐
 * ├─ headerView ───────┤  可选，表头行（纯 TextView / 自定义布局）
 * ├─ divider ──────────┤
 * ├─ contentLayout ────┤  数据行区（垂直 LinearLayout）
 * ├─ emptyView ────────┤  空状态
 * ├─ divider ──────────┤
 * └─ trailerView ──────┘  可选，表尾
 *
 * 两种使用方式：
 * 1. setHeader(view) + addRow(view) — 自行构建视图，最灵活
 * 2. setColumns(cols) + addRow(cellViews) — 快捷列定义，省心
 *
 * XML：
 * ```xml
 * <com.alvotro.manager.widget.form.PigTableSection
 *     android:id="@+id/table"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent"
 *     app:pig_emptyText="No users" />
 * ```
 */
class PigTableSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built with this view's own attrs, so attributes set on the table in XML also reach the
     * section header.
     */
    val sectionHeader: PigSectionHeader
    val contentLayout: LinearLayout
    val emptyView: TextView

    private val headerDivider: View
    private val trailerDivider: View

    /**
     * Stays null until setColumns runs; while it is null, every vararg overload throws
     * IllegalStateException.
     */
    private var _columns: Array<out ColumnDef>? = null
    private var _headerView: View? = null
    private var _trailerView: View? = null

    init {
        orientation = VERTICAL

        sectionHeader = PigSectionHeader(context, attrs).also {
            addView(it)
        }

        // Both dividers start GONE and become visible only once a header or trailer is set.
        headerDivider = makeDivider(context).apply {
            visibility = GONE
            // View has no addView, so this call goes to the enclosing layout, and `this` here is
            // the divider being added.
            addView(this)
        }

        contentLayout = LinearLayout(context).apply {
            ensureId()
            orientation = VERTICAL
            layoutParams = _lp.linear(-1)
        }
        addView(contentLayout)

        emptyView = MaterialTextView(context).apply {
            ensureId()
            layoutParams = _lp.linear(-1)
            gravity = Gravity.CENTER
            visibility = GONE
        }.pad(top = 24, bottom = 24)
            .textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        addView(emptyView)

        trailerDivider = makeDivider(context).apply {
            visibility = GONE
            addView(this)
        }

        // XML 属性
        attrs?.let {
            // The TypedArray must be recycled after reading. An empty pig_emptyText is skipped, so
            // the label keeps whatever text it already had.
            val a = context.obtainStyledAttributes(it, R.styleable.PigTableSection)
            a.getString(R.styleable.PigTableSection_pig_emptyText)?.let { text ->
                if (text.isNotEmpty()) emptyView.setText(text)
            }
            a.recycle()
        }
    }

    // ── 表头 ──

    /** 设置表头视图（纯 TextView / 自定义 LinearLayout），替换之前的 header */
    fun setHeader(view: View) {
        _headerView?.let { removeView(it) }
        _headerView = view
        // Inserting at the divider's index puts the header directly above it. With the initial
        // children [sectionHeader, headerDivider, …], idx is 1, so the header lands right after
        // the section header.
        val idx = indexOfChild(headerDivider)
        addView(view, idx)
        headerDivider.visibility = VISIBLE
    }

    /** 快捷定义列 → 自动构建表头（每列一个 TextView，粗体） */
    fun setColumns(vararg columns: ColumnDef) {
        _columns = columns
        val header = LinearLayout(context).apply {
            ensureId()
            orientation = HORIZONTAL
            layoutParams = _lp.linear(-1)
            for (c in columns) {
                val cell = MaterialTextView(context).apply {
                    ensureId()
                    text = c.name
                    setTypeface(typeface, Typeface.BOLD)
                    gravity = c.gravity
                    // A positive widthDp gives a fixed width. Otherwise width is 0 and the column
                    // shares the leftover space by weight. For example, columns (widthDp 80),
                    // (weight 1) and (weight 2) split the space left after 80dp in a 1:2 ratio.
                    layoutParams = if (c.widthDp > 0) _lp.linear(c.widthDp) else _lp.linear(0, weight = c.weight)
                }
                addView(cell)
            }
        }
        setHeader(header)
    }

    // ── 空状态 ──

    fun setEmpty(empty: Boolean) {
        // Nothing else calls this, so addRow and clearRows leave visibility as it is; the caller
        // must toggle the empty state.
        emptyView.visibility = if (empty) VISIBLE else GONE
        contentLayout.visibility = if (empty) GONE else VISIBLE
    }

    // ── 表尾 ──

    /** 设置任意视图作为表尾（替换之前的 trailer） */
    fun setTrailer(view: View) {
        _trailerView?.let { removeView(it) }
        _trailerView = view
        trailerDivider.visibility = VISIBLE
        // addView without an index appends, so the trailer lands after trailerDivider, which is
        // the last fixed child.
        addView(view)
    }

    /** 快捷定义表尾单元格（需要先 setColumns） */
    fun setTrailer(vararg cellViews: View) {
        val cols = _columns ?: throw IllegalStateException("setTrailer(vararg) 需要先调用 setColumns()")
        // Cells are matched to columns by position, so the counts must be equal.
        require(cellViews.size == cols.size) { "cellViews(${cellViews.size}) 与 columns(${cols.size}) 数量不匹配" }
        val row = LinearLayout(context).apply {
            ensureId()
            orientation = HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            layoutParams = _lp.linear(-1)
            // The trailer row gets 4dp vertical padding on the row itself, while data rows get 8dp
            // on the row view inside addRow.
            val v = 4.dp
            setPadding(0, v, 0, v)
            cellViews.forEachIndexed { i, view ->
                val c = cols[i]
                view.layoutParams = if (c.widthDp > 0) _lp.linear(c.widthDp) else _lp.linear(0, weight = c.weight)
                if (view is TextView) {
                    view.gravity = c.gravity
                    view.setTypeface(view.typeface, Typeface.BOLD)
                }
                addView(view)
            }
        }
        setTrailer(row)
    }

    fun setTrailerVisible(visible: Boolean) {
        // The trailer and its divider are shown or hidden together.
        _trailerView?.visibility = if (visible) VISIBLE else GONE
        trailerDivider.visibility = if (visible) VISIBLE else GONE
    }

    fun removeTrailer() {
        // Does nothing when no trailer is set; otherwise it also hides the divider so no stray
        // line remains.
        _trailerView?.let {
            removeView(it)
            _trailerView = null
            trailerDivider.visibility = GONE
        }
    }

    // ── 数据行 ──

    /** 添加数据行（自行构建视图） */
    fun addRow(view: View, onRowClick: (() -> Unit)? = null): View {
        val v = 8.dp
        // Overwrites top and bottom padding with 8dp but keeps the row's horizontal padding; rows
        // built by the vararg overload pass through here too.
        view.setPadding(view.paddingLeft, v, view.paddingRight, v)
        onRowClick?.let { cb ->
            view.isClickable = true; view.isFocusable = true
            val tv = TypedValue()
            // Resolves the theme's selectable background and sets it as the foreground, so the
            // click feedback draws over the row without replacing its background.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true)
            view.foreground = ContextCompat.getDrawable(context, tv.resourceId)
            view.setOnClickListener { cb() }
        }
        contentLayout.addView(view)
        return view
    }

    /** 添加数据行（快捷方式：每列一个单元格视图） */
    fun addRow(vararg cellViews: View, onRowClick: (() -> Unit)? = null): View {
        val cols = _columns ?: throw IllegalStateException("addRow(vararg) 需要先调用 setColumns()")
        require(cellViews.size == cols.size) { "cellViews(${cellViews.size}) 与 columns(${cols.size}) 数量不匹配" }
        val row = LinearLayout(context).apply {
            ensureId()
            orientation = HORIZONTAL
            setGravity(Gravity.CENTER_VERTICAL)
            layoutParams = _lp.linear(-1)
            cellViews.forEachIndexed { i, view ->
                val c = cols[i]
                view.layoutParams = if (c.widthDp > 0) _lp.linear(c.widthDp) else _lp.linear(0, weight = c.weight)
                if (view is TextView) view.gravity = c.gravity
                addView(view)
            }
        }
        // Delegates to the single-view addRow so shortcut rows get the same padding and click
        // handling.
        return addRow(row, onRowClick)
    }

    /** 添加嵌套子行（快捷方式：首列左内边距缩进 16dp） */
    fun addSubRow(vararg cellViews: View, onRowClick: (() -> Unit)? = null): View {
        // Goes through addRow, so it needs setColumns as well. The first cell's left padding is
        // then set to 16dp outright, not added to its existing padding.
        val row = addRow(*cellViews, onRowClick = onRowClick)
        cellViews.firstOrNull()?.let { first ->
            first.setPadding(16.dp, first.paddingTop, first.paddingRight, first.paddingBottom)
        }
        return row
    }

    fun clearRows() {
        // Removes only the data rows; the header, the trailer and the empty-state visibility are
        // left untouched.
        contentLayout.removeAllViews()
    }

    private fun makeDivider(ctx: Context): View = View(ctx).apply {
        ensureId()
        lp(height = 1)
        layoutParams = _lp.linear(-1, 1)
        // The divider is drawn at half opacity in the theme's colorOutlineVariant.
        alpha = 0.5f
        setBackgroundColor(ctx.materialColor(com.google.android.material.R.attr.colorOutlineVariant))
    }
}
