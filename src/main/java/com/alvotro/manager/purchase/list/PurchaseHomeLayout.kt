/*
 * Builds the purchase order home page in code: a header with a date picker, a filter button and
 * search and add icons, a hidden search bar sharing the header's area, a price trend card with
 * three range labels, an order RecyclerView and an empty-state message. buildContent drives
 * construction from the top down. Each build method creates its views and stores the ones other
 * code needs in lateinit fields. It then adds them to a ConstraintLayout, clones that layout into
 * a ConstraintSet, sets constraints and applies them. No listeners or data are attached here; the
 * public fields expose the views for that.
 */
package com.alvotro.manager.purchase.list

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.FilterButton
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml.ConstraintScope
import com.dalsaren.dsl.pxml.PageLayout
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.widget.form.DatePickerView

/**
 * A PageLayout subclass whose view tree is produced by buildContent.
 */
class PurchaseHomeLayout(ctx: Context) : PageLayout(ctx) {

    /**
     * Every lateinit field below is assigned inside one of the build methods, so reading one
     * before buildContent has run throws UninitializedPropertyAccessException.
     */
    lateinit var datePicker: DatePickerView
    lateinit var filterButton: FilterButton
    lateinit var btnAdd: ImageView
    lateinit var btnSearch: ImageView
    /**
     * Starts GONE in buildSearchBar and shares its container's area with the normal header row.
     */
    lateinit var searchBar: ConstraintLayout
    lateinit var etSearch: EditText
    lateinit var btnCloseSearch: ImageView
    lateinit var rvOrders: RecyclerView
    lateinit var tvEmpty: MaterialTextView
    // 趋势图
    lateinit var trendCard: ConstraintLayout
    lateinit var trendChart: PriceTrendChartView
    lateinit var tvTrendToday: MaterialTextView
    lateinit var tvTrendDiff: MaterialTextView
    lateinit var btnTrend30: MaterialTextView
    lateinit var btnTrend90: MaterialTextView
    lateinit var btnTrend180: MaterialTextView

    override fun buildContent(parent: ConstraintLayout): View {
        val ctx = parent.context
        // The parent takes colorSurfaceContainerLow, which shows around the header (colorSurface)
        // and the trend card (colorSurfaceContainer).
        parent.setBackgroundColor(parent.materialColor(com.google.android.material.R.attr.colorSurfaceContainerLow))

        // The builders run before any constraint is set because they assign the fields that the
        // constraint step reads, such as trendCard.id.
        val header = buildHeader(ctx)
        trendCard  = buildTrendCard(ctx)
        rvOrders   = buildOrderList(ctx)
        tvEmpty    = buildEmptyView(ctx)

        // Add order is also drawing order, so where tvEmpty overlaps rvOrders it is drawn above
        // the list.
        parent.addView(header)
        parent.addView(trendCard)
        parent.addView(rvOrders)
        parent.addView(tvEmpty)

        // clone must follow the addView calls so that the set captures these four children, and
        // nothing takes effect until applyTo.
        val set = ConstraintSet()
        set.clone(parent)
        val scope = ConstraintBatchScope(set)
        ConstraintScope(header.ensureId(), scope.set).apply { fillX(); tt(ConstraintSet.PARENT_ID) }
        // 趋势图在 header 下方
        ConstraintScope(trendCard.pad(8).ensureId(), scope.set).apply {
            fillX(); tb(header.id, 8)
        }
        // A zero width and height are ConstraintLayout's match-constraint size, so the list's
        // height comes from its vertical constraints to trendCard and the parent, not from its
        // item count.
        ConstraintScope(rvOrders.ensureId(), scope.set).apply {
            fillX(); tb(trendCard.id); bb(ConstraintSet.PARENT_ID)
            width(0); height(0)
        }
        // tvEmpty uses the same vertical anchors as rvOrders, so when made visible it sits inside
        // the list's area.
        ConstraintScope(tvEmpty.ensureId(), scope.set).apply { cx(); tb(trendCard.id); bb(ConstraintSet.PARENT_ID) }
        set.applyTo(parent)
        // Returns the RecyclerView rather than the parent it was added to.
        return rvOrders
    }

    // ── 顶部栏 ────────────────────────────────────────────

    private fun buildHeader(ctx: Context): ConstraintLayout {
        val container = ConstraintLayout(ctx)
        container.ensureId(); container.lp(MATCH_PARENT, WRAP_CONTENT)
        container.pad(16)
        container.setBackgroundColor(container.materialColor(com.google.android.material.R.attr.colorSurface))

        // 正常头部
        val header = buildHeaderNormal(ctx)
        // 展开搜索栏（默认隐藏）
        searchBar = buildSearchBar(ctx)

        container.addView(header)
        container.addView(searchBar)

        val set = ConstraintSet()
        set.clone(container)
        val scope = ConstraintBatchScope(set)
        // Both children receive the same fill() call and so occupy the same area; since searchBar
        // starts GONE, only the normal header row is seen until its visibility changes.
        ConstraintScope(header.ensureId(), scope.set).fill()
        ConstraintScope(searchBar.ensureId(), scope.set).fill()
        set.applyTo(container)
        return container
    }

