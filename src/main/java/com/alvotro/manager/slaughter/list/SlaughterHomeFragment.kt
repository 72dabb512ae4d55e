/*
 * Runs the slaughter task list screen: a RecyclerView fed by the view model's task flow, a status
 * filter, a search bar that swaps with the normal header, and a date-range chooser. The fragment
 * only pushes filter and range changes into SlaughterViewModel. Results come back through
 * slaughterTask_readManyFlow, whose collector replaces the whole list on each emission. Date
 * ranges travel as pairs of yyyy-MM-dd strings. init first asks for today's range, and onResume
 * calls load again with no argument.
 */
package com.alvotro.manager.slaughter.list

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider

import base.fragment.BaseFragment

import com.dalsaren.dsl.core.FilterButton
import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.AnyViewData
import com.dalsaren.dsl.list._listView2
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.slaughter.databinding.SlaughterHomeFragmentBinding
import com.alvotro.manager.slaughter.detail.SlaughterDetailActivity
import com.alvotro.manager.slaughter.repository.SlaughterRepository

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.collectLatest

class SlaughterHomeFragment : BaseFragment<SlaughterHomeFragmentBinding, SlaughterViewModel>() {

    /**
     * Created lazily and tied to the fragment lifecycle; it must be connected in setupRecyclerView
     * before submitList is used.
     */
    private val listView by lazy { _listView2<AnyViewData>(lifecycle) }

    /**
     * Range strings are formatted with this pattern and parsed back with it in
     * dateFilterDialog_show, so both ends have to keep the same pattern.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * The first value of each option is the key passed to slaughterTask_setStatusFilter; the
     * second is the visible label.
     */
    private val filterOptions = listOf(
        FilterButton.Option("IN_PROGRESS", "进行中"),
        FilterButton.Option("COMPLETED", "已完成")
    )

    /**
     * These literal labels are matched again in the when of dateFilterDialog_show, so a change
     * here must be made there too.
     */
    private val dateFilterOptions = listOf("今天", "本周", "本月", "全部")

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SlaughterHomeFragmentBinding {
        return SlaughterHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun provideViewModel(): SlaughterViewModel {
        val repo = SlaughterRepository.getInstance()
        val factory = SlaughterViewModelFactory(repo)
        // ViewModelProvider scoped to this fragment hands back the existing view model when the
        // fragment is recreated, so the factory only builds it the first time.
        return ViewModelProvider(this, factory).get(SlaughterViewModel::class.java)
    }

    override fun init(savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupDateFilter()
        setupHeaderActions()

        // Start and end are the same day, so the first load covers only today.
        val today = dateFormat.format(Date())
        viewModel.slaughterTask_load(today to today)
    }

    override fun onResume() {
        super.onResume()
        // No range is passed here, so which range is reloaded is decided inside the view model.
        viewModel.slaughterTask_load()
    }

    private fun setupRecyclerView() {
        listView.connect(requireContext(), binding.rvTasks, null)

        // collectLatest drops work on an older emission when a newer list arrives, and each
        // emission rebuilds every row's view data.
        launchTasksOnStarted({
            viewModel.slaughterTask_readManyFlow.reader.collectLatest { items ->
                listView.submitList(items.map { task ->
                    SlaughterTaskViewData(task) { t -> SlaughterDetailActivity.start(requireContext(), t.planId,
                        t.headCount, t.groupName, t.supplierName, t.weight, t.orderDate, t.plannedDateOffset, t.pigNo) }
                })
            }
        })
    }

    private fun setupHeaderActions() {
        binding.btnFilterStatus.setup(filterOptions) { selectedKeys ->
            viewModel.slaughterTask_setStatusFilter(selectedKeys)
        }

        binding.btnSearch.onClick {
            binding.headerNormalContent.visibility = View.GONE
            binding.headerSearchBar.visibility = View.VISIBLE
            // Focus goes to the query field before the keyboard is requested, so typing lands in
            // it.
            binding.etSearchQuery.requestFocus()
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearchQuery, InputMethodManager.SHOW_IMPLICIT)
        }

        binding.btnCloseSearch.onClick {
            binding.headerSearchBar.visibility = View.GONE
            binding.headerNormalContent.visibility = View.VISIBLE
            // Clearing the text also fires the watcher below, which sends an empty query as well.
            binding.etSearchQuery.setText("")
            viewModel.slaughterTask_setSearchQuery("")
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etSearchQuery.windowToken, 0)
        }

        binding.etSearchQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change is pushed at once, and a null text becomes an empty query.
                viewModel.slaughterTask_setSearchQuery(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupDateFilter() {
        binding.btnDatePicker.onClick {
            dateFilterDialog_show()
        }
    }

    private fun dateFilterDialog_show() {
        _selector.single(requireContext(), "选择时间范围", dateFilterOptions, null, { it }) { selected ->
            when (selected) {
                "今天" -> {
                    // The button date is set from today's UTC midnight, while the loaded range
                    // uses today's local date.
                    binding.btnDatePicker.date = MaterialDatePicker.todayInUtcMilliseconds()
                    val today = dateFormat.format(Date())
                    viewModel.slaughterTask_load(today to today)
                }
                "本周" -> {
                    val weekRange = dateRange_thisWeek()
                    val startCal = Calendar.getInstance().apply {
                        // parse does not yield null here, because weekRange was produced by the
                        // same dateFormat.
                        time = dateFormat.parse(weekRange.first)!!
                    }
                    val endCal = Calendar.getInstance().apply {
                        time = dateFormat.parse(weekRange.second)!!
                    }
                    // The labels take the year and month from Monday only: a week running from the
                    // 29th to the 4th shows the start month and "29~4日".
                    val weekLabel = "${startCal.get(Calendar.YEAR)} ${startCal.get(Calendar.MONTH) + 1}月"
                    val dayLabel = "${startCal.get(Calendar.DAY_OF_MONTH)}~${endCal.get(Calendar.DAY_OF_MONTH)}日"
                    binding.btnDatePicker.setLabel(weekLabel, dayLabel)
                    viewModel.slaughterTask_load(weekRange)
                }
                "本月" -> {
                    val monthRange = dateRange_thisMonth()
                    // The label comes from the current calendar, with a zero-based month plus one
                    // and zero padding: March gives "03月".
                    val startCal = Calendar.getInstance()
                    binding.btnDatePicker.setLabel(
                        "${startCal.get(Calendar.YEAR)}年",
                        "%02d月".format(Locale.getDefault(), startCal.get(Calendar.MONTH) + 1)
                    )
                    viewModel.slaughterTask_load(monthRange)
                }
                "全部" -> {
                    binding.btnDatePicker.setLabel("不限", "全部")
                    // Passes null in place of a date pair, with the button labelled 不限.
                    viewModel.slaughterTask_load(null)
                }
            }
        }
    }

    /**
     * Walks back one day at a time until Monday, at most six steps, then adds six days for Sunday.
     * From a Wednesday it goes back two days, and the end is that Monday plus six.
     */
    private fun dateRange_thisWeek(): Pair<String, String> {
        val cal = Calendar.getInstance()
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_YEAR, -1)
        }
        val start = dateFormat.format(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, 6)
        val end = dateFormat.format(cal.time)
        return start to end
    }

    private fun dateRange_thisMonth(): Pair<String, String> {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = dateFormat.format(cal.time)
        // getActualMaximum gives the real last day of the month, such as 30 for April or 29 for a
        // leap February.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
        val end = dateFormat.format(cal.time)
        return start to end
    }

}
