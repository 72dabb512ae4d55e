/*
 * Shows a filterable list of sales orders with a collapsible summary dashboard, and opens an
 * order's detail screen from it. Header controls (date range, status, search, add) each forward
 * the user's choice to SalesViewModel. The fragment listens to the view model's order list,
 * dashboard and expanded-state flows and redraws the views from them. The first load uses today's
 * range in init, and every onResume asks the view model to reload.
 */
package com.alvotro.manager.sales.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import base.fragment.BaseFragment
import com.dalsaren.dsl.core.FilterButton
import com.dalsaren.dsl.core.TimeRanges
import com.dalsaren.dsl.core._datetime
import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list._listView2
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.sales.core.model.SalesDashboard
import com.alvotro.manager.sales.core.model.SalesOrder
import com.alvotro.manager.sales.databinding.SalesHomeFragmentBinding
import com.alvotro.manager.sales.detail.SalesDetailActivity
import com.alvotro.manager.sales.detail.formatMoney
import com.alvotro.manager.sales.detail.formatWeightValue
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest

class SalesHomeFragment : BaseFragment<SalesHomeFragmentBinding, SalesViewModel>() {

    /**
     * Created on first access and tied to the fragment lifecycle; it is bound to rv_orders in
     * setupRecyclerView before any data is submitted.
     */
    val listView: _listView2<SalesOrderViewData> by lazy {
        _listView2<SalesOrderViewData>(lifecycle)
    }

    /**
     * The first value of each option is the status key sent to the view model; the second is the
     * label shown.
     */
    private val filterOptions = listOf(
        FilterButton.Option("OPEN", "进行中"),
        FilterButton.Option("COMPLETED", "已完成")
    )

    /**
     * The single-choice dialog returns the chosen label itself, so these strings must match the
     * branches in dateFilterDialog_show exactly.
     */
    private val dateFilterOptions = listOf("今天", "本周", "本月", "本年", "全部", "选择具体日期…")

    // 日期范围
    private val ranges: TimeRanges by lazy {
        // Computed once per fragment instance from the time of first access, so every preset range
        // stays anchored to that moment.
        _datetime.getRanges(_datetime.now())
    }

