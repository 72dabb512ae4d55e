/*
 * Shows the purchase-order list with status and date filters, quick creation, a search bar toggle,
 * navigation to order detail and a price trend card. onReady wires the list, header and trend
 * views, then loads today's orders under status "ALL" and a 30-day trend. View-model flows are
 * collected while the fragment is started: order lists feed the paging adapter and the empty-state
 * views, and trend stats feed the chart and labels. Date filters pass order_load a pair of local
 * start-of-day timestamps, and a single day is the same value twice.
 */
package com.alvotro.manager.purchase.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import com.dalsaren.dsl.core.FilterButton
import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list._listView2
import com.dalsaren.dsl.pxml.PxmlFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.core.util.todayStartMs
import com.alvotro.manager.purchase.core.util.utcMidnightToLocalMidnight
import com.alvotro.manager.purchase.detail.PurchaseDetailActivity
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * 采购单首页 Fragment（PXML 版）
 *
 * 展示采购订单列表，支持按状态/日期筛选、新建、跳转详情，
 * 以及行情走势趋势卡片。布局由 PurchaseHomeLayout（PXML）管理。
 *
 * 说明：
 *  - 日期筛选使用 BloxDSL _selector.single
 *  - 过滤按钮使用 FilterButton 组件
 */
class PurchaseHomePxmlFragment : PxmlFragment<PurchaseViewModel>() {

    // ---------- 列表 ----------

    private val listView: _listView2<PurchaseOrderViewData> by lazy {
        // Created lazily with the fragment lifecycle and bound to the RecyclerView in
        // setupRecyclerView.
        _listView2(lifecycle)
    }

    // ---------- 过滤选项 ----------

    private val filterOptions = listOf(
        FilterButton.Option("OPEN",    "进行中"),
        FilterButton.Option("WEIGHING", "称重中"),
        FilterButton.Option("STORAGE",  "入库中"),
        FilterButton.Option("SLAUGHTER","屠宰中"),
        FilterButton.Option("COMPLETED","已完成")
    )

    /**
     * dateFilter_apply matches these labels literally, so a label changed here must also be
     * changed in its when branches.
     */
    private val dateFilterOptions = listOf("今天", "本周", "本月", "本年", "全部", "选择具体日期…")

    // ---------- Fragment 生命周期 ----------

    private val purchaseLayout: PurchaseHomeLayout get() = layout as PurchaseHomeLayout

    /**
     * The purchaseLayout getter casts layout to PurchaseHomeLayout, which holds because this is
     * the layout created here.
     */
    override fun createLayout(ctx: android.content.Context) = PurchaseHomeLayout(ctx)

    override fun provideViewModel(): PurchaseViewModel {
        // The view model is scoped to this fragment, so every lookup from it returns the same
        // instance.
        val factory = PurchaseViewModelFactory(PurchaseRepository.INSTANCE)
        return ViewModelProvider(this, factory)[PurchaseViewModel::class.java]
    }

    override fun onReady(savedInstanceState: Bundle?) {
        setupRecyclerView()
        // The status filter sends "ALL" when nothing is selected and otherwise the selected
        // entries joined with commas.
        setupHeaderActions()
        setupTrendCard()

        // 加载数据
        val todayMs = todayStartMs()
        // Both ends are today's local midnight, giving a one-day range.
        viewModel.order_load("ALL", todayMs to todayMs)
        viewModel.priceTrend_load(30)
    }

