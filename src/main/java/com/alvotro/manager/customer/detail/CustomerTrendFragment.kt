/*
 * Draws three trend charts for one customer: average price against a global line, volume split by
 * grade, and running balance. It reads a CustomerDetailViewModel shared at activity scope, asks it
 * to reload when the time-range toggle changes, and redraws each chart from its own reader.
 * onViewCreated styles the charts before it binds any data, so the first render already uses that
 * styling. Every render turns list positions into x values and puts the last five characters of
 * each date under them as labels.
 */
package com.alvotro.manager.customer.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.flow.bindToLatest
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.alvotro.manager.customer.databinding.CustomerTrendFragmentBinding
import com.alvotro.manager.widget.partner.TimeRange

class CustomerTrendFragment : Fragment() {

    private var _binding: CustomerTrendFragmentBinding? = null
    /**
     * Throws unless called between onCreateView and onDestroyView, the only span in which _binding
     * is set.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: CustomerDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CustomerTrendFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Getting the model from the activity gives every fragment of that activity the same
        // instance, so a range chosen here reaches whatever else reads it.
        viewModel = ViewModelProvider(requireActivity()).get(CustomerDetailViewModel::class.java)
        setupCharts()
        setupTimeRangeToggle()
        observeData()
    }

    private fun setupTimeRangeToggle() {
        binding.toggleTimeRange.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val range = when (checkedId) {
                binding.btn30d.id -> TimeRange.DAYS_30
                binding.btn90d.id -> TimeRange.DAYS_90
                else -> TimeRange.ALL
            }
            // An id that matches neither button falls back to ALL.
            viewModel.customerTrend_load(range)
        }
    }

    private fun setupCharts() {
        setupLineChart(binding.chartAvgPrice)
        setupBarChart(binding.chartVolume)
        setupLineChart(binding.chartBalance)
    }

    private fun setupLineChart(chart: LineChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A granularity of 1 keeps the axis on whole steps, so each index lines up with exactly
        // one label.
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawGridLines(true)
        // An empty text replaces the library's default placeholder message, so a chart with no
        // data shows blank.
        chart.setNoDataText("")
    }

    private fun setupBarChart(chart: BarChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.setTouchEnabled(true)
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.setNoDataText("")
    }

    private fun observeData() {
        viewModel.customerTrend_avgPriceFlow.reader.bindToLatest(viewLifecycleOwner) { (customerData, globalData) ->
            renderAvgPriceChart(customerData, globalData)
        }
        viewModel.customerTrend_volumeFlow.reader.bindToLatest(viewLifecycleOwner) { data ->
            renderVolumeChart(data)
        }
        viewModel.customerTrend_balanceFlow.reader.bindToLatest(viewLifecycleOwner) { data ->
            renderBalanceChart(data)
        }
    }

    private fun renderAvgPriceChart(
        customerData: List<AvgPricePoint>,
        globalData: List<AvgPricePoint>,
    ) {
        // Only this chart swaps chartContainer for emptyState, and it does so only when the
        // customer list is empty; an empty global list still draws.
        if (customerData.isEmpty()) {
            binding.chartContainer.visibility = View.GONE
            binding.emptyState.visibility = View.VISIBLE
            return
        }

        binding.chartContainer.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE

        // The labels are indexed the same way as the entries, so label i sits under point i.
        val labels = customerData.map { it.date.takeLast(5) }

        // 客户均价数据点
        val customerEntries = customerData.mapIndexed { index, point ->
            Entry(index.toFloat(), point.avgPrice / 100f)
        }
        val customerSet = LineDataSet(customerEntries, "客户均价").apply {
            color = getThemeColor(androidx.appcompat.R.attr.colorPrimary)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
        }

        val dataSets = mutableListOf<ILineDataSet>(customerSet)

        // 全局均价数据点（虚线）
        if (globalData.isNotEmpty()) {
            // Each global point is placed at the customer index with the same date; global points
            // on dates the customer lacks are skipped.
            val dayIndex = customerData.withIndex().associate { (i, p) -> p.date to i }
            // Global entries can be fewer than customer entries and keep globalData's order. If no
            // dates match, the set is still added with no points.
            val globalEntries = globalData.mapNotNull { point ->
                dayIndex[point.date]?.let { index -> Entry(index.toFloat(), point.avgPrice / 100f) }
            }
            val globalSet = LineDataSet(globalEntries, "全局均价").apply {
                color = getThemeColor(android.R.attr.colorForeground)
                lineWidth = 1.5f
                enableDashedLine(10f, 5f, 0f)
                setDrawCircles(false)
                setDrawValues(false)
            }
            dataSets.add(globalSet)
        }

        binding.chartAvgPrice.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        binding.chartAvgPrice.data = LineData(dataSets.toList())
        binding.chartAvgPrice.invalidate()
    }

    /**
     * An empty list returns before the chart is touched.
     */
    private fun renderVolumeChart(points: List<VolumePoint>) {
        if (points.isEmpty()) return

        // 收集所有等级
        val gradeSet = points.flatMap { it.stacks.keys }.distinct().sorted()
        val labels = points.map { it.date.takeLast(5) }

        // 颜色方案
        val colors = generateGradeColors(gradeSet.size)

        // Builds one data set per grade, with one bar per date. A date missing that grade gets 0,
        // so stacks {A:2} then {B:3} give set A the values [2, 0] and set B the values [0, 3]. All
        // sets share the same x indices.
        val barDataSets = gradeSet.mapIndexed { i, grade ->
            val entries = points.mapIndexed { gIndex, point ->
                BarEntry(gIndex.toFloat(), (point.stacks[grade] ?: 0.0).toFloat())
            }
            BarDataSet(entries, grade).apply {
                color = colors[i]
                setDrawValues(false)
            }
        }

        binding.chartVolume.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        val barData = BarData(barDataSets.toList())
        // A width of 0.8 in x units leaves a 0.2 gap between neighbouring dates.
        barData.setBarWidth(0.8f)
        binding.chartVolume.data = barData
        binding.chartVolume.invalidate()
    }

