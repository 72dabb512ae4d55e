/*
 * Shows one month's audit detail as a coloured profit card followed by five table sections
 * (purchase, slaughter, sales, freight, expense), each wrapped in a card. onCreate reads the month
 * from the launching intent, and buildBody then creates every section holder, stacks them
 * vertically and starts flow collection. Each section is rebound whenever its view model reader
 * emits; the profit and expense sections combine several readers. Tapping an expense field opens
 * an edit sheet whose result is saved through the view model.
 */
package com.alvotro.manager.audit.month.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.margin
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.card.MaterialCardView
import com.alvotro.manager.audit.core.db.AuditMonthEntity
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary
import com.alvotro.manager.audit.month.detail.section.HeroProfitHolder
import com.alvotro.manager.audit.month.detail.section.sectionMonthExpense_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthExpense_create
import com.alvotro.manager.audit.month.detail.section.sectionMonthFreight_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthFreight_create
import com.alvotro.manager.audit.month.detail.section.sectionMonthProfit_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthProfit_create
import com.alvotro.manager.audit.month.detail.section.sectionMonthPurchase_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthPurchase_create
import com.alvotro.manager.audit.month.detail.section.sectionMonthSales_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthSales_create
import com.alvotro.manager.audit.month.detail.section.sectionMonthSlaughter_bind
import com.alvotro.manager.audit.month.detail.section.sectionMonthSlaughter_create
import com.alvotro.manager.fleet.detail.FleetDetailActivity
import com.alvotro.manager.widget.form.PigTableSection
import kotlinx.coroutines.flow.combine

class AuditMonthDetailActivity : M3eScaffoldActivity() {
    /**
     * Overwritten in onCreate from EXTRA_MONTH before the base class runs; also used as the
     * toolbar title.
     */
    private var month = ""

    /**
     * The view model is created lazily on first access, and the factory captures month at that
     * moment, so nothing may touch viewModel before onCreate has assigned month.
     */
    private val viewModel: AuditMonthDetailViewModel by viewModels {
        AuditMonthDetailViewModelFactory(application, month)
    }

    // ==================== Toolbar ====================

    override fun buildTitle(): String = month

    // ==================== Section Holders ====================

    private lateinit var heroProfit: HeroProfitHolder
    /**
     * All these holders are assigned in buildBody, and the collectors in bindFlows use them, so
     * bindFlows must not run before buildBody has created them.
     */
    private lateinit var sectionPurchase: PigTableSection
    private lateinit var sectionSlaughter: PigTableSection
    private lateinit var sectionSales: PigTableSection
    private lateinit var sectionFreight: PigTableSection
    private lateinit var sectionExpense: PigTableSection

    // ==================== buildBody ====================