    private val weightFormatter: NumberFormat by lazy {
        NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
            minimumFractionDigits = 0
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        SalesHomeFragmentBinding.inflate(inflater, container, false)

    override fun provideViewModel(): SalesViewModel =
        ViewModelProvider(this, SalesViewModelFactory(SalesRepository.getInstance()))[SalesViewModel::class.java]

    override fun init(savedInstanceState: Bundle?) {
        // Runs before the first salesOrder_load so the list and dashboard collectors are in place
        // before any data arrives.
        setupRecyclerView()
        setupHeaderActions()
        setupDashboard()
        // Today's date is stored on the button so the custom date picker opens preselected on
        // today.
        binding.btnDatePicker.date = MaterialDatePicker.todayInUtcMilliseconds()
        viewModel.salesOrder_load(dateRange_today())
    }

    override fun onResume() {
        super.onResume()
        viewModel.salesOrder_reload()
    }

    // ─────────────────────────────────────────
    // RecyclerView（流式）
    // ─────────────────────────────────────────
    private fun setupRecyclerView() {
        listView.connect(requireContext(), binding.rvOrders, null)

        launchTasksOnStarted({
            // collectLatest cancels an unfinished mapping pass when a newer order list arrives, so
            // only the latest list reaches the adapter.
            viewModel.salesOrder_readManyFlow.reader.collectLatest { orders: List<SalesOrder> ->
                val pagingData = orders.map { order ->
                    SalesOrderViewData(order) { navigateToDetail(it.id) }
                }
                // An empty list shows the empty-state text and hides the RecyclerView; any other
                // list does the reverse.
                binding.tvEmptyState.visibility = if (pagingData.isEmpty()) View.VISIBLE else View.GONE
                binding.rvOrders.visibility = if (pagingData.isEmpty()) View.GONE else View.VISIBLE
                // PagingData.from wraps the whole in-memory list as a single static page.
                listView.submitData(PagingData.from(pagingData))
            }
        })
    }

    // ─────────────────────────────────────────
    // Header 按钮
    // ─────────────────────────────────────────
    private fun setupHeaderActions() {
        binding.btnDatePicker.setOnClickListener { dateFilterDialog_show() }

        // A cleared selection is sent as null rather than as an empty list.
        binding.btnFilterStatus.setup(filterOptions) { selected ->
            viewModel.salesOrder_filterByStatus(if (selected.isEmpty()) null else selected.toList())
        }

        binding.btnAddOrder.onClick {
            viewModel.salesOrder_create(
                onSuccess = { orderId -> navigateToDetail(orderId) },
                onError = { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
            )
        }

        // Swaps the normal header for the search bar, then focuses the field so the soft keyboard
        // has a target.
        binding.btnSearch.onClick {
            binding.headerNormalContent.visibility = View.GONE
            binding.headerSearchBar.visibility = View.VISIBLE
            binding.etSearchQuery.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearchQuery, InputMethodManager.SHOW_IMPLICIT)
        }

        // Clears the query and resets the search before hiding the keyboard, so the list is no
        // longer narrowed by old text.
        binding.btnCloseSearch.onClick {
            binding.headerSearchBar.visibility = View.GONE
            binding.headerNormalContent.visibility = View.VISIBLE
            binding.etSearchQuery.setText("")
            viewModel.salesOrder_search("")
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etSearchQuery.windowToken, 0)
        }

        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change sends the full current query; a null sequence is sent as an
                // empty query.
                viewModel.salesOrder_search(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // ─────────────────────────────────────────
    // 日期过滤
    // ─────────────────────────────────────────
    private fun dateFilterDialog_show() {
        _selector.single(
            requireContext(),
            "选择时间范围",
            dateFilterOptions,
            null,
            { it }
        ) { which ->
            when (which) {
                "今天" -> {
                    binding.btnDatePicker.date = MaterialDatePicker.todayInUtcMilliseconds()
                    viewModel.salesOrder_load(dateRange_today())
                }
                "本周" -> dateRange_thisWeek().let { (start, end) ->
                    val sCal = Calendar.getInstance().apply { timeInMillis = start }
                    val eCal = Calendar.getInstance().apply { timeInMillis = end }
                    binding.btnDatePicker.setLabel(
                        "${sCal[Calendar.YEAR]} ${sCal[Calendar.MONTH] + 1}月",
                        "${sCal[Calendar.DAY_OF_MONTH]}~${eCal[Calendar.DAY_OF_MONTH]}日"
                    )
                    viewModel.salesOrder_load(start to end)
                }
                "本月" -> dateRange_thisMonth().let { range ->
                    val cal = Calendar.getInstance()
                    // The label comes from the current calendar date, not from the range; the
                    // month is zero-based, so it is shifted by one and padded to two digits.
                    binding.btnDatePicker.setLabel(
                        "${cal[Calendar.YEAR]}年",
                        String.format(Locale.getDefault(), "%02d月", cal.get(Calendar.MONTH) + 1)
                    )
                    viewModel.salesOrder_load(range)
                }
                "本年" -> dateRange_thisYear().let { range ->
                    val year = Calendar.getInstance().get(Calendar.YEAR)
                    // Indexes the twelve-sign cycle by (year - 4) mod 12, so any year where year -
                    // 4 is divisible by 12 picks the first sign.
                    val zodiac = "鼠牛虎兔龙蛇马羊猴鸡狗猪"[(year - 4) % 12]
                    binding.btnDatePicker.setLabel("$year $zodiac", "01~12")
                    viewModel.salesOrder_load(range)
                }
                "全部" -> {
                    binding.btnDatePicker.setLabel("不限", "全部")
                    // Null is passed as the range, meaning no date bound is applied.
                    viewModel.salesOrder_load(null)
                }
                "选择具体日期…" -> datePickerDialog_show()
            }
        }
    }

    private fun datePickerDialog_show() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(binding.btnDatePicker.date)
            .build()
        picker.addOnPositiveButtonClickListener { ms: Long ->
            binding.btnDatePicker.date = ms
            viewModel.salesOrder_load(dayStartEnd(ms))
        }
        picker.show(childFragmentManager, "DATE_PICKER")
    }

    private fun dateRange_today(): Pair<Long, Long> = ranges.day.start to ranges.day.end

    private fun dateRange_thisWeek(): Pair<Long, Long> = ranges.week.start to ranges.week.end

    private fun dateRange_thisMonth(): Pair<Long, Long> = ranges.month.start to ranges.month.end

    private fun dateRange_thisYear(): Pair<Long, Long> = ranges.year.start to ranges.year.end

    /** 将任意毫秒时间戳转为当天 [00:00:00.000, 23:59:59.999] Long 区间 */
    private fun dayStartEnd(ms: Long): Pair<Long, Long> =
        _datetime.dayStartMs(ms) to (_datetime.dayStartMs(ms) + 86_399_999L)

    // ─────────────────────────────────────────
    // Dashboard
    // ─────────────────────────────────────────
    private fun setupDashboard() {
        // Tapping the collapsed row and tapping the collapse button both toggle the same flag, and
        // the visibility collector below acts on it.
        binding.layoutDashboardCollapsed.setOnClickListener {
            viewModel.dashboard_toggleExpanded()
        }
        binding.btnCollapse.setOnClickListener {
            viewModel.dashboard_toggleExpanded()
        }

        launchTasksOnStarted(
            {
                viewModel.salesDashboard_readOneFlow.reader.collectLatest { d: SalesDashboard? ->
                    d?.let { dashboard_render(it) }
                }
            },
            {
                viewModel.dashboard_expandedFlow.reader.collectLatest { isExpanded: Boolean ->
                    binding.layoutDashboardExpanded.visibility = if (isExpanded) View.VISIBLE else View.GONE
                    binding.layoutDashboardCollapsed.visibility = if (isExpanded) View.GONE else View.VISIBLE
                }
            }
        )
    }

    fun dashboard_render(d: SalesDashboard) {
        // 展开视图
        binding.tvCarcassHead.text = "${d.carcassHeadCount.roundToInt()}头"
        binding.tvCarcassWeight.text = "${formatWeightValue(d.carcassWeight)}kg"
        binding.tvOrderCount.text = "${d.orderCount}单"
        binding.tvCustomerCount.text = "${d.customerCount}客户"
        binding.tvTotalAmount.text = formatMoney(d.totalAmount)
        binding.tvTotalPaid.text = "收" + formatMoney(d.totalPaid)
        binding.tvTotalOwed.text = formatMoney(d.totalOwed)
        // A positive amount owed takes the theme's error color; zero or a negative amount takes
        // the primary color.
        val owedAttr = if (d.totalOwed > 0L) android.R.attr.colorError
                       else android.R.attr.colorPrimary
        val ta = requireContext().theme.obtainStyledAttributes(intArrayOf(owedAttr))
        // Falls back to color 0 if the theme does not define the attribute; the TypedArray must be
        // recycled after the read.
        binding.tvTotalOwed.setTextColor(ta.getColor(0, 0))
        ta.recycle()

        // 收起摘要行
        binding.tvDashboardSummary.text =
            "${d.orderCount}单 · ${formatMoney(d.totalAmount)} · 欠${formatMoney(d.totalOwed)}"
    }

    // ─────────────────────────────────────────
    // 导航
    // ─────────────────────────────────────────
    fun navigateToDetail(orderId: String) {
        startActivity(Intent(requireContext(), SalesDetailActivity::class.java).apply {
            // The order id is passed under the "extra_order_id" extra key.
            putExtra("extra_order_id", orderId)
        })
    }
}
