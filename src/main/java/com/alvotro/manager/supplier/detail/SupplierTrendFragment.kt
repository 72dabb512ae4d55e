/*
 * Builds a supplier trend screen entirely in code: a three-way time-range toggle sits above a
 * scrolling column of three charts (average price line, volume bars, payable balance line), and an
 * empty-state panel shares the same root. onCreateView only constructs and lays out views.
 * onViewCreated then fetches the activity-scoped SupplierDetailViewModel, styles the charts, wires
 * the toggle and subscribes to three flows. Picking a range stores it in selectedRange and asks
 * the view model to load that range; each flow delivers a point list that a render method turns
 * into index-keyed chart entries with date labels. Only the average-price result switches between
 * the charts and the empty state.
 */
package com.alvotro.manager.supplier.detail

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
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
import com.alvotro.manager.purchase.core.util.formatDate

/**
 * All view fields are lateinit and are assigned in onCreateView, so nothing that reads them may
 * run before the view exists.
 */
class SupplierTrendFragment : Fragment() {

    private lateinit var viewModel: SupplierDetailViewModel
    private lateinit var toggleTimeRange: MaterialButtonToggleGroup
    private lateinit var btn30d: MaterialButton
    private lateinit var btn90d: MaterialButton
    private lateinit var btnAll: MaterialButton
    /**
     * Starts at DAYS_30 and is read twice: by onCreateView to pre-check a button and by
     * setupTimeRangeToggle for the first load. Any value other than DAYS_30 or DAYS_90 maps to the
     * all button. It is never written to the saved-state bundle, so a new fragment instance starts
     * again at 30 days.
     */
    private var selectedRange = TimeRange.DAYS_30

    private lateinit var chartAvgPrice: LineChart
    private lateinit var chartVolume: BarChart
    private lateinit var chartBalance: LineChart
    /**
     * The titled column of all three charts; renderAvgPriceChart always sets its visibility to the
     * opposite of emptyState.
     */
    private lateinit var chartContainer: LinearLayout
    private lateinit var emptyState: LinearLayout