    override fun buildBody(container: FrameLayout): View {
        // The holders are created before the layout and before bindFlows so every collector finds
        // its lateinit target initialised.
        heroProfit = sectionMonthProfit_create(this)
        sectionPurchase = sectionMonthPurchase_create(this)
        sectionSlaughter = sectionMonthSlaughter_create(this)
        sectionSales = sectionMonthSales_create(this)
        sectionFreight = sectionMonthFreight_create(this)
        sectionExpense = sectionMonthExpense_create(this)

        // The trailing also runs bindFlows only after all six holders exist and have been added to
        // this column.
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            lp(MATCH_PARENT, WRAP_CONTENT)
            pad(top = 4, bottom = 24)

            addView(wrapInHeroCard(heroProfit.root))
            addView(wrapInCard(sectionPurchase))
            addView(wrapInCard(sectionSlaughter))
            addView(wrapInCard(sectionSales))
            addView(wrapInCard(sectionFreight))
            addView(wrapInCard(sectionExpense))
        }.also { bindFlows() }
    }

    /**
     * The hero card stands out from the table cards through a primary-colour background, no
     * stroke, a 20dp radius and 4dp elevation; its content gets 20dp padding on every side.
     */
    private fun wrapInHeroCard(content: View): View {
        content.pad(20, 20, 20, 20)
        return MaterialCardView(this).also {
            it.ensureId()
            it.lp(MATCH_PARENT, WRAP_CONTENT)
            it.margin(12, 4, 12, 4)
            it.radius = 20.dp.toFloat()
            it.setCardBackgroundColor(materialColor(it.context, androidx.appcompat.R.attr.colorPrimary))
            it.strokeWidth = 0
            it.cardElevation = 4.dp.toFloat()
            it.addView(content)
        }
    }

    /**
     * Table cards keep the default card background and a 12dp radius, and the section is padded
     * 16, 4, 16, 8 before it is added.
     */
    private fun wrapInCard(section: PigTableSection): View {
        section.pad(16, 4, 16, 8)
        return MaterialCardView(this).also {
            it.ensureId()
            it.lp(MATCH_PARENT, WRAP_CONTENT)
            it.margin(12, 4, 12, 4)
            it.radius = 12.dp.toFloat()
            it.addView(section)
        }
    }

    // ==================== Flow 绑定 ====================

    private fun bindFlows() {
        // Each section has its own block with its own collect, so every section updates from its
        // own readers.
        launchTasksOnStarted(
            {
                // combine emits only after all four flows have emitted at least once, then again
                // on any later change, so the hero card is always bound with the latest value of
                // each.
                combine(
                    viewModel.salesSummary.reader,
                    viewModel.purchaseSummary.reader,
                    viewModel.daySummary.reader,
                    viewModel.profitFlow
                ) { sales, purchase, daySummary, profit ->
                    ProfitData(sales, purchase, daySummary, profit)
                }.collect { data ->
                    sectionMonthProfit_bind(heroProfit, this, data.sales, data.purchase,
                        data.daySummary, data.profit)
                }
            },
            {
                // purchaseSummary is collected here and also inside the profit combine; both
                // places rebind from the same reader.
                viewModel.purchaseSummary.reader.collect { data ->
                    sectionMonthPurchase_bind(sectionPurchase, this, data)
                }
            },
            {
                viewModel.slaughterSummary.reader.collect { data ->
                    sectionMonthSlaughter_bind(sectionSlaughter, this, data)
                }
            },
            {
                viewModel.salesSummary.reader.collect { data ->
                    sectionMonthSales_bind(sectionSales, this, data)
                }
            },
            {
                // A tap on a freight row passes that row's fleetId to FleetDetailActivity.
                viewModel.fleetUnpaidFreight.reader.collect { list ->
                    sectionMonthFreight_bind(sectionFreight, this, list) { fleetId ->
                        FleetDetailActivity.start(this, fleetId, 0)
                    }
                }
            },
            {
                // Inside this block, month is the lambda parameter holding the month entity, not
                // the activity's month string. Passing that entity to the sheet means the sheet
                // opens with the values from the latest emission.
                combine(
                    viewModel.auditMonth.reader,
                    viewModel.daySummary.reader
                ) { month, summary -> month to summary }
                    .collect { (month, summary) ->
                        sectionMonthExpense_bind(sectionExpense, this, month, summary) { field ->
                            openMonthFeeEditSheet(field, month)
                        }
                    }
            }
        )
    }

    /**
     * Bundles the four combined values so the collector can pass them on by name; the three
     * summaries may be null.
     */
    private data class ProfitData(
        val sales: AuditDaySalesSummary?,
        val purchase: AuditDayPurchaseSummary?,
        val daySummary: AuditMonthDaySummary?,
        val profit: Double
    )

    // ==================== 本月费用编辑 ====================

    private fun openMonthFeeEditSheet(field: MonthFeeField, monthEntity: AuditMonthEntity?) {
        /**
         * Used as an expression without else, so this when must cover every MonthFeeField value
         * and adding one fails to compile until it gets a label here.
         */
        val title = when (field) {
            MonthFeeField.SLAUGHTER -> "屠宰费"
            MonthFeeField.WORKSHOP1 -> "车间1"
            MonthFeeField.WORKSHOP2 -> "车间2"
            MonthFeeField.WAGES     -> "工资"
            MonthFeeField.SHIPPING  -> "运费"
            MonthFeeField.VENUE     -> "场地费"
        }
        /**
         * A null monthEntity gives 0L for every field. For example, opening WAGES with no entity
         * shows 0.
         */
        val initialCents = when (field) {
            MonthFeeField.SLAUGHTER -> monthEntity?.slaughterFeePayment ?: 0L
            MonthFeeField.WORKSHOP1 -> monthEntity?.workshop1FeePayment ?: 0L
            MonthFeeField.WORKSHOP2 -> monthEntity?.workshop2FeePayment ?: 0L
            MonthFeeField.WAGES         -> monthEntity?.wagesPayment ?: 0L
            MonthFeeField.SHIPPING      -> monthEntity?.shippingFee ?: 0L
            MonthFeeField.VENUE         -> monthEntity?.venueFee ?: 0L
        }
        /**
         * The sheet's result goes back with the same field, so the view model knows which payment
         * to store.
         */
        MonthFeeEditSheet.show(this, title, initialCents) { cents ->
            viewModel.auditMonth_savePayment(field, cents)
        }
    }

    /**
     * Returns true so the scaffold treats the body as scrollable content.
     */
    override fun scrollableBody(): Boolean = true

    companion object {
        /**
         * Key shared by start, which writes the month, and onCreate, which reads it back.
         */
        const val EXTRA_MONTH = "extra_month"

        fun start(context: Context, month: String) {
            context.startActivity(
                Intent(context, AuditMonthDetailActivity::class.java).apply {
                    putExtra(EXTRA_MONTH, month)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so month already holds the intent value when the base
        // class builds the title and body and when the view model factory later reads it; a
        // missing extra leaves it empty.
        month = intent.getStringExtra(EXTRA_MONTH) ?: ""
        super.onCreate(savedInstanceState)
    }
}
