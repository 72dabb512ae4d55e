/*
 * Builds the overview tab's screen entirely in code and fills it from the parent fragment's view
 * model. onCreateView calls the build helpers, which create each card and store the labels and
 * containers that will later change in lateinit fields. It then stacks the cards in a vertical
 * LinearLayout inside a ScrollView. onViewCreated binds the view model's flows to
 * viewLifecycleOwner and writes each emission into those fields, so the build step must run first.
 * Unpaid supplier and customer rows are rebuilt from scratch on each list emission, and each row
 * opens the matching detail screen when tapped.
 */
package com.alvotro.manager.overview

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.dalsaren.dsl.pxml.visible
import com.google.android.material.R as MaterialR
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.customer.detail.CustomerDetailActivity
import com.alvotro.manager.supplier.detail.SupplierDetailActivity

/**
 * Overview tab content hosted inside [OverviewFragment].
 */
class OverviewPageFragment : Fragment() {

    /**
     * Re-evaluated on every access: it looks up the parent fragment and casts it to
     * OverviewFragment, so this page only works when hosted directly by an OverviewFragment.
     * requireParentFragment throws if there is no parent, and the cast throws if the parent is
     * another type.
     */
    private val viewModel get() = (requireParentFragment() as OverviewFragment).viewModel

    // 核心指标 labels
    private lateinit var revenueLabel: TextView
    private lateinit var expenseLabel: TextView
    private lateinit var profitLabel: TextView
    private lateinit var receivableLabel: TextView

    // 逾期预警
    private lateinit var overdueCard: View
    private lateinit var overdueCountLabel: TextView
    private lateinit var overdueAmountLabel: TextView
    private lateinit var emptyOverdueHint: TextView

    // 自宰看板
    private lateinit var slaughterCard: View
    /**
     * The dashboard labels are written by two observers. The second summary observer fills
     * purchase, sales and profit, and the slaughter observer fills the slaughter head count and
     * weight.
     */
    private lateinit var purchaseCountLabel: TextView
    private lateinit var purchaseAmountLabel: TextView
    private lateinit var slaughterCountLabel: TextView
    private lateinit var slaughterWeightLabel: TextView
    private lateinit var salesCountLabel: TextView
    private lateinit var salesAmountLabel: TextView
    private lateinit var slaughterProfitLine: TextView

    // Unpaid list
    private lateinit var unpaidSupplierContainer: LinearLayout
    /**
     * Each container is cleared and refilled on every list emission, and its paired empty hint is
     * shown only when the list is empty.
     */
    private lateinit var unpaidCustomerContainer: LinearLayout
    private lateinit var emptySupplierHint: TextView
    private lateinit var emptyCustomerHint: TextView

