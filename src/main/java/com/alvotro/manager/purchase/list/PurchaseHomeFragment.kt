/*
 * Shows a filterable list of purchase orders and reloads it whenever the user changes the status,
 * date range or creates an order. Each filter action calls PurchaseViewModel.order_load, and the
 * results come back through purchaseOrder_readManyFlow. The collector set up in setupRecyclerView
 * joins each batch with quarantine records from the repository before handing it to the list. Date
 * choices also update the date button's label or stored date, so the button shows the range that
 * was last loaded.
 */
package com.alvotro.manager.purchase.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import base.fragment.BaseFragment
import com.dalsaren.dsl.core.FilterButton
import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list._listView2
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.purchase.core.model.QuarantineStatus
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.core.util.todayStartMs
import com.alvotro.manager.purchase.core.util.utcMidnightToLocalMidnight
import com.alvotro.manager.purchase.databinding.PurchaseHomeFragmentBinding
import com.alvotro.manager.purchase.detail.PurchaseDetailActivity
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

class PurchaseHomeFragment : BaseFragment<PurchaseHomeFragmentBinding, PurchaseViewModel>() {

    /**
     * Created lazily so the list is built only when first used, after the fragment's lifecycle
     * exists.
     */
    private val listView by lazy { _listView2<PurchaseOrderViewData>(lifecycle) }

    /** 1. 状态筛选选项 */
    private val filterOptions = listOf(
        FilterButton.Option("OPEN",       "进行中"),
        FilterButton.Option("WEIGHING",   "称重中"),
        FilterButton.Option("STORAGE",    "入库中"),
        FilterButton.Option("SLAUGHTER",  "屠宰中"),
        FilterButton.Option("COMPLETED",  "已完成")
    )

    /** 5. 时间范围选项 */
    private val dateFilterOptions = listOf(
        "今天",
        "本周",
        "本月",
        "本年",
        "全部",
        "选择具体日期…"
    )

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PurchaseHomeFragmentBinding.inflate(inflater, container, false)

    override fun provideViewModel() =
        ViewModelProvider(
            this,
            PurchaseViewModelFactory(PurchaseRepository.INSTANCE)
        )[PurchaseViewModel::class.java]