    private fun renderBalanceChart(points: List<BalancePoint>) {
        if (points.isEmpty()) return

        val labels = points.map { it.date.takeLast(5) }
        val entries = points.mapIndexed { index, point ->
            Entry(index.toFloat(), point.cumulativeBalance / 100f)
        }

        val dataSet = LineDataSet(entries, "应收余额").apply {
            color = getThemeColor(androidx.appcompat.R.attr.colorError)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
            setDrawFilled(true)
            fillColor = color
            // The alpha is out of 255, so 30 leaves the fill faint under the line.
            fillAlpha = 30
        }

        binding.chartBalance.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        binding.chartBalance.data = LineData(dataSet)
        binding.chartBalance.invalidate()
    }

    private fun getThemeColor(attr: Int): Int {
        val tv = TypedValue()
        // With resolveRefs true, a reference to another attribute is followed. If the attribute
        // does not resolve, data keeps its default of 0, which is transparent.
        requireContext().theme.resolveAttribute(attr, tv, true)
        return tv.data
    }

    private fun generateGradeColors(count: Int): List<Int> {
        val baseColors = listOf(
            getThemeColor(androidx.appcompat.R.attr.colorPrimary),
            getThemeColor(com.google.android.material.R.attr.colorSecondary),
            getThemeColor(com.google.android.material.R.attr.colorTertiary),
            getThemeColor(androidx.appcompat.R.attr.colorError),
            getThemeColor(com.google.android.material.R.attr.colorPrimaryContainer),
        )
        // Cycles through the five base colours, so a count of 7 uses indices 0 to 4 and then 0 and
        // 1 again; a count of 0 returns an empty list.
        return (0 until count).map { baseColors[it % baseColors.size] }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be freed while the fragment lives on, and any later
        // use of binding throws.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the data comes only from the shared view model.
         */
        fun newInstance() = CustomerTrendFragment()
    }
}