    /**
     * Builds the whole view tree in code and uses neither the inflater nor the container. The
     * returned ScrollView becomes the fragment's root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val ctx = requireContext()

        // All builders run before content is assembled. buildOverdueCard and buildSlaughterCard
        // assign overdueCard, emptyOverdueHint and slaughterCard, which are read below;
        // buildSummaryCard and buildUnpaidSection return their cards instead.
        val summaryCard = buildSummaryCard(ctx)
        buildOverdueCard(ctx)
        buildSlaughterCard(ctx)
        // The trailing lambda receives the section's row container and empty hint and stores them
        // in the supplier fields. buildUnpaidSection is shared by both sections and does not know
        // which fields to set.
        val supplierSection = buildUnpaidSection(ctx, "未付供应商", "暂无未付供应商 ✓") { c, h ->
            unpaidSupplierContainer = c; emptySupplierHint = h
        }
        // Only the customer section passes 24 as the bottom margin. It is the last card in the
        // scroll content, so this adds space after it.
        val customerSection = buildUnpaidSection(ctx, "未收客户", "暂无未收客户 ✓", 24) { c, h ->
            unpaidCustomerContainer = c; emptyCustomerHint = h
        }

        // ScrollView accepts a single direct child, so all cards go into this vertical
        // LinearLayout first.
        val content = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT, WRAP_CONTENT)
            addView(summaryCard)
            addView(overdueCard)
            // The empty-overdue hint sits right after the overdue card, and the overdue observer
            // shows exactly one of the two.
            addView(emptyOverdueHint)
            addView(slaughterCard)
            addView(supplierSection)
            addView(customerSection)
        }
        return ScrollView(ctx).apply {
            ensureId()
            lp(MATCH_PARENT, MATCH_PARENT)
            isVerticalScrollBarEnabled = false
            addView(content)
        }
    }

    /**
     * Each binding is given viewLifecycleOwner, the view's lifecycle rather than the fragment's,
     * and writes only into labels created in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null summary and a customer count of zero both hide the card and show the hint. Until
        // the first emission, the card stays GONE as set in buildOverdueCard, and the hint keeps
        // its default visibility.
        viewModel.overdue_summaryFlow.reader.bindToLatest(viewLifecycleOwner) { summary ->
            if (summary != null && summary.customerCount > 0) {
                overdueCard.visible(true)
                emptyOverdueHint.visible(false)
                overdueCountLabel.text = summary.customerCount.toString()
                // Shows the largest single owed amount, formatted with formatMoney rather than the
                // formatYuan used elsewhere in this file.
                overdueAmountLabel.text = OverviewViewModel.formatMoney(summary.maxOwedAmount)
            } else {
                overdueCard.visible(false)
                emptyOverdueHint.visible(true)
            }
        }

        // Null summaries are skipped, so the labels keep their last values, or the ¥0 placeholder
        // from buildMetricLabel, until a non-null summary arrives.
        viewModel.summaryFlow.reader.bindToLatest(viewLifecycleOwner) { summary ->
            summary ?: return@bindToLatest
            // The cell titles already end in (¥), so a leading ¥ is stripped. removePrefix leaves
            // the text unchanged when it does not start with ¥.
            revenueLabel.text = OverviewViewModel.formatYuan(summary.salesRevenueYuan).removePrefix("¥")
            // Total expense combines purchases and audit expenses. For example, 800 in purchases
            // plus 200 in audit expenses shows 1000 before formatting.
            val allExpense = summary.purchaseTotalYuan + summary.auditExpenseYuan
            expenseLabel.text = OverviewViewModel.formatYuan(allExpense).removePrefix("¥")
            profitLabel.text = OverviewViewModel.formatYuan(summary.profitYuan).removePrefix("¥")
            // Zero profit counts as non-negative and gets the tertiary color; only a value below
            // zero switches to the error color.
            profitLabel.setTextColor(
                profitLabel.materialColor(
                    if (summary.profitYuan >= 0) MaterialR.attr.colorTertiary else AppCompatR.attr.colorError
                )
            )
            receivableLabel.text = OverviewViewModel.formatYuan(summary.receivableYuan).removePrefix("¥")
        }

        // 自宰看板（采购/销售头数+金额 + 利润）
        viewModel.summaryFlow.reader.bindToLatest(viewLifecycleOwner) { summary ->
            summary ?: return@bindToLatest
            // This second observer of summaryFlow feeds the dashboard rows. Unlike the metric
            // cells, these amounts keep their ¥ prefix because the row titles carry no unit.
            purchaseCountLabel.text = "${summary.purchaseHeadCount}头"
            purchaseAmountLabel.text = OverviewViewModel.formatYuan(summary.purchaseTotalYuan)
            salesCountLabel.text = "${summary.salesOrderCount}车"
            salesAmountLabel.text = OverviewViewModel.formatYuan(summary.salesRevenueYuan)

            // The dashboard repeats the same profit value as the metric cell and uses the same
            // sign-based color rule.
            slaughterProfitLine.text = OverviewViewModel.formatYuan(summary.profitYuan)
            slaughterProfitLine.setTextColor(
                slaughterProfitLine.materialColor(
                    if (summary.profitYuan >= 0) MaterialR.attr.colorTertiary else AppCompatR.attr.colorError
                )
            )
        }

        // Slaughter figures come from a separate flow, and a null value leaves the previous count
        // and weight in place.
        viewModel.slaughterFlow.reader.bindToLatest(viewLifecycleOwner) { slaughter ->
            slaughter ?: return@bindToLatest
            // %.2f rounds to two decimals using the default locale. For example, 123.456 becomes
            // 123.46, and the label reads 123.46kg.
            val weightStr = String.format("%.2f", slaughter.carcassWeightKg)
            // toInt() turns the head count into a whole number. For a floating value any fraction
            // is dropped, so 12.9 shows as 12头.
            slaughterCountLabel.text = "${slaughter.carcassHead.toInt()}头"
            slaughterWeightLabel.text = weightStr + "kg"
        }

        // The list is rebuilt from scratch on each emission: the old rows are removed and one new
        // row is added per supplier, in list order.
        viewModel.unpaidSuppliersFlow.reader.bindToLatest(viewLifecycleOwner) { list ->
            unpaidSupplierContainer.removeAllViews()
            if (list.isEmpty()) {
                emptySupplierHint.visible(true)
            } else {
                emptySupplierHint.visible(false)
                // Supplier rows are built with isWarning = false. Each row's click opens the
                // supplier detail screen for that supplierId and calls requireContext() at click
                // time.
                list.forEach { u ->
                    unpaidSupplierContainer.addView(
                        buildUnpaidRow(
                            name = u.supplierName,
                            amount = OverviewViewModel.formatYuan(u.unpaidYuan),
                            daysText = OverviewViewModel.formatDaysAgo(u.lastDateMs),
                            isWarning = false,
                            onClickAction = {
                                SupplierDetailActivity.start(requireContext(), u.supplierId)
                            },
                        ),
                    )
                }
            }
        }

        viewModel.unpaidCustomersFlow.reader.bindToLatest(viewLifecycleOwner) { list ->
            unpaidCustomerContainer.removeAllViews()
            if (list.isEmpty()) {
                emptyCustomerHint.visible(true)
            } else {
                emptyCustomerHint.visible(false)
                list.forEach { u ->
                    val days = OverviewViewModel.daysSince(u.lastPaymentMs)
                    // Only customers with more than 30 days since their last payment are flagged.
                    // For example, 31 days shows the warning style, while exactly 30 does not.
                    val isOverdue = days > 30
                    unpaidCustomerContainer.addView(
                        buildUnpaidRow(
                            name = u.customerName,
                            amount = OverviewViewModel.formatYuan(u.unpaidYuan),
                            daysText = OverviewViewModel.formatDaysAgo(u.lastPaymentMs),
                            isWarning = isOverdue,
                            onClickAction = {
                                CustomerDetailActivity.start(requireContext(), u.customerId)
                            },
                        ),
                    )
                }
            }
        }
    }

    // ============================================================
    // Summary card
    // ============================================================

    private fun buildSummaryCard(ctx: Context): View {
        // Each metric label is created here and kept in its field so the summary observer can
        // update it. The color attribute passed in sets its text color.
        revenueLabel = buildMetricLabel(ctx, AppCompatR.attr.colorPrimary)
        expenseLabel = buildMetricLabel(ctx, AppCompatR.attr.colorError)
        profitLabel = buildMetricLabel(ctx, MaterialR.attr.colorTertiary)
        receivableLabel = buildMetricLabel(ctx, MaterialR.attr.colorSecondary)

        // Two rows of two cells form a 2x2 grid, with revenue and expense on top and profit and
        // receivable below.
        val row1 = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            addView(summaryCell(ctx, revenueLabel, "总收入(¥)"))
            addView(summaryCell(ctx, expenseLabel, "总支出(¥)"))
        }
        val row2 = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            addView(summaryCell(ctx, profitLabel, "总利润(¥)"))
            addView(summaryCell(ctx, receivableLabel, "应收余额(¥)"))
        }

        return MaterialCardView(ctx).apply {
            ensureId()
            lp(MATCH_PARENT)
            margin(16, 12, 16)
            cardElevation = 0f
            radius = 16.dp.toFloat()
            setCardBackgroundColor(materialColor(MaterialR.attr.colorSurfaceContainerLow))
            addView(
                LinearLayout(ctx).apply {
                    ensureId()
                    orientation = LinearLayout.VERTICAL
                    lp(MATCH_PARENT)
                    addView(row1)
                    addView(row2)
                },
            )
        }
    }

    /**
     * Stacks a value label under a centered title. A weight of 1 gives the two cells of a row
     * equal shares of its width.
     */
    private fun summaryCell(
        ctx: Context,
        valueView: TextView,
        title: String,
    ): View {
        val titleLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = title
            textSize = 13f
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
            gravity = Gravity.CENTER
        }

