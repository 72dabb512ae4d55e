/*
 * Builds a salesman trend screen entirely in code: a three-button time-range toggle above a
 * scrolling column of titled charts (a bar chart for performance, line charts for payment days and
 * price), with an empty-state panel laid over the whole area. onCreateView must run first because
 * it assigns every lateinit view field. onViewCreated then styles the charts, wires the toggle so
 * each chosen range is sent to the activity-scoped view model as a load request, and subscribes to
 * three trend flows bound to the view lifecycle. Each flow emission redraws one chart, and
 * selectedRange carries the current range between view creation and the load calls.
 */
package com.alvotro.manager.salesman.detail

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml.ConstraintScope
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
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
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.widget.partner.TimeRange

/**
 * Fragment showing a salesman's trend charts: performance, payment days and price.
 */
class SalesmanTrendFragment : Fragment() {

    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider, so every fragment of that
     * activity asking for SalesmanDetailViewModel gets this same instance; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SalesmanDetailViewModel

    private lateinit var toggleTimeRange: MaterialButtonToggleGroup
    private lateinit var btn30d: MaterialButton
    private lateinit var btn90d: MaterialButton
    private lateinit var btnAll: MaterialButton
    /**
     * Read by onCreateView to preselect a button and by setupTimeRangeToggle for the first load;
     * the listener updates it, so a view rebuilt on the same fragment instance reopens on the last
     * chosen range.
     */
    private var selectedRange = TimeRange.DAYS_30
    private lateinit var chartPerformance: BarChart
    private lateinit var chartPaymentDays: LineChart
    private lateinit var chartPrice: LineChart
    /**
     * Holds the chart titles and charts; renderPerformanceChart keeps its visibility opposite to
     * emptyState's.
     */
    private lateinit var chartContainer: LinearLayout
    private lateinit var emptyState: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        val toggleStyle = com.google.android.material.R.attr.materialButtonOutlinedStyle
        val cPrimaryContainer = resolveThemeColor(com.google.android.material.R.attr.colorPrimaryContainer)
        val cOnPrimaryContainer = resolveThemeColor(com.google.android.material.R.attr.colorOnPrimaryContainer)
        val cOutline = resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant)
        // Android picks the first entry whose states all match, so a checked button gets the
        // primary-container colour and any other button falls through to the empty state set,
        // giving a transparent background.
        val bgChecked = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(cPrimaryContainer, Color.TRANSPARENT)
        )
        val fgChecked = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(cOnPrimaryContainer, cOutline)
        )
        // Applies the same state lists to background, text and icon, so all three follow the
        // checked state together.
        fun styleToggle(btn: MaterialButton) {
            btn.backgroundTintList = bgChecked
            btn.setTextColor(fgChecked)
            btn.iconTint = fgChecked
        }

        // The group's check call and the listener's when compare these buttons' ids, so each
        // button needs its own id before it is added.
        fun styledBtn(text: String) = MaterialButton(ctx, null, toggleStyle).apply {
            ensureId()
            this.text = text
            styleToggle(this)
        }
        btn30d = styledBtn("近30天")
        btn90d = styledBtn("近90天")
        btnAll = styledBtn("全部")
        // Single selection with selection required keeps exactly one button checked; tapping the
        // checked button does not uncheck it.
        toggleTimeRange = MaterialButtonToggleGroup(ctx).apply {
            ensureId()
            lp(-1, -2)
            isSingleSelection = true
            isSelectionRequired = true
            setPadding(16.dp, 12.dp, 16.dp, 8.dp)
            // Width 0 with weight 1 on each button splits the group's width into three equal
            // parts.
            addView(btn30d, _lp.linear(0, -2, 1f))
            addView(btn90d, _lp.linear(0, -2, 1f))
            addView(btnAll, _lp.linear(0, -2, 1f))
            // This preselection runs before the listener exists, so it starts no load;
            // setupTimeRangeToggle makes the first load itself.
            check(
                when (selectedRange) {
                    TimeRange.DAYS_30 -> btn30d.id
                    TimeRange.DAYS_90 -> btn90d.id
                    else -> btnAll.id
                }
            )
        }

        // Returns a new params object on every call, giving each chart a fixed 200dp height and an
        // 8dp gap above it.
        fun chartLp() = _lp.linear(-1, 200.dp).apply {
            topMargin = 8.dp
        }
        chartPerformance = BarChart(ctx).apply {
            ensureId()
            layoutParams = chartLp()
        }
        chartPaymentDays = LineChart(ctx).apply {
            ensureId()
            layoutParams = chartLp()
        }
        chartPrice = LineChart(ctx).apply {
            ensureId()
            layoutParams = chartLp()
        }

        chartContainer = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp, 0, 16.dp, 16.dp)
            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = "业绩走势"
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                    setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                    layoutParams = _lp.linear().apply {
                        topMargin = 8.dp
                    }
                }
            )
            addView(chartPerformance)
            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = "回款天数走势"
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                    setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                    layoutParams = _lp.linear().apply {
                        topMargin = 16.dp
                    }
                }
            )
            addView(chartPaymentDays)

            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = "售价走势"
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                    setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                    layoutParams = _lp.linear().apply {
                        topMargin = 16.dp
                    }
                }
            )
            addView(chartPrice)
        }

        val chartScrollView = NestedScrollView(ctx).apply {
            ensureId()
            lp(-1, -1)
            clipToPadding = false
            addView(chartContainer)
        }

        // Starts hidden; only renderPerformanceChart shows it, when the performance series is
        // empty.
        emptyState = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.view(-1, -1)
            visibility = android.view.View.GONE
            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = "暂无趋势数据"
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
                    setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
                    layoutParams = _lp.linear()
                }
            )
            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = "该销售人员还没有销售记录"
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
                    setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOutline))
                    layoutParams = _lp.linear().apply {
                        topMargin = 4.dp
                    }
                }
            )
        }

        // Because emptyState is added last, it draws above the toggle and the scroll view wherever
        // they overlap.
        return ConstraintLayout(ctx).apply {
            layoutParams = _lp.view(-1, -1)
            ensureId()
            addView(toggleTimeRange)
            addView(chartScrollView)
            addView(emptyState)

            // Toggle on top, scroll view below it, empty state over the whole layout
            val set = ConstraintSet()
            // clone copies constraints only for children already added, so all three addView calls
            // must come before this line.
            set.clone(this)
            val batch = ConstraintBatchScope(set)
            ConstraintScope(toggleTimeRange.ensureId(), batch.set).apply {
                fillX()
                tt(ConstraintSet.PARENT_ID)
            }
            ConstraintScope(chartScrollView.ensureId(), batch.set).apply {
                fillX()
                tb(toggleTimeRange.id)
                bb(ConstraintSet.PARENT_ID)
                // A width and height of 0 mean match-constraints, so the scroll view stretches
                // between its constraints and takes the space left under the toggle.
                width(0)
                height(0)
            }
            ConstraintScope(emptyState.ensureId(), batch.set).apply {
                fill()
                width(0)
                height(0)
            }
            // Writes the edited constraints back onto the children; nothing in the set affects
            // layout until this call.
            set.applyTo(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping to requireActivity rather than this fragment shares the view model and its
        // loaded data with the rest of the detail screen.
        viewModel = ViewModelProvider(requireActivity()).get(SalesmanDetailViewModel::class.java)

        // Set up charts with common style
        setupCharts()

        // Time range toggle
        setupTimeRangeToggle()

        // Observe trend data
        observeData()
    }

    private fun setupTimeRangeToggle() {
        // A change of selection fires twice, for example (btn30d, false) and then (btn90d, true)
        // when 90 days is tapped; the false event is ignored, so only DAYS_90 is stored and
        // loaded.
        toggleTimeRange.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val range = when (checkedId) {
                btn30d.id -> TimeRange.DAYS_30
                btn90d.id -> TimeRange.DAYS_90
                else -> TimeRange.ALL
            }
            selectedRange = range
            viewModel.salesmanTrend_load(range)
        }
        // Loads the initial range, because the check made in onCreateView happened before this
        // listener was attached.
        viewModel.salesmanTrend_load(selectedRange)
    }

    private fun setupCharts() {
        setupBarChart(chartPerformance)
        setupLineChart(chartPaymentDays)
        setupLineChart(chartPrice)
    }

    /**
     * X values are integer indices, so granularity 1 stops the axis placing labels between points
     * when zoomed; the empty no-data text leaves a cleared chart blank.
     */
    private fun setupLineChart(chart: LineChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.axisLeft.setDrawGridLines(true)
        chart.setNoDataText("")
    }

    /**
     * Same style as setupLineChart, except that the left-axis grid lines are left at the library
     * default.
     */
    private fun setupBarChart(chart: BarChart) {
        chart.description.isEnabled = false
        chart.legend.isEnabled = true
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.granularity = 1f
        chart.xAxis.setDrawGridLines(false)
        chart.axisRight.isEnabled = false
        chart.setNoDataText("")
    }

    /**
     * Each reader is bound to viewLifecycleOwner rather than the fragment, tying the subscriptions
     * to the view these charts live in; the performance and price values are destructured into a
     * personal series and a global series.
     */
    private fun observeData() {
        // Observe sales performance trend
        viewModel.salesmanTrend_performanceFlow.reader.bindToLatest(viewLifecycleOwner) { (myData, globalData) ->
            renderPerformanceChart(myData, globalData)
        }

        // Observe payment days trend
        viewModel.salesmanTrend_paymentDaysFlow.reader.bindToLatest(viewLifecycleOwner) { data ->
            renderPaymentDaysChart(data)
        }

        // Observe price trend
        viewModel.salesmanTrend_priceFlow.reader.bindToLatest(viewLifecycleOwner) { (myData, globalData) ->
            renderPriceChart(myData, globalData)
        }
    }

    private fun renderPerformanceChart(
        myData: List<PerformancePoint>,
        globalData: List<PerformancePoint>
    ) {
        // Only the performance series decides whether the charts or the empty state show. Empty
        // payment-days or price data never hides the charts; those render methods return early,
        // the payment-days one after clearing its chart.
        val hasData = myData.isNotEmpty()
        chartContainer.visibility = if (hasData) LinearLayout.VISIBLE else LinearLayout.GONE
        emptyState.visibility = if (hasData) LinearLayout.GONE else LinearLayout.VISIBLE

        if (!hasData) return

        // The label at index i is the last five characters of that point's date string; a string
        // of five characters or fewer is kept whole.
        val labels = myData.map { it.date.takeLast(5) }
        // The x position is the list index, not a date, and the amount is divided by 100 to match
        // the 元 unit in the set label, so an amount of 12345 plots as 123.45.
        val myEntries = myData.mapIndexed { i, p -> BarEntry(i.toFloat(), p.amount / 100f) }

        val myDataSet = BarDataSet(myEntries, "销售额(元)").apply {
            color = resolveThemeColor(androidx.appcompat.R.attr.colorPrimary)
            setDrawValues(false)
        }

        chartPerformance.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // A bar width of 0.8 x-units, with bars one unit apart, leaves a 0.2-unit gap between
        // neighbouring bars.
        chartPerformance.data = BarData(myDataSet).apply {
            barWidth = 0.8f
        }
        // Requests a redraw so the new data and labels appear at once.
        chartPerformance.invalidate()
    }

    private fun renderPaymentDaysChart(data: List<PaymentDaysPoint>) {
        // Clearing drops the previous range's line, so a range with no payment data shows a blank
        // chart rather than stale points.
        if (data.isEmpty()) {
            chartPaymentDays.clear()
            return
        }
        val labels = data.map { it.date.takeLast(5) }
        // Average days become the y value at the same index used for that point's label.
        val entries = data.mapIndexed { i, p -> Entry(i.toFloat(), p.avgDays.toFloat()) }
        val dataSet = LineDataSet(entries, "平均回款天数").apply {
            color = resolveThemeColor(com.google.android.material.R.attr.colorTertiary)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
        }
        chartPaymentDays.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chartPaymentDays.data = LineData(dataSet)
        chartPaymentDays.invalidate()
    }

    private fun renderPriceChart(
        myData: List<SalesmanAvgPricePoint>,
        globalData: List<SalesmanAvgPricePoint>
    ) {
        // Labels and x positions come from myData alone; the global series below is fitted onto
        // those same indices.
        if (myData.isEmpty()) return
        val labels = myData.map { it.date.takeLast(5) }

        val myEntries = myData.mapIndexed { i, p -> Entry(i.toFloat(), p.avgPrice.toFloat()) }
        val myDataSet = LineDataSet(myEntries, "销售员均价").apply {
            color = resolveThemeColor(androidx.appcompat.R.attr.colorPrimary)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
        }

        val lineDataSets = mutableListOf<LineDataSet>(myDataSet)

        // Global average price overlay
        if (globalData.isNotEmpty()) {
            // Each global point is placed at the myData index with the same date; global points on
            // dates myData lacks are skipped.
            val dayIndex = myData.withIndex().associate { (i, p) -> p.date to i }
            val globalEntries = globalData.mapNotNull { p ->
                dayIndex[p.date]?.let { i -> Entry(i.toFloat(), p.avgPrice.toFloat()) }
            }
            val globalDataSet = LineDataSet(globalEntries, "全局均价").apply {
                color = resolveThemeColor(com.google.android.material.R.attr.colorOutline)
                lineWidth = 1.5f
                // A dash of 10 and a gap of 5 with phase 0 draw the global average as a dashed,
                // thinner line without circles, set apart from the salesman's solid line.
                enableDashedLine(10f, 5f, 0f)
                setDrawCircles(false)
                setDrawValues(false)
            }
            lineDataSets.add(globalDataSet)
        }

        chartPrice.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Passes a read-only copy of the list, with the salesman's set first and the global set,
        // when present, second.
        chartPrice.data = LineData(lineDataSets.toList())
        chartPrice.invalidate()
    }

    /**
     * Resolves the attribute against the fragment's current theme, following references, and
     * returns the raw data field, which is the colour int for the colour attributes used in this
     * class; requireContext means it must run only while attached.
     */
    private fun resolveThemeColor(attr: Int): Int {
        val tv = TypedValue()
        requireContext().theme.resolveAttribute(attr, tv, true)
        return tv.data
    }

    companion object {
        /**
         * Takes no arguments; the data comes from the shared activity view model, not from
         * fragment arguments.
         */
        fun newInstance() = SalesmanTrendFragment()
    }
}
