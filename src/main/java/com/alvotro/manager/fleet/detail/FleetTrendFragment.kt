/*
 * Shows three fleet trend charts (average freight line, trip count bars, cumulative balance filled
 * line) fed by lists from a shared FleetDetailViewModel. onViewCreated runs setup in a fixed
 * order: the charts get their static styling, the time-range toggle is wired to fleetTrend_load,
 * then each of the three flows is bound to its render method. Each render method turns its list
 * into index-based entries with date labels and replaces the chart's data. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.alvotro.manager.fleet.detail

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
import com.alvotro.manager.fleet.databinding.FleetTrendFragmentBinding

class FleetTrendFragment : Fragment() {

    private var _binding: FleetTrendFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only code that runs while the
     * view exists may touch it.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: FleetDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FleetTrendFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get the same
        // FleetDetailViewModel. It must be assigned before the toggle listener and the flow
        // bindings below use it.
        viewModel = ViewModelProvider(requireActivity()).get(FleetDetailViewModel::class.java)

        // Charts are styled before observeData, so data from the flows lands on charts that are
        // already configured.
        setupCharts()
        setupTimeRangeToggle()
        observeData()
    }

    private fun setupTimeRangeToggle() {
        binding.toggleTimeRange.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            // Any id other than the two known buttons falls back to ALL.
            val timeRange = when (checkedId) {
                binding.btn30d.id -> TimeRange.DAYS_30
                binding.btn90d.id -> TimeRange.DAYS_90
                else -> TimeRange.ALL
            }
            viewModel.fleetTrend_load(timeRange)
        }
    }

    private fun setupCharts() {
        // Chart 1: Freight Average (Line)
        binding.chartFreightAvg.apply {
            setupLineChart(this)
        }

        // Chart 2: Trip Count (Bars)
        binding.chartTripCount.apply {
            setupBarChart(this)
        }

        // Chart 3: Freight Balance (Cumulative area)
        binding.chartBalance.apply {
            setupLineChart(this)
        }
    }

    private fun setupLineChart(chart: LineChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = true
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            isPinchZoom = true
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // A step of one index keeps the axis from labelling fractional positions, which
                // have no entry in the dates list.
                granularity = 1f
                setDrawGridLines(false)
            }
            axisRight.isEnabled = false
            axisLeft.apply {
                setDrawGridLines(true)
            }
            // With an empty text the chart draws nothing while it has no data.
            noDataText = ""
        }
    }

    private fun setupBarChart(chart: BarChart) {
        chart.apply {
            description.isEnabled = false
            legend.isEnabled = true
            setTouchEnabled(true)
            isDragEnabled = true
            setScaleEnabled(true)
            isPinchZoom = true
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                setDrawGridLines(false)
            }
            axisRight.isEnabled = false
            noDataText = ""
        }
    }

    private fun observeData() {
        // Each chart has its own flow and render method; the bindings get viewLifecycleOwner,
        // whose lifetime matches the binding the render methods use.
        viewModel.fleetTrend_freightAvgFlow.reader.bindToLatest(viewLifecycleOwner) { points ->
            renderFreightAvgChart(points)
        }

        viewModel.fleetTrend_tripCountFlow.reader.bindToLatest(viewLifecycleOwner) { points ->
            renderTripCountChart(points)
        }

        viewModel.fleetTrend_balanceFlow.reader.bindToLatest(viewLifecycleOwner) { points ->
            renderBalanceChart(points)
        }
    }

    private fun renderFreightAvgChart(points: List<FreightAvgPoint>) {
        val isEmpty = points.isEmpty()
        // Only this chart switches to the empty-state view; chartContainer and emptyState always
        // get opposite visibilities.
        binding.chartContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyState.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) return

        // toDateStr yields yyyy-MM-dd, so the last five characters are the MM-dd part used as axis
        // labels.
        val dates = points.map { it.date.takeLast(5) } // "04-30"
        // X is the list index, matching the label index in dates; the value is divided by 100, so
        // an avgFreight of 25050 plots as 250.5.
        val entries = points.mapIndexed { i, p -> Entry(i.toFloat(), p.avgFreight / 100f) }
        val dataSet = LineDataSet(entries, "运费均价").apply {
            color = getThemeColor(androidx.appcompat.R.attr.colorPrimary)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
        }

        binding.chartFreightAvg.apply {
            // The formatter maps x position i back to dates[i], so labels line up with entries
            // built from the same list order.
            xAxis.valueFormatter = IndexAxisValueFormatter(dates)
            data = LineData(dataSet)
            // invalidate forces a redraw after the data swap.
            invalidate()
        }
    }

    private fun renderTripCountChart(points: List<TripCountPoint>) {
        // An empty list returns early with no empty-state handling, so the chart keeps whatever
        // data it last showed.
        if (points.isEmpty()) return

        val dates = points.map { it.date.takeLast(5) }
        val entries = points.mapIndexed { i, p -> BarEntry(i.toFloat(), p.count.toFloat()) }
        val dataSet = BarDataSet(entries, "出车次数").apply {
            color = getThemeColor(com.google.android.material.R.attr.colorSecondary)
            setDrawValues(false)
        }

        binding.chartTripCount.apply {
            xAxis.valueFormatter = IndexAxisValueFormatter(dates)
            // Each bar fills 0.8 of its one-unit slot, which leaves gaps between adjacent days.
            data = BarData(dataSet).apply { barWidth = 0.8f }
            invalidate()
        }
    }

    private fun renderBalanceChart(points: List<FreightBalancePoint>) {
        // Same early return as the trip chart: an empty list leaves the previous balance data in
        // place.
        if (points.isEmpty()) return

        val dates = points.map { it.date.takeLast(5) }
        // Scaled by 100 like the average freight, so a cumulativeBalance of 120000 plots as 1200.
        val entries = points.mapIndexed { i, p -> Entry(i.toFloat(), p.cumulativeBalance / 100f) }
        val dataSet = LineDataSet(entries, "应付余额").apply {
            color = getThemeColor(androidx.appcompat.R.attr.colorError)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
            // The area under the curve uses the line colour at alpha 30 out of 255, a faint shade.
            setDrawFilled(true)
            fillColor = color
            fillAlpha = 30
        }

        binding.chartBalance.apply {
            xAxis.valueFormatter = IndexAxisValueFormatter(dates)
            data = LineData(dataSet)
            invalidate()
        }
    }

    private fun getThemeColor(attr: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed to the final value; for a colour
        // attribute, typedValue.data then holds the packed ARGB colour.
        requireContext().theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding does not outlive the view it wraps.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = FleetTrendFragment()
    }
}