    private fun buildHeaderNormal(ctx: Context): ConstraintLayout {
        val header = ConstraintLayout(ctx)
        header.ensureId(); header.lp(MATCH_PARENT, WRAP_CONTENT)

        datePicker = DatePickerView(ctx).apply { ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT) }
        // The outlined button style attribute is passed as defStyleAttr, so FilterButton is styled
        // as a Material outlined button.
        filterButton = FilterButton(ctx, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply { ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT) }
        btnSearch = ImageView(ctx).apply {
            ensureId(); lp(32, 32); pad(4)
            setImageResource(com.alvotro.manager.purchase.R.drawable.ic_search_24dp)
            // tintOf resolves the attribute once, here, so the icon keeps that single color in
            // every state.
            imageTintList = tintOf(this, com.google.android.material.R.attr.colorOnSurfaceVariant)
        }
        btnAdd = ImageView(ctx).apply {
            ensureId(); lp(32, 32); pad(4)
            setImageResource(com.alvotro.manager.purchase.R.drawable.ic_add_24dp)
            imageTintList = tintOf(this, androidx.appcompat.R.attr.colorPrimary)
        }

        header.addView(datePicker)
        header.addView(filterButton)
        header.addView(btnSearch)
        header.addView(btnAdd)

        val set = ConstraintSet()
        set.clone(header)
        val scope = ConstraintBatchScope(set)
        ConstraintScope(datePicker.ensureId(), scope.set).apply { ss(ConstraintSet.PARENT_ID); cy() }
        // btnAdd is constrained against the parent, btnSearch against btnAdd.id with 4, and
        // filterButton against btnSearch.id with 8. Each step relies on the previous view's id
        // having been set by ensureId in its apply block.
        ConstraintScope(btnAdd.ensureId(), scope.set).apply { ee(ConstraintSet.PARENT_ID); cy() }
        ConstraintScope(btnSearch.ensureId(), scope.set).apply { es(btnAdd.id, 4); cy() }
        ConstraintScope(filterButton.ensureId(), scope.set).apply { es(btnSearch.id, 8); cy() }
        set.applyTo(header)
        return header
    }

    private fun buildSearchBar(ctx: Context): ConstraintLayout {
        val bar = ConstraintLayout(ctx)
        bar.ensureId(); bar.lp(MATCH_PARENT, WRAP_CONTENT)
        // Hidden from the start; no code in this class makes it visible.
        bar.visibility = View.GONE
        bar.setBackgroundColor(bar.materialColor(com.google.android.material.R.attr.colorSurface))

        etSearch = EditText(ctx).apply {
            ensureId(); lp(0, WRAP_CONTENT)
            // background = null removes the EditText's default underline drawable, so the field
            // blends into the bar's colorSurface.
            hint = "搜索订单..."; background = null; pad(8)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
        }
        btnCloseSearch = ImageView(ctx).apply {
            ensureId(); lp(40, 40); pad(8)
            setImageResource(com.alvotro.manager.purchase.R.drawable.ic_close_24dp)
            imageTintList = tintOf(this, com.google.android.material.R.attr.colorOnSurface)
        }
        bar.addView(etSearch)
        bar.addView(btnCloseSearch)

        val set = ConstraintSet()
        set.clone(bar)
        val scope = ConstraintBatchScope(set)
        // With width(0) the field's width comes from its constraints between the parent and
        // btnCloseSearch.id, so it takes the room the close icon leaves.
        ConstraintScope(etSearch.ensureId(), scope.set).apply {
            ss(ConstraintSet.PARENT_ID); es(btnCloseSearch.id); cy(); width(0)
        }
        ConstraintScope(btnCloseSearch.ensureId(), scope.set).apply { ee(ConstraintSet.PARENT_ID); cy() }
        set.applyTo(bar)
        return bar
    }

    // ── 列表区域 ──────────────────────────────────────────

    private fun buildOrderList(ctx: Context): RecyclerView {
        return RecyclerView(ctx).apply {
            // With clipToPadding off, items scroll through the 8 of padding instead of being cut
            // at its edge.
            ensureId(); lp(MATCH_PARENT, 0); pad(8); clipToPadding = false
        }
    }

    private fun buildEmptyView(ctx: Context): MaterialTextView {
        return MaterialTextView(ctx).apply {
            ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT)
            text = "暂无订单，点击 + 新建"
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyLarge)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
            // Hidden initially; showing it when the list is empty is left to the users of this
            // field.
            visibility = View.GONE
        }
    }

    // ── 趋势图卡片 ───────────────────────────────────────
    private fun buildTrendCard(ctx: Context): ConstraintLayout {
        val card = ConstraintLayout(ctx)
        // The card is built completely, including its nested tab row, before buildContent adds it
        // to the parent.
        card.ensureId(); card.lp(MATCH_PARENT, WRAP_CONTENT); card.pad(16)
        card.setBackgroundColor(card.materialColor(com.google.android.material.R.attr.colorSurfaceContainer))

        val tvMeta = MaterialTextView(ctx).apply { ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT)
            text = "采购价格走势 (元/kg)"
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelMedium)
            textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        }
        // No text is set here for tvTrendToday or tvTrendDiff; they start empty.
        tvTrendToday = MaterialTextView(ctx).apply { ensureId(); ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_HeadlineSmall)
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
        }
        tvTrendDiff = MaterialTextView(ctx).apply { ensureId(); ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT)
            pad(4, 0, 0, 0)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodySmall)
        }
        trendChart = PriceTrendChartView(ctx).apply { ensureId(); lp(MATCH_PARENT, 120)
            pad(0, 8, 0, 8)
        }

        // 区间 Tab
        val tabRow = ConstraintLayout(ctx)
        tabRow.ensureId(); tabRow.lp(WRAP_CONTENT, WRAP_CONTENT)
        // Three range labels built by trendRangeBtn; no selection state or click handling is
        // attached here.
        btnTrend30 = trendRangeBtn(ctx, "30天")
        btnTrend90 = trendRangeBtn(ctx, "90天")
        btnTrend180 = trendRangeBtn(ctx, "180天")
        tabRow.addView(btnTrend30); tabRow.addView(btnTrend90); tabRow.addView(btnTrend180)
        // tabRow gets its own ConstraintSet, applied before the row is added to the card,
        // following the same add, clone and apply order as the other layouts.
        val tabSet = ConstraintSet()
        tabSet.clone(tabRow)
        val tabScope = ConstraintBatchScope(tabSet)
        ConstraintScope(btnTrend30.ensureId(), tabScope.set).apply { ss(ConstraintSet.PARENT_ID); cy() }
        // btnTrend90 and btnTrend180 each reference the previous label's id with 12, chaining the
        // three labels in order.
        ConstraintScope(btnTrend90.ensureId(), tabScope.set).apply { ss(btnTrend30.id, 12); cy() }
        ConstraintScope(btnTrend180.ensureId(), tabScope.set).apply { ss(btnTrend90.id, 12); cy() }
        tabSet.applyTo(tabRow)

        // All five children are added before the card's set is cloned, otherwise their constraints
        // would not be captured.
        card.addView(tvMeta); card.addView(tvTrendToday); card.addView(tvTrendDiff)
        card.addView(trendChart); card.addView(tabRow)
        val set = ConstraintSet()
        set.clone(card)
        val scope = ConstraintBatchScope(set)
        ConstraintScope(tvMeta.ensureId(), scope.set).apply { ss(ConstraintSet.PARENT_ID); tt(ConstraintSet.PARENT_ID) }
        ConstraintScope(tvTrendToday.ensureId(), scope.set).apply { ss(ConstraintSet.PARENT_ID); tb(tvMeta.id, 4) }
        ConstraintScope(tvTrendDiff.ensureId(), scope.set).apply { es(tvTrendToday.id, 4); bb(tvTrendToday.id, 4) }
        ConstraintScope(tabRow.ensureId(), scope.set).apply { ee(ConstraintSet.PARENT_ID); tt(ConstraintSet.PARENT_ID) }
        // trendChart references tvTrendToday.id with 8 rather than tvTrendDiff, whose own
        // constraints are set against tvTrendToday.
        ConstraintScope(trendChart.ensureId(), scope.set).apply { fillX(); tb(tvTrendToday.id, 8) }
        set.applyTo(card)
        return card
    }

    private fun trendRangeBtn(ctx: Context, label: String): MaterialTextView {
        // Every range label shares this padding and LabelSmall appearance; only the label text
        // differs.
        return MaterialTextView(ctx).apply { ensureId(); ensureId(); lp(WRAP_CONTENT, WRAP_CONTENT); pad(8, 4, 8, 4)
            text = label
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
        }
    }

    companion object {
        /**
         * Wraps the color materialColor returns for attr in a single-color ColorStateList, which
         * gives the same tint in every view state.
         */
        private fun tintOf(view: View, attr: Int): ColorStateList =
            ColorStateList.valueOf(view.materialColor(attr))
    }
}