    /**
     * Builds the whole hierarchy without XML; inflater and container go unused, and the returned
     * ConstraintLayout is the fragment's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val ctx = requireContext()

        // ---- Time range toggle: [30天] [90天] [全部] ----
        val toggleStyle = com.google.android.material.R.attr.materialButtonOutlinedStyle
        // Resolved once from the current theme through requireContext, so the fragment must be
        // attached when this runs.
        val checkedBg = resolveThemeColor(com.google.android.material.R.attr.colorPrimaryContainer)
        val checkedText = resolveThemeColor(com.google.android.material.R.attr.colorOnPrimaryContainer)
        val uncheckedText = resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant)

        // Checked buttons get a filled background, unchecked ones stay transparent
        val onToggleBg = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checkedBg, 0)
        )
        // State lists are matched top to bottom, so the state_checked row must come first; the
        // empty row then matches every other state. A checked button gets checkedText and an
        // unchecked one gets uncheckedText.
        val onToggleFg = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(checkedText, uncheckedText)
        )

        // Each button gets an id before it joins the group, because check() and the checked
        // listener both identify buttons by id.
        btn30d = MaterialButton(ctx, null, toggleStyle).apply {
            ensureId(this)
            text = "近30天"
            applyToggleStyle(this, onToggleBg, onToggleFg)
        }
        btn90d = MaterialButton(ctx, null, toggleStyle).apply {
            ensureId(this)
            text = "近90天"
            applyToggleStyle(this, onToggleBg, onToggleFg)
        }
        btnAll = MaterialButton(ctx, null, toggleStyle).apply {
            ensureId(this)
            text = "全部"
            applyToggleStyle(this, onToggleBg, onToggleFg)
        }

        toggleTimeRange = MaterialButtonToggleGroup::class.java.getConstructor(Context::class.java).newInstance(ctx)
            .also { ensureId(it) }
            .apply {
                ensureId(this)
                lp(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Together with isSelectionRequired, exactly one button stays checked. Tapping the
                // checked button cannot clear it, so an unchecked event only arrives for the
                // button being left.
                isSingleSelection = true
                isSelectionRequired = true
                setPadding(16.dp, 12.dp, 16.dp, 8.dp)
            }
        // Zero width with weight 1 splits the row into three equal columns.
        toggleTimeRange.addView(btn30d, _lp.linear(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        toggleTimeRange.addView(btn90d, _lp.linear(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        toggleTimeRange.addView(btnAll, _lp.linear(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        // This runs before the listener is attached in onViewCreated, so the initial check
        // triggers no load; setupTimeRangeToggle makes that first call itself.
        toggleTimeRange.check(
            when (selectedRange) {
                TimeRange.DAYS_30 -> btn30d.id
                TimeRange.DAYS_90 -> btn90d.id
                else -> btnAll.id
            }
        )

        // ---- Charts ----
        chartAvgPrice = LineChart::class.java.getConstructor(Context::class.java).newInstance(ctx)
            .also { ensureId(it) }
            .apply {
                ensureId(this)
                // A fixed 200dp height lets the three charts stack inside the scroll view instead
                // of competing for its height.
                layoutParams = _lp.linear(LinearLayout.LayoutParams.MATCH_PARENT, 200.dp).apply { topMargin = 8.dp }
            }

        chartVolume = BarChart::class.java.getConstructor(Context::class.java).newInstance(ctx)
            .also { ensureId(it) }
            .apply {
                ensureId(this)
                layoutParams = _lp.linear(LinearLayout.LayoutParams.MATCH_PARENT, 200.dp).apply { topMargin = 8.dp }
            }

        chartBalance = LineChart::class.java.getConstructor(Context::class.java).newInstance(ctx)
            .also { ensureId(it) }
            .apply {
                ensureId(this)
                layoutParams = _lp.linear(LinearLayout.LayoutParams.MATCH_PARENT, 200.dp).apply { topMargin = 8.dp }
            }

        // Children go title, chart, title, chart, title, chart; the 8dp and 16dp top margins
        // separate the sections.
        val chartContentLayout = LinearLayout(ctx).apply {
            ensureId(this)
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp, 0, 16.dp, 16.dp)

            addView(MaterialTextView(ctx).apply {
                ensureId(this)
                text = "采购均价走势"
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                layoutParams = _lp.linear().apply { topMargin = 8.dp }
            })
            addView(chartAvgPrice)

            addView(MaterialTextView(ctx).apply {
                ensureId(this)
                text = "采购量走势"
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                layoutParams = _lp.linear().apply { topMargin = 16.dp }
            })
            addView(chartVolume)

            addView(MaterialTextView(ctx).apply {
                ensureId(this)
                text = "应付余额走势"
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurface))
                layoutParams = _lp.linear().apply { topMargin = 16.dp }
            })
            addView(chartBalance)
        }

        chartContainer = chartContentLayout

        // Holds a single child, chartContainer, and scrolls the charts when their combined height
        // exceeds the space below the toggle.
        val scrollView = NestedScrollView::class.java.getConstructor(Context::class.java).newInstance(ctx)
            .also { ensureId(it) }
            .apply {
                ensureId(this)
                lp(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                clipToPadding = false
            }
        scrollView.addView(chartContainer)

        // ---- Empty state ----
        emptyState = LinearLayout(ctx).apply {
            // It starts GONE, and only renderAvgPriceChart makes it visible, when the supplier
            // series is empty.
            ensureId(this)
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER
            layoutParams = _lp.view(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            visibility = View.GONE

            addView(MaterialTextView(ctx).apply {
                ensureId(this)
                text = "暂无趋势数据"
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
                layoutParams = _lp.linear()
            })
            addView(MaterialTextView(ctx).apply {
                ensureId(this)
                text = "该供应商还没有采购记录"
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOutline))
                layoutParams = _lp.linear().apply { topMargin = 4.dp }
            })
        }

        // emptyState is added last, so it draws above earlier siblings wherever they overlap.
        val root = ConstraintLayout(ctx).apply {
            layoutParams = _lp.view(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ensureId(this)
        }
        root.addView(toggleTimeRange)
        root.addView(scrollView)
        root.addView(emptyState)

        val set = ConstraintSet()
        // The clone happens after all three children are added, so the set already knows their ids
        // when constraints are added.
        set.clone(root)
        val batch = ConstraintBatchScope(set)
        ConstraintScope(ensureId(toggleTimeRange), batch.set).apply {
            fillX()
            tt(ConstraintSet.PARENT_ID)
        }
        ConstraintScope(ensureId(scrollView), batch.set).apply {
            fillX()
            tb(toggleTimeRange.id)
            bb(ConstraintSet.PARENT_ID)
            // Zero width and height mean match-constraints, so the scroll view fills the space
            // between the toggle's bottom and the parent's bottom.
            width(0)
            height(0)
        }
        ConstraintScope(ensureId(emptyState), batch.set).apply {
            fill()
            width(0)
            height(0)
        }
        // Writes the collected constraints onto the root's children; without this step they keep
        // no constraints.
        set.applyTo(root)

        return root
    }

    /**
     * The icon tint follows the same checked/unchecked text colours. With the background list, an
     * unchecked button's tint is 0, which makes it transparent.
     */
    private fun applyToggleStyle(button: MaterialButton, bg: ColorStateList, fg: ColorStateList) {
        button.backgroundTintList = bg
        button.setTextColor(fg)
        button.iconTint = fg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one view model with anything else in the
        // same activity. It must be set before setupTimeRangeToggle and observeData, which both
        // use it.
        viewModel = ViewModelProvider(requireActivity())[SupplierDetailViewModel::class.java]

        // Charts are styled before the observers attach, so the first rendered data already has
        // its axis and legend settings.
        setupCharts()
        setupTimeRangeToggle()
        observeData()
    }