        return LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.linear(MATCH_PARENT, weight = 1f)
            pad(top = 12, bottom = 12)
            addView(titleLabel)
            // The value view is created by the caller and held in a field, so it is only added
            // here, not built.
            addView(valueView.margin(top = 4))
        }
    }

    // ============================================================
    // Overdue card
    // ============================================================

    private fun buildOverdueCard(ctx: Context) {
        // Builds the overdue warning card and a separate empty hint, storing both in fields
        // instead of returning them. onCreateView adds them to the content afterwards.
        overdueCountLabel = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 32f
            setTextColor(materialColor(AppCompatR.attr.colorError))
            gravity = Gravity.CENTER
        }
        overdueAmountLabel = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 32f
            setTextColor(materialColor(AppCompatR.attr.colorError))
            gravity = Gravity.CENTER
        }

        val statRow = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            addView(statCol(ctx, overdueCountLabel, "逾期客户"))
            addView(statCol(ctx, overdueAmountLabel, "最大逾期额"))
        }

        val hintLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = "点击查看逾期客户详情 →"
            textSize = 13f
            setTextColor(materialColor(AppCompatR.attr.colorPrimary))
            gravity = Gravity.CENTER
        }.lp(MATCH_PARENT).margin(top = 8)

        val card = MaterialCardView(ctx).apply {
            ensureId()
            lp(MATCH_PARENT)
            margin(16, 16, 16)
            pad(16)
            setCardBackgroundColor(materialColor(MaterialR.attr.colorErrorContainer))
            cardElevation = 0f
            radius = 16.dp.toFloat()
            addView(
                LinearLayout(ctx).apply {
                    ensureId()
                    orientation = LinearLayout.VERTICAL
                    lp(MATCH_PARENT)
                    addView(
                        MaterialTextView(ctx).apply {
                            ensureId()
                            text = "⚠ 逾期应收预警"
                            textSize = 16f
                            setTextColor(materialColor(MaterialR.attr.colorOnErrorContainer))
                            typeface = Typeface.DEFAULT_BOLD
                        }.margin(bottom = 12),
                    )
                    addView(statRow)
                    addView(hintLabel)
                },
            )
        }
        // Tapping anywhere on the card starts OverdueListActivity with an explicit Intent, using
        // the context captured when the view was built.
        card.onClick {
            startActivity(Intent(ctx, OverdueListActivity::class.java))
        }
        // The card starts hidden. The overdue observer makes it visible only when there is at
        // least one overdue customer.
        card.visibility = View.GONE
        overdueCard = card

        emptyOverdueHint = MaterialTextView(ctx).apply {
            ensureId()
            text = "暂无逾期应收 ✓"
            textSize = 14f
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
            gravity = Gravity.CENTER
        }.lp(MATCH_PARENT).margin(top = 16, bottom = 8)
    }

    /**
     * Stacks a large value label above its smaller title. A weight of 1 splits the stat row evenly
     * between the overdue count and the largest amount.
     */
    private fun statCol(ctx: Context, valueLabel: TextView, title: String): LinearLayout {
        return LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.linear(MATCH_PARENT, weight = 1f)
            addView(valueLabel)
            addView(
                MaterialTextView(ctx).apply {
                    ensureId()
                    text = title
                    textSize = 13f
                    setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
                    gravity = Gravity.CENTER
                },
            )
        }
    }

    // ============================================================
    // Slaughter dashboard
    // ============================================================

    private fun buildSlaughterCard(ctx: Context) {
        // The profit line is bold and right-aligned. Its color is not set here; the summary
        // observer sets it according to the sign of the profit.
        slaughterProfitLine = MaterialTextView(ctx).apply {
            ensureId()
            textSize = 15f
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.END
        }

        // These six labels come from buildBodyLabel with MATCH_PARENT width, but statRow3 replaces
        // their layout params and gravity when it places them.
        purchaseCountLabel = buildBodyLabel(ctx)
        purchaseAmountLabel = buildBodyLabel(ctx)
        slaughterCountLabel = buildBodyLabel(ctx)
        slaughterWeightLabel = buildBodyLabel(ctx)
        salesCountLabel = buildBodyLabel(ctx)
        salesAmountLabel = buildBodyLabel(ctx)

        val card = MaterialCardView(ctx).apply {
            ensureId()
            lp(MATCH_PARENT)
            margin(16, 16, 16)
            cardElevation = 0f
            radius = 16.dp.toFloat()
            setCardBackgroundColor(materialColor(MaterialR.attr.colorSurfaceContainerLow))
            addView(
                LinearLayout(ctx).apply {
                    ensureId()
                    orientation = LinearLayout.VERTICAL
                    lp(MATCH_PARENT)
                    pad(16)
                    addView(buildSectionHeader(ctx, "自宰"))
                    // The top margins space the rows below the header: 14 for the first row and 10
                    // for each row after it.
                    addView(statRow3(ctx, "采购", purchaseCountLabel, purchaseAmountLabel).margin(top = 14))
                    addView(statRow3(ctx, "屠宰", slaughterCountLabel, slaughterWeightLabel).margin(top = 10))
                    addView(statRow3(ctx, "销售", salesCountLabel, salesAmountLabel).margin(top = 10))
                    addView(profitRow(ctx, "利润", slaughterProfitLine).margin(top = 10))
                },
            )
        }
        slaughterCard = card
    }

    /**
     * Lays out a title and two values as three equal columns; each child gets width 0 and weight
     * 1, so each takes a third of the row. It also overwrites the gravity and layout params of the
     * passed-in views.
     */
    private fun statRow3(
        ctx: Context,
        title: String,
        countView: TextView,
        amountView: TextView,
    ): View {
        val titleLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = title
            textSize = 14f
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
        }
        return LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            titleLabel.layoutParams = _lp.linear(0, weight = 1f)
            addView(titleLabel)
            countView.gravity = Gravity.END
            countView.layoutParams = _lp.linear(0, weight = 1f)
            addView(countView)
            amountView.gravity = Gravity.END
            amountView.layoutParams = _lp.linear(0, weight = 1f)
            addView(amountView)
        }
    }

    /**
     * Gives the title weight 1 and the value weight 2, so the value spans the last two thirds of
     * the row. Its right edge lines up with the amount column of the statRow3 rows above.
     */
    private fun profitRow(ctx: Context, title: String, valueView: TextView): View {
        val titleLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = title
            textSize = 14f
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
        }
        return LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            titleLabel.layoutParams = _lp.linear(0, weight = 1f)
            addView(titleLabel)
            valueView.gravity = Gravity.END
            valueView.layoutParams = _lp.linear(0, weight = 2f)
            addView(valueView)
        }
    }

    // ============================================================
    // Unpaid section
    // ============================================================

    private fun buildUnpaidSection(
        ctx: Context,
        title: String,
        emptyText: String,
        bottomMargin: Int = 0,
        assign: (container: LinearLayout, emptyHint: TextView) -> Unit,
    ): View {
        // The row container starts empty, and the unpaid observers fill it with rows.
        val container = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT)
        }

        // 空提示
        val emptyHint = MaterialTextView(ctx).apply {
            ensureId()
            text = emptyText
            textSize = 14f
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
            gravity = Gravity.CENTER
        }.lp(MATCH_PARENT).margin(top = 8, bottom = 8)

        // Hands the container and hint back through assign before the card is built, so the
        // caller's fields are set while onCreateView is still running.
        assign(container, emptyHint)

        return MaterialCardView(ctx).apply {
            ensureId()
            lp(MATCH_PARENT)
            // The fourth margin argument comes from bottomMargin, which defaults to 0.
            margin(16, 16, 16, bottomMargin)
            cardElevation = 0f
            radius = 16.dp.toFloat()
            setCardBackgroundColor(materialColor(MaterialR.attr.colorSurfaceContainerLow))
            addView(
                LinearLayout(ctx).apply {
                    ensureId()
                    orientation = LinearLayout.VERTICAL
                    lp(MATCH_PARENT)
                    pad(16)
                    addView(buildSectionHeader(ctx, title))
                    addView(container.margin(top = 8))
                    // The empty hint sits below the container. The observers toggle the hint,
                    // while an empty list simply leaves the container with no children.
                    addView(emptyHint)
                },
            )
        }
    }

    // ============================================================
    // Label helpers
    // ============================================================

    private fun buildMetricLabel(ctx: Context, colorAttr: Int): TextView {
        // ¥0 is only a placeholder; once a non-null summary arrives, the summary observer
        // overwrites it with text that has no ¥.
        return MaterialTextView(ctx).apply {
            ensureId()
            textSize = 24f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(materialColor(colorAttr))
            gravity = Gravity.CENTER
            text = "¥0"
        }
    }

    /**
     * Shared body style for the dashboard labels. Its MATCH_PARENT layout params do not last,
     * because statRow3 replaces them.
     */
    private fun buildBodyLabel(ctx: Context): TextView {
        return MaterialTextView(ctx).apply {
            ensureId()
            textSize = 15f
            setTextColor(materialColor(MaterialR.attr.colorOnSurface))
        }.lp(MATCH_PARENT)
    }

    private fun buildSectionHeader(ctx: Context, title: String): View {
        return MaterialTextView(ctx).apply {
            ensureId()
            text = title
            textSize = 16f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(materialColor(MaterialR.attr.colorOnSurface))
        }
    }

    /**
     * Builds one tappable unpaid row of name, amount and days text. Weights 2, 2 and 1 on
     * zero-width children give 40%, 40% and 20% of the row width. A warning row prefixes the name
     * with ⚠ and uses the error color.
     */
    private fun buildUnpaidRow(
        name: String,
        amount: String,
        daysText: String,
        isWarning: Boolean,
        onClickAction: () -> Unit,
    ): View {
        // Uses requireContext() rather than a passed context, so it must only be called while the
        // fragment is attached, as it is from the observers.
        val ctx = requireContext()

        val nameLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = if (isWarning) "⚠ $name" else name
            textSize = 15f
            gravity = Gravity.START
            setTextColor(
                materialColor(if (isWarning) AppCompatR.attr.colorError else MaterialR.attr.colorOnSurface)
            )
        }
        val amountLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = amount
            textSize = 15f
            gravity = Gravity.END
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(materialColor(MaterialR.attr.colorOnSurface))
        }
        val subLabel = MaterialTextView(ctx).apply {
            ensureId()
            text = daysText
            textSize = 13f
            gravity = Gravity.END
            setTextColor(materialColor(MaterialR.attr.colorOnSurfaceVariant))
        }

        val row = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            pad(top = 6, bottom = 6)
            nameLabel.layoutParams = _lp.linear(0, weight = 2f)
            addView(nameLabel)
            amountLabel.layoutParams = _lp.linear(0, weight = 2f)
            addView(amountLabel)
            subLabel.layoutParams = _lp.linear(0, weight = 1f)
            addView(subLabel)
        }
        // A tap on the row runs the caller's action, which opens the matching detail screen.
        row.onClick { onClickAction() }
        return row
    }

    companion object {
        private const val EXTRA_DIMENSION = "dimension"

        /**
         * Stores the name of dim, a String, in the arguments bundle under EXTRA_DIMENSION, rather
         * than the enum value itself.
         */
        fun newInstance(dim: TimeDimension): OverviewPageFragment {
            val fragment = OverviewPageFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_DIMENSION, dim.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
