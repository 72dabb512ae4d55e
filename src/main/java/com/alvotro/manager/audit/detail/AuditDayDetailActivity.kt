/*
 * Shows the audit details for one date, which arrives as an intent string extra. The date is read
 * before the base onCreate runs so that the title and the lazily created ViewModel both receive
 * it. buildBody creates eight PigTableSection views and wires the add buttons of the custom-fee
 * and account-transfer headers to edit sheets that write through the ViewModel. It stacks each
 * section in a MaterialCardView inside a vertical LinearLayout, then calls bindFlows. bindFlows
 * starts one task per section; each task combines ViewModel readers and passes the result to that
 * section's collector. openFeeFormulaSheet is the entry point for editing one fee field of the
 * day, either as a formula or as a direct value.
 */
package com.alvotro.manager.audit.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.google.android.material.R
import com.google.android.material.card.MaterialCardView
import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem
import com.alvotro.manager.audit.detail.edit.AccountTransferEditSheet
import com.alvotro.manager.audit.detail.edit.CustomFeeEditSheet
import com.alvotro.manager.audit.detail.edit.FeeFormulaEditSheet
import com.alvotro.manager.audit.detail.section.sectionAccountTransfer_create
import com.alvotro.manager.audit.detail.section.sectionAccounts_create
import com.alvotro.manager.audit.detail.section.sectionCustomFee_create
import com.alvotro.manager.audit.detail.section.sectionOperatingCosts_create
import com.alvotro.manager.audit.detail.section.sectionProfit_create
import com.alvotro.manager.audit.detail.section.sectionPurchase_create
import com.alvotro.manager.audit.detail.section.sectionSales_create
import com.alvotro.manager.audit.detail.section.sectionSlaughter_create
import com.alvotro.manager.widget.form.PigTableSection

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * 审计日明细页
 */
class AuditDayDetailActivity : M3eScaffoldActivity() {

    /**
     * start and onCreate must use the same EXTRA_DATE key, because onCreate reads the date back
     * from that extra.
     */
    companion object {
        const val EXTRA_DATE = "extra_date"

        /**
         * The date is passed as an opaque string and is never parsed here; it becomes the title
         * and the ViewModel factory argument.
         */
        fun start(context: Context, date: String) {
            val intent = Intent(context, AuditDayDetailActivity::class.java).apply {
                putExtra(EXTRA_DATE, date)
            }
            context.startActivity(intent)
        }
    }

    // 日期在 onCreate 中从 intent 读取，供标题和 ViewModel 工厂使用
    private var date = ""

    /**
     * The factory reads date only when viewModel is first accessed, so every access must come
     * after onCreate assigns it. An earlier access would build the ViewModel with the empty
     * default date.
     */
    internal val viewModel: AuditDayDetailViewModel by viewModels {
        AuditDayDetailViewModelFactory(application, date)
    }

    // 各 Section 引用
    internal lateinit var sectionPurchase: PigTableSection
    /**
     * These fields are lateinit and are assigned only in buildBody, so reading any of them before
     * then throws. Internal visibility lets other code in the module reach them.
     */
    internal lateinit var sectionSlaughter: PigTableSection
    internal lateinit var sectionSales: PigTableSection
    internal lateinit var sectionOperatingCosts: PigTableSection
    internal lateinit var sectionCustomFee: PigTableSection
    internal lateinit var sectionAccountTransfer: PigTableSection
    internal lateinit var sectionAccounts: PigTableSection
    internal lateinit var sectionProfit: PigTableSection