    private fun setupTimeRangeToggle() {
        // Unchecked events are skipped, so each switch between buttons loads exactly once, for the
        // newly checked one. Any id other than the two day buttons maps to ALL.
        toggleTimeRange.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            val range = when (checkedId) {
                btn30d.id -> TimeRange.DAYS_30
                btn90d.id -> TimeRange.DAYS_90
                else -> TimeRange.ALL
            }
            selectedRange = range
            viewModel.supplierTrend_load(range)
        }
        // Issues the first load for the pre-checked range, since that check() fired no listener.
        viewModel.supplierTrend_load(selectedRange)
    }

    private fun setupCharts() {
        setupLineChart(chartAvgPrice)
        setupBarChart(chartVolume)
        setupLineChart(chartBalance)
    }

    /**
     * Granularity 1 keeps x labels on whole numbers, so each label lines up with one integer index
     * from IndexAxisValueFormatter. The empty no-data text leaves the chart blank until data
     * arrives.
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
     * Matches setupLineChart except that the left-axis grid setting is left at its default.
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
     * Each subscription is tied to viewLifecycleOwner and re-renders one chart per delivered
     * value. The average-price value is destructured into the supplier series and the global
     * series.
     */
    private fun observeData() {
        // Avg-price chart
        viewModel.supplierTrend_avgPriceFlow.reader.bindToLatest(viewLifecycleOwner) { (sup, global) ->
            renderAvgPriceChart(sup, global)
        }
        // Volume chart
        viewModel.supplierTrend_volumeFlow.reader.bindToLatest(viewLifecycleOwner) { data ->
            renderVolumeChart(data)
        }
        // Balance chart
        viewModel.supplierTrend_balanceFlow.reader.bindToLatest(viewLifecycleOwner) { data ->
            renderBalanceChart(data)
        }
    }

    /**
     * Only this method toggles the chart column and the empty state. An empty supplier series
     * hides all three charts and shows the empty panel, whatever the other flows hold.
     */
    private fun renderAvgPriceChart(supplierData: List<SupplierAvgPricePoint>, globalData: List<SupplierAvgPricePoint>) {
        val showData = supplierData.isNotEmpty()
        chartContainer.visibility = if (showData) View.VISIBLE else View.GONE
        emptyState.visibility = if (showData) View.GONE else View.VISIBLE
        if (!showData) return

        // The x labels come from the supplier series alone. Each global point is placed at the
        // supplier index with the same day; global points on days the supplier lacks are skipped.
        val labels = supplierData.map { formatDate(it.dateMs, "MM-dd") }
        // Keys include the year, unlike the MM-dd labels. For example, supplier points on 03-01,
        // 03-05 and 03-09 map to indices 0, 1 and 2; a global point on 03-05 is plotted at x=1. If
        // two supplier points fall on the same day, associate keeps the later index.
        val dayIndex = supplierData.withIndex().associate { (i, p) -> formatDate(p.dateMs, "yyyy-MM-dd") to i }

        val supEntries = supplierData.mapIndexed { i, p ->
            Entry(i.toFloat(), p.avgPrice.toFloat())
        }
        val supDs = LineDataSet(supEntries, "供应商均价").apply {
            color = resolveThemeColor(androidx.appcompat.R.attr.colorPrimary)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
        }

        // The supplier set is added first, so it leads the legend and is drawn under the global
        // line.
        val sets = mutableListOf(supDs)

        // When no global day matches a supplier day, globalEntries is empty, but the dashed set is
        // still added and so still appears in the legend.
        if (globalData.isNotEmpty()) {
            val globalEntries = globalData.mapNotNull { p ->
                dayIndex[formatDate(p.dateMs, "yyyy-MM-dd")]?.let { i -> Entry(i.toFloat(), p.avgPrice.toFloat()) }
            }
            val globDs = LineDataSet(globalEntries, "全局均价").apply {
                color = resolveThemeColor(com.google.android.material.R.attr.colorOutline)
                lineWidth = 1.5f
                enableDashedLine(10f, 5f, 0f)
                setDrawCircles(false)
                setDrawValues(false)
            }
            sets.add(globDs)
        }

        // Labels are indexed by supplier position, matching the x values given to both sets.
        chartAvgPrice.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chartAvgPrice.data = LineData(sets.toList())
        chartAvgPrice.invalidate()
    }

    private fun renderVolumeChart(data: List<SupplierVolumePoint>) {
        // An empty list returns early, so the chart keeps whatever data it last showed, and
        // visibility is left to renderAvgPriceChart.
        if (data.isEmpty()) return

        val labels = data.map { formatDate(it.dateMs, "MM-dd") }
        val barEntries = data.mapIndexed { i, p ->
            BarEntry(i.toFloat(), p.headCount.toFloat())
        }
        val barDs = BarDataSet(barEntries, "采购头数").apply {
            color = resolveThemeColor(androidx.appcompat.R.attr.colorPrimary)
            setDrawValues(false)
        }

        chartVolume.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Bars sit one x unit apart, so a width of 0.8 leaves a 0.2 gap between neighbouring bars.
        chartVolume.data = BarData(barDs).apply { barWidth = 0.8f }
        chartVolume.invalidate()
    }

    private fun renderBalanceChart(data: List<SupplierBalancePoint>) {
        // As with volume, an empty list keeps the previous balance chart data unchanged.
        if (data.isEmpty()) return

        val labels = data.map { formatDate(it.dateMs, "MM-dd") }
        val entries = data.mapIndexed { i, p ->
            Entry(i.toFloat(), p.cumulativeBalance.toFloat())
        }
        val ds = LineDataSet(entries, "应付余额").apply {
            color = resolveThemeColor(androidx.appcompat.R.attr.colorError)
            lineWidth = 2f
            setDrawCircles(true)
            circleRadius = 3f
            setCircleColor(color)
            setDrawValues(false)
            setDrawFilled(true)
            fillColor = color
            // The fill reuses the line colour at alpha 30 out of 255, so the area under the line
            // shows only a faint tint.
            fillAlpha = 30
        }

        chartBalance.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chartBalance.data = LineData(ds)
        chartBalance.invalidate()
    }

    /**
     * Passing true to resolveAttribute follows references to the final colour value. Its boolean
     * result is not checked, so an attribute the theme lacks returns the TypedValue's initial data
     * of 0. requireContext throws when the fragment is detached.
     */
    private fun resolveThemeColor(attr: Int): Int {
        val tv = TypedValue()
        requireContext().theme.resolveAttribute(attr, tv, true)
        return tv.data
    }

    companion object {
        /**
         * Takes no arguments; the supplier being shown comes from the shared activity view model,
         * not from fragment arguments.
         */
        fun newInstance(): SupplierTrendFragment {
            return SupplierTrendFragment()
        }
    }
}