    /**
     * Calls order_load with no arguments on every resume, so the list refreshes whenever the
     * fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // 刷新列表
        viewModel.order_load()
    }

    // ---------- 列表初始化 ----------

    private fun setupRecyclerView() {
        listView.connect(requireContext(), purchaseLayout.rvOrders, null)

        // collectLatest drops handling of an older list when a newer one arrives.
        launchTasksOnStarted({
            viewModel.purchaseOrder_readManyFlow.reader.collectLatest { orders ->
                val viewDataList = orders.map { order ->
                    PurchaseOrderViewData(order) { navigateToDetail(it.id) }
                }
                // The empty label and the list are toggled together, so exactly one of them is
                // visible.
                purchaseLayout.tvEmpty.visibility =
                    if (viewDataList.isEmpty()) View.VISIBLE else View.GONE
                purchaseLayout.rvOrders.visibility =
                    if (viewDataList.isEmpty()) View.GONE else View.VISIBLE
                // The whole list is wrapped as one static PagingData page.
                listView.submitData(PagingData.from(viewDataList))
            }
        })
    }

    // ---------- 头部操作 ----------

    private fun setupHeaderActions() {
        // 过滤按钮
        purchaseLayout.filterButton.setup(filterOptions) { selected ->
            viewModel.order_load(if (selected.isEmpty()) "ALL" else selected.joinToString(","))
        }

        // 新建采购单
        purchaseLayout.btnAdd.onClick {
            // On success the list is reloaded, and an error message is shown as a short toast.
            viewModel.order_quickCreate(
                onSuccess = { viewModel.order_load() },
                onError = { err -> Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show() }
            )
        }

        // 搜索
        purchaseLayout.btnSearch.onClick {
            purchaseLayout.searchBar.visibility = View.VISIBLE
            // Focus is requested before showSoftInput, which works on the focused view.
            purchaseLayout.etSearch.requestFocus()
            showKeyboard(purchaseLayout.etSearch)
        }
        purchaseLayout.btnCloseSearch.onClick {
            purchaseLayout.searchBar.visibility = View.GONE
            // Closing clears the query text as well as hiding the bar and keyboard.
            purchaseLayout.etSearch.setText("")
            hideKeyboard(purchaseLayout.etSearch)
        }

        // 日期筛选
        purchaseLayout.datePicker.setOnClickListener { dateFilterDialog_show() }
    }

    // ---------- 趋势卡片 ----------

    private fun setupTrendCard() {
        // 日期范围按钮
        purchaseLayout.btnTrend30.onClick  { viewModel.priceTrend_load(30)  }
        purchaseLayout.btnTrend90.onClick  { viewModel.priceTrend_load(90)  }
        purchaseLayout.btnTrend180.onClick { viewModel.priceTrend_load(180) }

        // 收集趋势数据
        launchTasksOnStarted(
            {
                // Each stats emission redraws the chart and both labels.
                viewModel.priceTrend_readFlow.reader.collect { stats ->
                    purchaseLayout.trendChart.setPoints(stats.points)
                    purchaseLayout.tvTrendToday.text =
                        String.format(Locale.getDefault(), "%.2f", stats.todayPrice)
                    // A zero difference is formatted with a plus sign, "+0.00", but takes the
                    // green colour below, because the colour test is strictly greater than zero.
                    val diffText = if (stats.diffFromAverage >= 0)
                        String.format(Locale.getDefault(), "+%.2f", stats.diffFromAverage)
                    else
                        String.format(Locale.getDefault(), "%.2f", stats.diffFromAverage)
                    purchaseLayout.tvTrendDiff.text = "较均价 $diffText"
                    purchaseLayout.tvTrendDiff.setTextColor(
                        if (stats.diffFromAverage > 0) 0xFFE91E63.toInt() else 0xFF4CAF50.toInt()
                    )
                }
            },
            {
                // Highlights the button whose day count equals the emitted value, and the others
                // get the on-surface-variant colour; theme colours are resolved again on each
                // emission.
                viewModel.priceTrend_daysFlow.reader.collect { days ->
                    val primaryColor = materialColor(purchaseLayout.root.context, androidx.appcompat.R.attr.colorPrimary)
                    val onSurfaceVariantColor = materialColor(purchaseLayout.root.context, com.google.android.material.R.attr.colorOnSurfaceVariant)
                    // This clears compound drawables on the 30-day button only.
                    purchaseLayout.btnTrend30.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                    purchaseLayout.btnTrend30.setTextColor(
                        if (days == 30) primaryColor else onSurfaceVariantColor
                    )
                    purchaseLayout.btnTrend90.setTextColor(
                        if (days == 90) primaryColor else onSurfaceVariantColor
                    )
                    purchaseLayout.btnTrend180.setTextColor(
                        if (days == 180) primaryColor else onSurfaceVariantColor
                    )
                }
            }
        )
    }

    // ---------- 导航 ----------

    private fun navigateToDetail(orderId: String) {
        val intent = Intent(requireContext(), PurchaseDetailActivity::class.java).apply {
            // The order id travels under the key "extra_order_id".
            putExtra("extra_order_id", orderId)
        }
        startActivity(intent)
    }

    // ---------- 辅助方法 ----------

    private fun showKeyboard(view: View) {
        val imm = requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        val imm = requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // hideSoftInputFromWindow needs the view's window token, so the view must still be
        // attached.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun dateFilterDialog_show() {
        // Single-choice dialog with no preselection, and each option's label is the string itself.
        _selector.single(
            requireContext(),
            "选择时间范围",
            dateFilterOptions,
            null,
            { it }
        ) { dateFilter_apply(it) }
    }

    private fun dateFilter_apply(selected: String) {
        when (selected) {
            "今天"      -> {
                // The picker control keeps MaterialDatePicker's UTC-midnight value, while the load
                // uses local midnight.
                purchaseLayout.datePicker.date = MaterialDatePicker.todayInUtcMilliseconds()
                val todayMs = todayStartMs()
                viewModel.order_load(dateRange = todayMs to todayMs)
            }
            "本周"      -> dateFilter_applyWeek(purchaseLayout)
            "本月"      -> dateFilter_applyMonth(purchaseLayout)
            "本年"      -> dateFilter_applyYear(purchaseLayout)
            "全部"      -> {
                purchaseLayout.datePicker.setLabel("不限", "全部")
                // A null range is passed for the "全部" (all) option instead of a pair.
                viewModel.order_load(dateRange = null)
            }
            "选择具体日期…" -> datePickerDialog_show()
        }
    }

    private fun dateFilter_applyWeek(layout: PurchaseHomeLayout) {
        val range = dateRange_thisWeek()
        val start = Calendar.getInstance().also { it.timeInMillis = range.first }
        val end = Calendar.getInstance().also { it.timeInMillis = range.second }
        // The first label is the start's year and month, and the second is the start and end days,
        // so a week spanning months such as 29 Jan to 4 Feb shows "1月" and "29~4日".
        layout.datePicker.setLabel(
            "${start.get(Calendar.YEAR)} ${start.get(Calendar.MONTH) + 1}月",
            "${start.get(Calendar.DAY_OF_MONTH)}~${end.get(Calendar.DAY_OF_MONTH)}日"
        )
        viewModel.order_load(dateRange = range)
    }

    private fun dateFilter_applyMonth(layout: PurchaseHomeLayout) {
        val range = dateRange_thisMonth()
        val cal = Calendar.getInstance()
        // The label is read from the current time, not from the range, although both describe the
        // same month.
        layout.datePicker.setLabel(
            "${cal.get(Calendar.YEAR)}年",
            "${String.format(Locale.getDefault(), "%02d", cal.get(Calendar.MONTH) + 1)}月"
        )
        viewModel.order_load(dateRange = range)
    }

    private fun dateFilter_applyYear(layout: PurchaseHomeLayout) {
        val range = dateRange_thisYear()
        val cal = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        // 生肖
        val zodiac = "鼠牛虎兔龙蛇马羊猴鸡狗猪"[(year - 4) % 12]
        // The character comes from index (year - 4) % 12, so 2024 gives 2020 % 12 = 4 and picks 龙.
        layout.datePicker.setLabel("$year $zodiac", "01~12")
        viewModel.order_load(dateRange = range)
    }

    private fun datePickerDialog_show() {
        // A snapshot of the current value, not a collection; each date is run through formatDate
        // so the decorator can match days.
        val availableDates = viewModel.orderDates_readManyFlow.value
            .map { dateStr -> formatDate(dateStr) }
            .toSet()
        val decorator = OrderDayViewDecorator(availableDates)

        // The picker opens on the date currently shown in the filter control.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(purchaseLayout.datePicker.date)
            .setDayViewDecorator(decorator)
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            purchaseLayout.datePicker.date = selection
            // The picker returns UTC midnight, which is converted to local midnight to match the
            // other ranges.
            val ms = utcMidnightToLocalMidnight(selection)
            viewModel.order_load(dateRange = ms to ms)
        }
        // Shown on childFragmentManager under the tag "DATE_PICKER".
        picker.show(childFragmentManager, "DATE_PICKER")
    }

    // ---------- 日期范围计算 ----------
    private fun calToStartOfDay(cal: Calendar): Long =
    cal.apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Steps back a day at a time until Monday, so Wednesday steps back 2 days and Sunday steps
     * back 6, and the range runs Monday to Sunday.
     */
    private fun dateRange_thisWeek(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) cal.add(Calendar.DAY_OF_YEAR, -1)
        val start = calToStartOfDay(cal)
        // cal is already at midnight after calToStartOfDay, so six days later is the start of
        // Sunday, not its end.
        cal.add(Calendar.DAY_OF_YEAR, 6)
        return start to calToStartOfDay(cal)
    }

    /**
     * The end is the start of the last day, found with getActualMaximum, so February 2024 ends on
     * the 29th.
     */
    private fun dateRange_thisMonth(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = calToStartOfDay(cal)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        return start to calToStartOfDay(cal)
    }

    private fun dateRange_thisYear(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        // The month is set before the day, so the date resolves to 1 January. The end is the start
        // of 31 December, so orders later on that day depend on how order_load treats the end
        // value.
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = calToStartOfDay(cal)
        cal.set(Calendar.MONTH, Calendar.DECEMBER)
        cal.set(Calendar.DAY_OF_MONTH, 31)
        return start to calToStartOfDay(cal)
    }

}