    // ═══════════════════════════════════════════
    // 生命周期
    // ═══════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        // `by viewModels()` 延迟到首次 viewModel 访问，此时 intent.extra 已就绪
        // 但日期需要显示在 buildTitle，也需要传给 lazy ViewModel
        date = intent.getStringExtra(EXTRA_DATE) ?: ""
        // Assigning date before super.onCreate means it is already set for anything the base class
        // runs during its own onCreate. A missing extra falls back to an empty string.
        super.onCreate(savedInstanceState)
    }

    /**
     * The title is the raw date string, which is empty when the extra was missing.
     */
    override fun buildTitle(): String = date

    /**
     * The steps must run in this order: create the sections, wire their headers, add them to root,
     * then bind flows. The header lambdas and bindFlows use the section fields, and bindFlows is
     * also the first place here that touches viewModel.
     */
    override fun buildBody(container: FrameLayout): View {
        // 8 个 PigTableSection
        sectionPurchase = sectionPurchase_create(this)
        sectionSlaughter = sectionSlaughter_create(this)
        sectionSales = sectionSales_create(this)
        sectionOperatingCosts = sectionOperatingCosts_create(this)
        sectionCustomFee = sectionCustomFee_create(this)
        sectionAccountTransfer = sectionAccountTransfer_create(this)
        sectionAccounts = sectionAccounts_create(this)
        sectionProfit = sectionProfit_create(this)

        // 自定义项 + 账户转账 PlusButton：动态绑定弹窗
        sectionCustomFee.sectionHeader.setActionContentDescription("添加自定义费用")
        // viewModel.accounts.value is read on each click, so the sheet gets the account list as it
        // is at that moment, not at setup time.
        sectionCustomFee.sectionHeader.setOnActionClick {
            CustomFeeEditSheet.show(
                this,
                accounts = viewModel.accounts.value,
                onConfirm = { name, accountId, accountName, amount, serviceFee, remark ->
                    viewModel.customFee_add(name, accountId, accountName, amount, serviceFee, remark)
                },
            )
        }
        sectionAccountTransfer.sectionHeader.setActionContentDescription("添加账户转账")
        // The sheet's seven confirmed values are forwarded unchanged and in the same order to
        // accountTransfer_add.
        sectionAccountTransfer.sectionHeader.setOnActionClick {
            AccountTransferEditSheet.show(
                this,
                accounts = viewModel.accounts.value,
                onConfirm = { fromId, fromName, toId, toName, amount, fee, remark ->
                    viewModel.accountTransfer_add(fromId, fromName, toId, toName, amount, fee, remark)
                },
            )
        }

        // 纵向排列的根容器
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // The values -1 and -2 are the Android constants for MATCH_PARENT width and
            // WRAP_CONTENT height.
            lp(-1, -2)
            pad(0, 4, 0, 24)
            // 每组用 card 包裹
            addView(sectionPurchase.wrapInCard())
            addView(sectionSlaughter.wrapInCard())
            addView(sectionSales.wrapInCard())
            addView(sectionOperatingCosts.wrapInCard())
            addView(sectionCustomFee.wrapInCard())
            addView(sectionAccountTransfer.wrapInCard())
            addView(sectionAccounts.wrapInCard())
            // 利润结算用特殊 card（primary container 色）
            addView(sectionProfit.wrapInProfitCard())
        }

        bindFlows()

        return root
    }

    override fun scrollableBody(): Boolean = true

    // ═══════════════════════════════════════════
    // 卡片包裹
    // ═══════════════════════════════════════════

    private fun PigTableSection.wrapInCard(): View {
        // Inside this extension the receiver is the section, so pad applies to the section itself.
        // The activity must be named with this@AuditDayDetailActivity to supply a Context to the
        // card.
        pad(16, 4, 16, 8)
        return MaterialCardView(this@AuditDayDetailActivity).apply {
            ensureId()
            lp(-1, -2)
            margin(12, 4, 12, 4)
            radius = 12.dp.toFloat()
            addView(this@wrapInCard)
        }
    }

    /**
     * Compared with wrapInCard, this card has more bottom padding (12), a larger top margin (8)
     * and a larger radius (16). It also has a primary-container background and no stroke.
     */
    private fun PigTableSection.wrapInProfitCard(): View {
        pad(16, 4, 16, 12)
        return MaterialCardView(this@AuditDayDetailActivity).apply {
            ensureId()
            lp(-1, -2)
            margin(12, 8, 12, 4)
            radius = 16.dp.toFloat()
            // R here is the Material library's R, so the attribute resolves against the activity's
            // Material theme.
            setCardBackgroundColor(context.materialColor(R.attr.colorPrimaryContainer))
            strokeWidth = 0
            addView(this@wrapInProfitCard)
        }
    }

    // ═══════════════════════════════════════════
    // Flow 绑定
    // ═══════════════════════════════════════════

    private fun bindFlows() {
        // 仅绑定 ViewModel StateFlow → updateRows，不包含用户回调
        launchTasksOnStarted(
            // 购进
            {
                // combine emits only after both flows have produced a value, and emits again when
                // either changes. filterNotNull makes this section wait for a non-null purchase
                // summary, while arrangement values pass through as they are.
                combine(
                    viewModel.purchaseSummary.reader.filterNotNull(),
                    viewModel.slaughterArrangement.reader,
                ) { purchase, arrangement -> purchase to arrangement }
                    .collect(PurchaseSectionCollector(this, this))
            },
            // 屠宰
            {
                combine(
                    viewModel.slaughterSummary.reader.filterNotNull(),
                    viewModel.slaughterByPurchaseDate.reader,
                ) { summary, purchaseDates -> summary to purchaseDates }
                    .collect(SlaughterSectionCollector(this, this))
            },
            // 销售（含预销售）
            {
                // Neither summary is filtered here, so nulls reach the sales collector;
                // SalesBindData declares both summaries nullable for this reason.
                combine(
                    viewModel.salesSummary.reader,
                    viewModel.slaughterSummary.reader,
                    viewModel.salesStockDays.reader,
                    viewModel.salesDelayed.reader,
                ) { sales, slaughter, stockDays, delayed -> SalesBindData(sales, slaughter, stockDays, delayed) }
                    .collect(SalesSectionCollector(this, this))
            },
            // 操作费用（归总费用）
            {
                // operatingCostTotal is combined directly, without a reader, unlike the other
                // sources. The head count becomes 0 when there is no slaughter summary yet.
                combine(
                    viewModel.auditDay.reader,
                    viewModel.operatingCostTotal,
                    viewModel.slaughterSummary.reader,
                ) { day, operating, slaughter -> Triple(day, operating, slaughter?.headCount ?: 0) }
                    .collect(OperatingCostsSectionCollector(this, this))
            },
            // 自定义项 + 给款
            {
                combine(
                    viewModel.customFees.reader,
                    viewModel.customFeePayments.reader,
                ) { fees, payments -> fees to payments }
                    .collect(CustomFeeSectionCollector(this, this))
            },
            // 账户转账
            {
                // This section depends on a single source, so it collects that source directly
                // without combine.
                viewModel.accountTransfers.reader.collect(AccountTransferCollector(this, this))
            },
            // 账户余额
            {
                combine(
                    viewModel.accounts.reader,
                    viewModel.openingBalances.reader,
                    viewModel.accountTransactions.reader,
                ) { accts, openings, txns -> Triple(accts, openings, txns) }
                    .collect(AccountsCollector(this, this))
            },
            // 利润结算
            {
                // The profit card updates whenever any of these five sources changes. The two
                // costs are Long values, while the profit is a Double.
                combine(
                    viewModel.salesSummary.reader,
                    viewModel.purchaseSummary.reader,
                    viewModel.operatingCostTotal,
                    viewModel.customFeeTotal,
                    viewModel.profitFlow,
                ) { sales, purchase, op, custom, flow -> ProfitData(sales, purchase, op, custom, flow) }
                    .collect(ProfitCollector(this, this))
            },
        )
    }

    /**
     * Bundles the four sales inputs into one value so that a single collector receives them
     * together.
     */
    data class SalesBindData(
        val sales: AuditDaySalesSummary?,
        val slaughter: AuditDaySlaughterSummary?,
        val stockDays: List<SalesStockDayItem>,
        val delayed: List<SalesDelayedItem>,
    )

    /**
     * Holds the profit inputs. The two summaries may be null, while the two costs and the profit
     * are always present.
     */
    internal data class ProfitData(
        val sales: AuditDaySalesSummary?,
        val purchase: AuditDayPurchaseSummary?,
        val opCost: Long,
        val customCost: Long,
        val profit: Double,
    )

    // ═══════════════════════════════════════════
    // 费用公式编辑入口
    // ═══════════════════════════════════════════

    fun openFeeFormulaSheet(field: FeeField, day: AuditDayEntity?) {
        /**
         * With no audit day loaded, the sheet is not opened at all.
         */
        val d = day ?: return
        /**
         * Each field is mapped to its stored formula and its current fee. A new FeeField constant
         * needs its own branch here for this when expression to compile.
         */
        val (formula, fee) = when (field) {
            FeeField.SLAUGHTER -> d.slaughterFeeFormula to d.slaughterFee
            FeeField.WORKSHOP1 -> d.workshop1FeeFormula to d.workshop1Fee
            FeeField.WORKSHOP2 -> d.workshop2FeeFormula to d.workshop2Fee
            FeeField.WAGES -> d.wagesFormula to d.wages
            FeeField.VENUE -> d.venueFeeFormula to d.venueFee
        }
        /**
         * The head count comes from the current slaughter summary, or 0 when that summary is null.
         * Confirming a formula saves both the formula and its computed value, while a direct edit
         * goes through auditDay_overrideFee.
         */
        FeeFormulaEditSheet.show(
            activity = this,
            field = field,
            formula = formula,
            fee = fee,
            headCount = viewModel.slaughterSummary.value?.headCount ?: 0,
            onFormulaConfirm = { f, value ->
                viewModel.auditDay_saveFee(field, f, value)
            },
            onDirectEdit = { value ->
                viewModel.auditDay_overrideFee(field, value)
            },
        )
    }
}