    fun navigateToDetail(orderId: String) {
        startActivity(
            android.content.Intent(
                requireContext(),
                PurchaseDetailActivity::class.java
            ).apply {
                putExtra("extra_order_id", orderId)
            }
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupHeaderActions()
        val today = todayStartMs()
        // The first load covers all statuses for the single day of today, given as a pair whose
        // start and end are both today's midnight.
        viewModel.order_load("ALL", today to today)
    }

    override fun onResume() {
        super.onResume()
        // 恢复可见时刷新数据
        viewModel.order_load()
    }

    private fun setupRecyclerView() {
        // The list adapter must be attached before the collector below starts submitting pages.
        listView.connect(requireContext(), binding.rvOrders, null)

        launchTasksOnStarted({
            // collectLatest cancels an unfinished mapping when a newer order list arrives, so a
            // slow quarantine lookup cannot overwrite fresher data.
            viewModel.purchaseOrder_readManyFlow.reader.collectLatest { orders ->
                val quarantineMap = loadQuarantineStatusMap()
                // Orders with no quarantine record, or all orders if the lookup failed, get
                // NOT_RECORDED.
                val items = orders.map { order ->
                    PurchaseOrderViewData(
                        data = order,
                        quarantineStatus = quarantineMap[order.id] ?: QuarantineStatus.NOT_RECORDED,
                        onItemClick = { navigateToDetail(it.id) }
                    )
                }
                // 显示/隐藏空状态
                binding.tvEmptyState.isVisible = items.isEmpty()
                binding.rvOrders.isVisible = items.isNotEmpty()

                // The whole mapped list is wrapped as one static page rather than loaded page by
                // page.
                listView.submitData(PagingData.from(items))
            }
        })
    }

    private fun setupHeaderActions() {
        // ── 1. 状态多选筛选 ──────────────────────────────────────────
        binding.btnFilterStatus.setup(options = filterOptions) { selectedIds ->
            val statusFilter = if (selectedIds.isEmpty()) "ALL" else selectedIds.joinToString(",")
            viewModel.order_load(statusFilter)
        }

        // ── 2. 新建采购单 ─────────────────────────────────────────────
        binding.btnAddOrder.onClick {
            // Only a successful creation triggers a reload, and a failure shows its message as a
            // toast.
            viewModel.order_quickCreate(
                onSuccess = { viewModel.order_load() },
                onError   = { msg -> Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show() }
            )
        }

        // ── 3. 展开搜索框 ─────────────────────────────────────────────
        binding.btnSearch.onClick {
            // The normal header and the search bar swap visibility, and focusing the field first
            // lets the keyboard attach to it.
            binding.headerNormalContent.isVisible = false
            binding.headerSearchBar.isVisible = true
            binding.etSearchQuery.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearchQuery, InputMethodManager.SHOW_IMPLICIT)
        }

        // ── 4. 收起搜索框 ─────────────────────────────────────────────
        binding.btnCloseSearch.onClick {
            binding.headerSearchBar.isVisible = false
            binding.headerNormalContent.isVisible = true
            // Clearing the text on close means reopening the search starts from an empty field.
            binding.etSearchQuery.setText("")
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden using the field's window token, which identifies the window
            // it was shown for.
            imm.hideSoftInputFromWindow(binding.etSearchQuery.windowToken, 0)
        }

        // ── 5. 日期筛选按钮 ─────────────────────────────────────────────
        binding.btnDatePicker.setOnClickListener {
            dateFilterDialog_show()
        }
    }


    // ── 加载检疫状态 ─────────────────────────────────────────────────────

    suspend fun loadQuarantineStatusMap(): Map<String, QuarantineStatus> {
        // A failed read yields an empty map rather than an error. If two records share an orderId,
        // associate keeps the later one.
        return PurchaseRepository.INSTANCE.quarantine_readAll().getOrNull()
            ?.associate { it.orderId to it.getStatus() } ?: emptyMap()
    }


    // ── 日期筛选弹窗 ─────────────────────────────────────────────────────

    private fun dateFilterDialog_show() {
        // Each branch below sets the button label or date and then loads with a pair of local
        // midnights, or with null for no date limit.
        val ctx: Context = requireContext()
        _selector.single(
            context = ctx,
            title = "选择时间范围",
            candidates = dateFilterOptions,
            null,
            displayMapper = { it },
        ) { selected ->
            when (selected) {
                "今天" -> {
                    val todayStart = todayStartMs()
                    // MaterialDatePicker 使用 UTC 本地时零点存取，必须用同一体系
                    binding.btnDatePicker.date = MaterialDatePicker.todayInUtcMilliseconds()
                    viewModel.order_load(dateRange = todayStart to todayStart)
                }
                "本周" -> {
                    val (l, h) = dateRange_thisWeek()
                    // The label takes the year and month from the week's Monday. A week from the
                    // 28th to the 3rd is labelled "28~3日".
                    val calL = Calendar.getInstance().apply { timeInMillis = l }
                    val calH = Calendar.getInstance().apply { timeInMillis = h }
                    binding.btnDatePicker.setLabel(
                        "${calL[Calendar.YEAR]} ${calL[Calendar.MONTH] + 1}月",
                        "${calL[Calendar.DAY_OF_MONTH]}~${calH[Calendar.DAY_OF_MONTH]}日"
                    )
                    viewModel.order_load(dateRange = l to h)
                }
                "本月" -> {
                    val (l, h) = dateRange_thisMonth()
                    val cal = Calendar.getInstance()
                    binding.btnDatePicker.setLabel(
                        "${cal[Calendar.YEAR]}年",
                        String.format(Locale.getDefault(), "%02d月", cal[Calendar.MONTH] + 1)
                    )
                    viewModel.order_load(dateRange = l to h)
                }
                "本年" -> {
                    val (l, h) = dateRange_thisYear()
                    val cal = Calendar.getInstance()
                    val y = cal[Calendar.YEAR]
                    val zodiacAnimals = "鼠牛虎兔龙蛇马羊猴鸡狗猪"
                    // For 2024, (2024 - 4) % 12 is 4, selecting the fifth character of the string.
                    val idx = (y - 4) % 12
                    val zodiac = zodiacAnimals[idx]
                    binding.btnDatePicker.setLabel("$y $zodiac", "01~12")
                    viewModel.order_load(dateRange = l to h)
                }
                "全部" -> {
                    binding.btnDatePicker.setLabel("不限", "全部")
                    // Passing null here removes the date limit instead of keeping the previous
                    // range.
                    viewModel.order_load(dateRange = null)
                }
                "选择具体日期…" ->{
                    datePickerDialog_show()
                }
            }
        }
    }


