/*
 * Builds a scrolling column of four titled text sections in code and fills them from the
 * SupplierDetailViewModel shared with the host activity. onCreateView creates the views and keeps
 * each section's body text view in a lateinit field. onViewCreated then fetches the view model and
 * subscribes with viewLifecycleOwner, so the render methods only run once those fields are set.
 * The stats flow fills the totals, grades and payments sections. The score and total flows are
 * combined to fill the ranking section.
 */
package com.alvotro.manager.supplier.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core._unit
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.flow.combine

/**
 * Supplier stats tab: ranking score and total, purchase totals, grade shares and recent payments
 * from the detail view model, built in code like the trend tab.
 */
class SupplierStatsFragment : Fragment() {

    /**
     * Assigned in onViewCreated from the activity scope, so it is not usable from onCreateView.
     */
    private lateinit var viewModel: SupplierDetailViewModel
    /**
     * The four body views are assigned in onCreateView. The render methods only write text into
     * them.
     */
    private lateinit var tvRanking: MaterialTextView
    private lateinit var tvTotals: MaterialTextView
    private lateinit var tvGrades: MaterialTextView
    private lateinit var tvPayments: MaterialTextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val column = LinearLayout(ctx).apply {
            ensureId(this)
            orientation = LinearLayout.VERTICAL
            setPadding(16.dp, 8.dp, 16.dp, 16.dp)
        }
        // Adds a title view and then a body view to the column and returns the body view. The
        // calls below therefore set the on-screen order of the sections.
        fun section(title: String): MaterialTextView {
            column.addView(MaterialTextView(ctx).apply {
                text = title
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleSmall)
                layoutParams = _lp.linear().apply { topMargin = 12.dp }
            })
            return MaterialTextView(ctx).apply {
                ensureId(this)
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
                // The body text takes its muted colour from the current theme rather than from a
                // fixed value.
                setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
                setLineSpacing(4.dp.toFloat(), 1f)
                layoutParams = _lp.linear().apply { topMargin = 4.dp }
                column.addView(this)
            }
        }
        tvRanking = section("综合评分")
        tvTotals = section("累计采购")
        tvGrades = section("等级分布")
        tvPayments = section("最近付款")
        // Long grade or payment lists make the column taller than the screen, so it is wrapped in
        // a NestedScrollView.
        return NestedScrollView(ctx).apply {
            ensureId(this)
            layoutParams = _lp.view(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(column)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shared with the host activity and the other tabs.
        viewModel = ViewModelProvider(requireActivity())[SupplierDetailViewModel::class.java]

        // A null stats value is skipped, so the sections keep whatever text they already show,
        // which is empty before the first real value.
        viewModel.supplierStats_dataFlow.reader.bindToLatest(viewLifecycleOwner) { stats ->
            if (stats != null) renderStats(stats)
        }
        // combine waits until both flows have emitted once, then emits again when either one
        // changes. The pair is destructured in the lambda.
        viewModel.supplierRanking_scoreFlow.reader
            .combine(viewModel.supplierRanking_totalFlow.reader) { score, total -> score to total }
            .bindToLatest(viewLifecycleOwner) { (score, total) -> renderRanking(score, total) }
    }

    private fun renderRanking(score: SupplierScore?, total: Int) {
        // Without a score the rank and total are not shown at all, even if a total is known.
        if (score == null) {
            tvRanking.text = "暂无评分"
            return
        }
        // The composite score is formatted with one decimal in the default locale, so 87.46 shows
        // as 87.5. Each of the three dimension scores is passed through dimension().
        tvRanking.text = "综合 ${String.format("%.1f", score.compositeScore)}分 · 第${score.rank}名 / 共${total}家\n" +
            "屠宰率 ${dimension(score.dressScore)} · 甲级占比 ${dimension(score.gradeScore)} · 价格稳定 ${dimension(score.priceStabilityScore)}"
    }

    /** A negative dimension score means the supplier has no data for it. */
    private fun dimension(value: Int) = if (value < 0) "—" else "${value}分"

    private fun renderStats(stats: SupplierStatsData) {
        // A null dressing percentage shows a dash. Otherwise it gets one decimal and a percent
        // sign, so 72.345 becomes 72.3%.
        val dress = stats.dressPercentage?.let { String.format("%.1f%%", it) } ?: "—"
        tvTotals.text = "头数 ${stats.headCount}头 · 总重 ${_unit.Kg.strFromG(stats.totalWeightGram)}kg\n" +
            "应付 ${SupplierDetailViewModel.formatMoneyFen(stats.totalAmountFen)} · " +
            "未结 ${SupplierDetailViewModel.formatMoneyFen(stats.outstandingFen)}\n" +
            "平均屠宰率 $dress"
        // Each grade goes on its own line, in list order. An empty list shows a placeholder text
        // instead of a blank.
        tvGrades.text = if (stats.gradeDistribution.isEmpty()) "暂无定级" else stats.gradeDistribution.joinToString("\n") {
            "${it.gradeName}  ${it.count}头  ${String.format("%.1f%%", it.percentage)}"
        }
        tvPayments.text = if (stats.recentPayments.isEmpty()) "暂无付款" else stats.recentPayments.joinToString("\n") {
            "${it.dateText}  ${it.amountText}  ${it.remark}"
        }
    }

    /**
     * resolveAttribute resolves references (true) and the colour is read from data. If the theme
     * lacks the attribute, data stays at its default of 0.
     */
    private fun resolveThemeColor(attrRes: Int): Int {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    /**
     * Takes no arguments because all of its data comes from the shared view model.
     */
    companion object {
        fun newInstance(): SupplierStatsFragment = SupplierStatsFragment()
    }
}
