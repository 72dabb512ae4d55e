/*
 * Shows quarantine records in a vertical list, filtered by a chosen date range on each record's
 * expiry date and sorted with the latest expiry first. The view model's flow feeds the list. Each
 * emission is filtered against currentDateRange, sorted, wrapped with a tap handler that opens the
 * purchase detail for the record's order id, and then submitted. The overflow menu opens a range
 * selector. Applying a range stores it, sets the toolbar subtitle, clears the flow and reloads.
 */
package com.alvotro.manager.purchase.quarantine

import android.content.Intent
import android.view.Gravity
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml.MenuData
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.core.util.todayStartMs
import com.alvotro.manager.purchase.core.util.utcMidnightToLocalMidnight
import com.alvotro.manager.purchase.detail.PurchaseDetailActivity
import com.alvotro.manager.purchase.list.PurchaseRepository
import java.util.Calendar
import kotlinx.coroutines.flow.map

/**
 * 检疫记录列表。
 */
class QuarantineListActivity : M3eScaffoldActivity() {

    private val viewModel: QuarantineViewModel by viewModels {
        QuarantineViewModelFactory(PurchaseRepository.INSTANCE)
    }

    override fun buildTitle(): String = "检疫记录"

    override fun scrollableBody(): Boolean = false

    override fun buildMenuItems(): List<MenuData> = listOf(
        MenuData.never(0, "筛选") { dateFilterDialog_show() }
    )

    /**
     * These texts are matched literally by the when in dateFilterDialog_show, so any edit must be
     * made in both places.
     */
    private val dateFilterOptions = listOf("今天", "本周", "本月", "本年", "全部", "选择具体日期…")

    /** 当前日期范围筛选（毫秒）。为 null 时不筛选日期。 */
    private var currentDateRange: Pair<Long, Long>? = null

    private lateinit var listView: _listViewLocal<QuarantineListViewData>

    override fun buildBody(container: FrameLayout): android.view.View {
        val ctx = this
        val rv = RecyclerView(ctx).apply {
            ensureId(); lp(-1, -1)
            clipToPadding = false; pad(0, 8, 0, 16)
        }
        val progressBar = android.widget.ProgressBar(ctx).apply {
            ensureId(); lp(-2, -2); visibility = android.view.View.GONE
        }
        container.addView(rv)
        container.addView(progressBar, _lp.frame().apply { gravity = Gravity.CENTER })

        listView = _listViewLocal<QuarantineListViewData>(lifecycle)
        listView.connect(ctx, rv, LayoutManagerType.List.Vertical())

        launchTasksOnStarted({
            // The filter reads currentDateRange only when the flow emits, so changing the range
            // alone does not refresh the list. applyDateRange forces a new emission by reloading.
            viewModel.quarantineList_flow.reader.map { list ->
                list.filter { rec ->
                    matchesDateRange(rec.expiryDateMs)
                }
                    .sortedByDescending { it.expiryDateMs }
                    .map { record ->
                        QuarantineListViewData(record) { r ->
                            startActivity(Intent(this, PurchaseDetailActivity::class.java)
                                .putExtra("extra_order_id", r.orderId))
                        }
                    }
            }.collect { data ->
                listView.submitList(data)
                progressBar.visibility = android.view.View.GONE
            }
        })
        // The bar is shown before the first load and hidden in the collector once any list
        // arrives.
        progressBar.visibility = android.view.View.VISIBLE
        viewModel.quarantineList_load()
        return rv
    }

    internal fun matchesDateRange(dateMs: Long): Boolean {
        val range = currentDateRange ?: return true
        // Records with a non-positive expiry (treated as unset) pass the filter even when a range
        // is active.
        if (dateMs <= 0) return true
        // Both range ends are start-of-day milliseconds. Adding 86,399,999 (one day minus 1 ms)
        // makes the end day inclusive. For example, range (D, D) accepts D through D +
        // 23:59:59.999.
        return dateMs >= range.first && dateMs <= range.second + 86_399_999L
    }

    private fun dateFilterDialog_show() {
        _selector.single(
            this,
            "选择时间范围",
            dateFilterOptions,
            null,
            { it }
        ) { selected ->
            when (selected) {
                "今天" -> {
                    // A single-day range, so the subtitle shows one date.
                    val today = todayStartMs()
                    applyDateRange(today to today)
                }
                "本周" -> applyDateRange(dateRange_thisWeek())
                "本月" -> applyDateRange(dateRange_thisMonth())
                "本年" -> applyDateRange(dateRange_thisYear())
                "全部" -> applyDateRange(null)
                "选择具体日期…" -> datePickerDialog_show()
            }
        }
    }

    private fun datePickerDialog_show() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            val localMidnight = utcMidnightToLocalMidnight(selection)
            applyDateRange(localMidnight to localMidnight)
        }
        picker.show(supportFragmentManager, "DATE_PICKER")
    }

    private fun applyDateRange(range: Pair<Long, Long>?) {
        currentDateRange = range
        val subtitle = if (range != null) {
            // Equal ends show a single date, and different ends show "start ~ end". A null range
            // clears the subtitle.
            if (range.first == range.second) formatDate(range.first)
            else "${formatDate(range.first)} ~ ${formatDate(range.second)}"
        } else null
        toolbar.subtitle = subtitle
        // Emitting an empty list first clears the displayed rows until the reload emits data
        // filtered by the new range.
        viewModel.quarantineList_flow.update(emptyList())
        viewModel.quarantineList_load()
    }

    /**
     * Mutates cal in place to midnight of its current day and returns those milliseconds.
     */
    private fun calToStartOfDay(cal: Calendar): Long {
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    private fun dateRange_thisWeek(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        // Steps back one day at a time until Monday, so weeks always start on Monday. For example,
        // from a Thursday it steps back 3 days.
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) cal.add(Calendar.DAY_OF_YEAR, -1)
        val start = calToStartOfDay(cal)
        // Monday plus 6 days is Sunday. The end is Sunday's start, and matchesDateRange extends it
        // to the end of that day.
        cal.add(Calendar.DAY_OF_YEAR, 6)
        return start to calToStartOfDay(cal)
    }

    private fun dateRange_thisMonth(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = calToStartOfDay(cal)
        // getActualMaximum gives the current month's length, for example 29 in a leap-year
        // February.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        return start to calToStartOfDay(cal)
    }

    private fun dateRange_thisYear(): Pair<Long, Long> {
        val cal = Calendar.getInstance()
        cal.set(Calendar.MONTH, Calendar.JANUARY)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = calToStartOfDay(cal)
        // Setting December before day 31 ensures the day always exists, so no rollover occurs.
        cal.set(Calendar.MONTH, Calendar.DECEMBER)
        cal.set(Calendar.DAY_OF_MONTH, 31)
        return start to calToStartOfDay(cal)
    }
}