    private fun datePickerDialog_show(){
        // Reads the current snapshot of dates that have orders; later changes do not update an
        // open picker.
        val orderDateValues = viewModel.orderDates_readManyFlow.value
        val recorderValues = orderDateValues.map { formatDate(it) }.toSet()
        // The decorator receives the order dates in formatDate form, so it can mark the days in
        // the calendar that have orders.
        val decorator = OrderDayViewDecorator(recorderValues)

        // ── 具体日期 → MaterialDatePicker ──
        // MaterialDatePicker 使用 UTC 午夜 epoch
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(binding.btnDatePicker.date)
            .setDayViewDecorator(decorator)
            .build()
        // The picker returns UTC midnight, which is saved unchanged as the button's date so the
        // next picker opens on it. Only the loaded range is converted to local midnight.
        picker.addOnPositiveButtonClickListener { utcEpochMs ->
            binding.btnDatePicker.date = utcEpochMs!!
            // 按自然日重新加载（UTC 午夜 → 本地午夜）
            val localMs = utcMidnightToLocalMidnight(utcEpochMs)
            viewModel.order_load(dateRange = localMs to localMs)
        }
        // Using childFragmentManager ties the picker dialog to this fragment's lifecycle.
        picker.show(childFragmentManager, "DATE_PICKER")
    }


    // ── 日期工具 ─────────────────────────────────────────────────────────

    private fun calToStartOfDay(cal: Calendar): Long {
        // Mutates the calendar passed in, which the range helpers rely on when they keep adding to
        // the same instance.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /** 本周：周一 ~ 周日 */
    private fun dateRange_thisWeek(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        // 回到本周一
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            // Steps back one day at a time, for example three steps from Thursday. On Monday
            // itself the loop does not run.
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        val l = calToStartOfDay(cal)
        // Six days after Monday is Sunday, and its midnight is the end value, matching the
        // midnight-to-midnight style used for single days.
        cal.add(Calendar.DAY_OF_YEAR, 6) // 周日
        val h = calToStartOfDay(cal)
        return l to h
    }

    /** 本月：1日 ~ 月末 */
    private fun dateRange_thisMonth(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = 1
        val l = calToStartOfDay(cal)
        // The calendar already sits at midnight on the 1st, so only the day changes, for example
        // to 30 in April or 29 in a leap February.
        cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val h = calToStartOfDay(cal)
        return l to h
    }

    /** 本年：1月1日 ~ 12月31日 */
    private fun dateRange_thisYear(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        cal[Calendar.MONTH] = Calendar.JANUARY
        cal[Calendar.DAY_OF_MONTH] = 1
        val l = calToStartOfDay(cal)
        cal[Calendar.MONTH] = Calendar.DECEMBER
        cal[Calendar.DAY_OF_MONTH] = 31
        // The end is the start of 31 December, not its last millisecond.
        val h = calToStartOfDay(cal)
        return l to h
    }
}
