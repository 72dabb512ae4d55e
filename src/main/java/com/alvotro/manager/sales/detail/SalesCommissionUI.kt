/*
 * Renders the commission plan and commission payment sections of a sales detail screen, and opens
 * the bottom sheets that add, edit or delete their entries. setup() must run first: it sets the
 * columns, wires the header add actions and creates the trailer text views that both render
 * methods later fill. Plan amounts can be estimated from the carcass line items of the current
 * customer details, using a per-method rate stored as a scaled Long. Edits do not change a record
 * in place: they create a new one through the commission view model and delete the old one only
 * after the create succeeds. Amounts typed by the user are stored as the input times 100, rounded.
 */
package com.alvotro.manager.sales.detail

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml._w
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.sales.core.model.CommissionMethod
import com.alvotro.manager.sales.core.model.CommissionPayment
import com.alvotro.manager.sales.core.model.CommissionPlan
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PricingEngine
import com.alvotro.manager.sales.databinding.SalesCommissionPaymentAddBsheetBinding
import com.alvotro.manager.sales.databinding.SalesCommissionPlanAddBsheetBinding
import com.alvotro.manager.sales.databinding.SalesDetailFragmentBinding
import com.alvotro.manager.widget.form.col
import kotlin.math.roundToLong

/**
 * 提成 UI 渲染 + 操作入口
 *
 * 管理「提成计划」和「提成支付」两个 section 的渲染、
 * 按胴体明细估算提成金额、Bsheet 录入、删除重建，
 * 以及 Trailer 汇总文字。
 */
internal class SalesCommissionUI(
    private val fragment: SalesDetailFragment,
    private val binding: SalesDetailFragmentBinding,
    private val viewModel: SalesDetailViewModel,
    private val bsheetHost: Fragment,
    /** 返回当前订单 ID；为空时不弹出录入窗口 */
    private val orderId: () -> String?,
) {

    /**
     * Created in setup() and reused by every render; calling a render method before setup() throws
     * because these are lateinit.
     */
    private lateinit var commissionPlanSummaryTv: android.widget.TextView
    private lateinit var commissionPaymentSummaryTv: android.widget.TextView

    // ── Setup columns + header add + trailer ──

    fun setup() {
        // Three equal-weight columns; the rate and amount columns are right-aligned.
        binding.sectionCommissionPlans.setColumns(
            col("销售", weight = 1f),
            col("提成比例", weight = 1f).gravityEnd(),
            col("金额", weight = 1f).gravityEnd(),
        )
        binding.sectionCommissionPayments.setColumns(
            col("日期", 80),
            col("账户", 64),
            col("金额", weight = 1f).gravityEnd(),
        )
        // Header action buttons open the add sheets, which return without showing anything while
        // orderId() yields null.
        binding.sectionCommissionPlans.sectionHeader.setOnActionClick { commissionPlanAdd_show() }
        binding.sectionCommissionPayments.sectionHeader.setOnActionClick { commissionPaymentAdd_show() }

        // Trailer 汇总
        commissionPlanSummaryTv = _w.materialTextView(context = fragment.requireContext()) {
            // -1 is the platform's MATCH_PARENT value, so the right-aligned summary spans the full
            // row width.
            layoutParams = _lp.linear(width = -1)
            setGravity(Gravity.END)
        }.pad(top = 8, end = 4, bottom = 4).textColorAttr(R.attr.colorOnSurfaceVariant)
        binding.sectionCommissionPlans.setTrailer(commissionPlanSummaryTv)
        // Hidden at start; commissionPlan_renderRows shows it only once the plan total is
        // positive.
        binding.sectionCommissionPlans.setTrailerVisible(false)

        commissionPaymentSummaryTv = _w.materialTextView(context = fragment.requireContext()) {
            layoutParams = _lp.linear(width = -1)
            setGravity(Gravity.END)
        }.pad(top = 8, end = 4, bottom = 4).textColorAttr(R.attr.colorOnSurfaceVariant)
        binding.sectionCommissionPayments.setTrailer(commissionPaymentSummaryTv)
        // Stays hidden until commissionPayment_renderRows finds a nonzero paid or payable total.
        binding.sectionCommissionPayments.setTrailerVisible(false)
    }

    // ── 提成计划 ──

    fun commissionPlan_renderRows(plans: List<CommissionPlan>) {
        // Clears all rows before rebuilding, so each call fully replaces the list instead of
        // appending to it.
        binding.sectionCommissionPlans.clearRows()
        binding.sectionCommissionPlans.setEmpty(plans.isEmpty())
        // Sum of stored plan amounts; a list with no plans gives 0, which keeps the trailer
        // hidden.
        var totalAmount = 0L
        for (cp in plans) { totalAmount += cp.amount }

        val ctx = fragment.requireContext()
        for (cp in plans) {
            val cells = arrayOf<View>(
                _w.materialTextView(ctx) { text = cp.salesmanName },
                _w.materialTextView(ctx) { text = formatCommissionRate(cp.ratePerKg, cp.method) }.textColorAttr(R.attr.colorOnSurfaceVariant),
                _w.materialTextView(ctx) {
                    // The amount cell is bold and uses the primary color so it stands out from the
                    // muted rate cell.
                    text = formatMoneyValue(cp.amount); setTypeface(typeface, Typeface.BOLD) }.textColorAttr(androidx.appcompat.R.attr.colorPrimary),
            )
            // Each row's click handler captures its own plan, so the edit sheet opens with that
            // row's data.
            binding.sectionCommissionPlans.addRow(*cells) { commissionPlanEdit_show(cp) }
        }

        // Only a positive total is shown; a zero sum hides the trailer even when rows exist.
        if (totalAmount > 0L) {
            commissionPlanSummaryTv.text = "应付合计 ${formatMoneyValue(totalAmount)}"
            binding.sectionCommissionPlans.setTrailerVisible(true)
        } else {
            binding.sectionCommissionPlans.setTrailerVisible(false)
        }
    }

    // ── 提成工具函数 ──

    private fun carcassNetWeight_calc(): Long {
        // Reads the flow's current value at call time, flattens the line items of every customer
        // detail, keeps CARCASS items, and sums the net weight PricingEngine computes for each.
        return viewModel.customerDetail_readManyFlow.value
            .flatMap { it.lineItems }
            .filter { it.type == LineItemType.CARCASS }
            .sumOf { PricingEngine.calculate(PricingEngine.PricingInput(it.headCount, it.grossWeight, it.unitPrice, it.shrinkageRate, it.hookWeight)).netWeight }
    }

    /**
     * Head counts are Doubles, so fractional heads add up as they are, e.g. 2.5 + 1 gives 3.5.
     */
    private fun carcassHeadCount_calc(): Double {
        return viewModel.customerDetail_readManyFlow.value
            .flatMap { it.lineItems }
            .filter { it.type == LineItemType.CARCASS }
            .sumOf { it.headCount }
    }

    /**
     * Same filter as the net weight sum, but adds up the amount PricingEngine prices for each
     * carcass item.
     */
    private fun carcassTotalAmount_calc(): Long {
        return viewModel.customerDetail_readManyFlow.value
            .flatMap { it.lineItems }
            .filter { it.type == LineItemType.CARCASS }
            .sumOf { PricingEngine.calculate(PricingEngine.PricingInput(it.headCount, it.grossWeight, it.unitPrice, it.shrinkageRate, it.hookWeight)).amount }
    }

    /**
     * Scales the typed rate the same way rateInput_toStorage does, multiplies by the carcass
     * total, then divides; with Long arithmetic the division truncates.
     */
    private fun commissionAmount_calc(method: CommissionMethod, rateInput: Double): Long = when (method) {
        // Example: rate 0.01 scales to 10; a net weight sum of 5000 gives 5000 * 10 / 10000 = 5.
        CommissionMethod.BY_NET_WEIGHT -> (carcassNetWeight_calc() * (rateInput * 1000).roundToLong() / 10000)
        // BY_HEAD_COUNT: head count is a Double, so the product is truncated after
        // multiplying. Example: rate 30 gives 3000, and 2.5 head gives 7500.
        CommissionMethod.BY_HEAD_COUNT -> (carcassHeadCount_calc() * (rateInput * 100).roundToLong()).toLong()
        // Example: rate 5 scales to 50; a carcass amount of 100000 gives 100000 * 50 / 1000 =
        // 5000, which is 5 percent of it.
        CommissionMethod.BY_SALES_AMOUNT -> (carcassTotalAmount_calc() * (rateInput * 10).roundToLong() / 1000)
    }

    /**
     * The stored rate holds the scaled value for whichever method is chosen, so it can only be
     * read back together with that method. Digits beyond the scale are rounded away: 0.0123 by
     * net weight stores 12.
     */
    private fun rateInput_toStorage(method: CommissionMethod, rateInput: Double): Long = when (method) {
        // The three scales (1000, 100, 10) must match those in commissionAmount_calc and
        // rateStorage_toDisplay, or stored rates will read back wrong.
        CommissionMethod.BY_NET_WEIGHT -> (rateInput * 1000).roundToLong()
        CommissionMethod.BY_HEAD_COUNT -> (rateInput * 100).roundToLong()
        CommissionMethod.BY_SALES_AMOUNT -> (rateInput * 10).roundToLong()
    }

    /**
     * Inverse of rateInput_toStorage: 10 by net weight shows "0.01", and 3000 by head count shows
     * "30.0", because Double.toString keeps one decimal.
     */
    private fun rateStorage_toDisplay(method: CommissionMethod, rate: Long): String = when (method) {
        CommissionMethod.BY_NET_WEIGHT -> (rate / 1000.0).toString()
        CommissionMethod.BY_HEAD_COUNT -> (rate / 100.0).toString()
        CommissionMethod.BY_SALES_AMOUNT -> (rate / 10.0).toString()
    }

    // ── 提成 Bsheet 配置 ──

    private fun commissionPlanBsheet_setup(bsBinding: SalesCommissionPlanAddBsheetBinding, initialMethod: CommissionMethod = CommissionMethod.BY_NET_WEIGHT) {
        // Sets the unit suffix and a per-method hint; called once at setup and again on every
        // method change.
        fun updateRateHint(binding: SalesCommissionPlanAddBsheetBinding, method: CommissionMethod) {
            binding.fivRate.setSuffix(method.unit)
            binding.fivRate.setHint(when (method) {
                CommissionMethod.BY_NET_WEIGHT -> "元/kg，默认 0.01"
                CommissionMethod.BY_HEAD_COUNT -> "元/头"
                CommissionMethod.BY_SALES_AMOUNT -> "百分比"
            })
        }

        // Shared by the selection listener and the rate listener, so both recompute with the
        // method chosen last.
        var currentMethod = initialMethod
        // Lists every CommissionMethod entry by its label, with initialMethod preselected.
        bsBinding.fivMethod.setup(initialMethod, CommissionMethod.entries.toList(), { it.label })
        updateRateHint(bsBinding, currentMethod)

        // 方式切换 → 更新 rate 提示 + 自动重算
        bsBinding.fivMethod.setOnSelectionChanged {
            // Ignores a selection event that yields no method, which leaves currentMethod and the
            // hint as they were.
            val method = bsBinding.fivMethod.getSelected<CommissionMethod>() ?: return@setOnSelectionChanged
            currentMethod = method
            updateRateHint(bsBinding, method)
            // Recomputes only when the rate parses to a positive number; an empty or zero rate
            // leaves the amount field untouched.
            bsBinding.fivRate.text.toDoubleOrNull()?.takeIf { it > 0 }?.let {
                bsBinding.fivAmount.setText(formatMoneyValue(commissionAmount_calc(method, it)))
            }
        }

        // 比例输入变化 → 自动重算金额
        bsBinding.fivRate.onTextChanged = { text ->
            text.toDoubleOrNull()?.takeIf { it > 0 }?.let {
                // Runs on every rate edit, so it overwrites any amount the user typed by hand.
                bsBinding.fivAmount.setText(formatMoneyValue(commissionAmount_calc(currentMethod, it)))
            }
        }

        // 金额上的「计算」按钮 → 手动触发
        bsBinding.fivAmount.setAction("计算") {
            // Unlike the automatic path, an unparseable rate becomes 0.0 here, which yields amount
            // 0; confirm then rejects it.
            val rateInput = bsBinding.fivRate.text.toDoubleOrNull() ?: 0.0
            bsBinding.fivAmount.setText(formatMoneyValue(commissionAmount_calc(currentMethod, rateInput)))
        }
    }

    /**
     * Falls back to BY_NET_WEIGHT when nothing is selected, the same default the setup uses.
     */
    private fun commissionPlanBsheet_getMethod(bsBinding: SalesCommissionPlanAddBsheetBinding): CommissionMethod {
        return bsBinding.fivMethod.getSelected<CommissionMethod>() ?: CommissionMethod.BY_NET_WEIGHT
    }

    // ── 提成 CRUD 弹窗 ──

    private fun commissionPlanAdd_show() {
        // The order is read once when the sheet opens; its salesman name is prefilled only if it
        // is not blank.
        val currentId = orderId() ?: return
        val order = viewModel.salesOrder_readOneFlow.value
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesCommissionPlanAddBsheetBinding::class,
            title = "添加提成",
            onBind = { _, _, bsBinding ->
                order?.salesmanName?.takeIf { it.isNotBlank() }?.let { bsBinding.fivSalesman.setText(it) }
                bsBinding.fivRate.setText("0.01")
                commissionPlanBsheet_setup(bsBinding)
            },
            onConfirm = { _, _, bsBinding ->
                val name = bsBinding.fivSalesman.text.trim()
                if (name.isBlank()) { Toast.makeText(fragment.requireContext(), "请输入销售姓名", Toast.LENGTH_SHORT).show(); return@show false }
                val method = commissionPlanBsheet_getMethod(bsBinding)
                val rateInput = bsBinding.fivRate.text.toDoubleOrNull()
                if (rateInput == null || rateInput < 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效提成比例", Toast.LENGTH_SHORT).show(); return@show false }
                val ratePerKg = rateInput_toStorage(method, rateInput)
                val amountInput = bsBinding.fivAmount.text.toDoubleOrNull()
                if (amountInput == null || amountInput <= 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show(); return@show false }
                val amount = (amountInput * 100).roundToLong()
                viewModel.commission.commissionPlan_create(currentId, name, method.name, ratePerKg, amount,
                    onSuccess = { Toast.makeText(fragment.requireContext(), "提成已添加", Toast.LENGTH_SHORT).show() },
                    onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                true
            },
        )
    }

    private fun commissionPlanEdit_show(plan: CommissionPlan) {
        // In onBind, the stored amount is set after the rate so that it wins if setting the rate
        // fires the recompute listener.
        val currentId = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesCommissionPlanAddBsheetBinding::class,
            title = "编辑提成",
            onBind = { _, _, bsBinding ->
                bsBinding.fivSalesman.setText(plan.salesmanName)
                commissionPlanBsheet_setup(bsBinding, plan.method)
                bsBinding.fivRate.setText(rateStorage_toDisplay(plan.method, plan.ratePerKg))
                bsBinding.fivAmount.setText(formatMoneyValue(plan.amount))
            },
            onConfirm = { _, _, bsBinding ->
                val name = bsBinding.fivSalesman.text.trim()
                if (name.isBlank()) { Toast.makeText(fragment.requireContext(), "请输入销售姓名", Toast.LENGTH_SHORT).show(); return@show false }
                val method = commissionPlanBsheet_getMethod(bsBinding)
                val rateInput = bsBinding.fivRate.text.toDoubleOrNull()
                if (rateInput == null || rateInput < 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效提成比例", Toast.LENGTH_SHORT).show(); return@show false }
                val ratePerKg = rateInput_toStorage(method, rateInput)
                val amountInput = bsBinding.fivAmount.text.toDoubleOrNull()
                if (amountInput == null || amountInput <= 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show(); return@show false }
                val amount = (amountInput * 100).roundToLong()
                viewModel.commission.commissionPlan_create(currentId, name, method.name, ratePerKg, amount,
                    onSuccess = {
                        viewModel.commission.commissionPlan_delete(plan.id,
                            onSuccess = { Toast.makeText(fragment.requireContext(), "已更新", Toast.LENGTH_SHORT).show() },
                            onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                    }, onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                true
            },
            onDelete = { _, _, _ ->
                viewModel.commission.commissionPlan_delete(plan.id,
                    onSuccess = { Toast.makeText(fragment.requireContext(), "已删除", Toast.LENGTH_SHORT).show() },
                    onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
            },
        )
    }

    // ── 提成支付 ──

    fun commissionPayment_renderRows(payments: List<CommissionPayment>) {
        // Rows are rebuilt from scratch, the same way plan rows are.
        binding.sectionCommissionPayments.clearRows()
        binding.sectionCommissionPayments.setEmpty(payments.isEmpty())
        // Money already paid, summed in the same stored units as the plan amounts.
        var paidTotal = 0L
        for (cp in payments) { paidTotal += cp.amount }

        var payableTotal = 0L
        // Reads the plan flow's current value instead of taking a parameter, so the payable figure
        // changes only when this method runs again.
        for (cp in viewModel.commission.commissionPlan_readManyFlow.value) { payableTotal += cp.amount }

        for (cp in payments) {
            // The context is fetched inside the loop; an empty payment list never reaches
            // requireContext here.
            val ctx = fragment.requireContext()
            val cells = buildPaymentRow(ctx, cp.dateMs, cp.accountName, cp.amount, cp.remark)
            // The click handler captures this payment for the edit sheet.
            binding.sectionCommissionPayments.addRow(cells) { commissionPaymentEdit_show(cp) }
        }

        // Shown when either side is nonzero, e.g. 0 paid against 500 payable shows "已付 0 / 应付
        // 5.00"-style text from formatMoneyValue.
        if (payableTotal > 0L || paidTotal > 0L) {
            commissionPaymentSummaryTv.text =
                "已付 ${formatMoneyValue(paidTotal)} / 应付 ${formatMoneyValue(payableTotal)}"
            binding.sectionCommissionPayments.setTrailerVisible(true)
        } else {
            binding.sectionCommissionPayments.setTrailerVisible(false)
        }
    }

    /**
     * Editing creates a new payment and deletes the old one only after the create completes, so
     * the payment's ID changes. A date of 0 or less is replaced by the current time, both when
     * shown and when saved.
     */
    private fun commissionPaymentEdit_show(cp: CommissionPayment) {
        // No order ID means the sheet never opens. onBind preselects the account whose ID matches;
        // if it is no longer in the current list, nothing is selected and confirm asks for one.
        val currentId = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesCommissionPaymentAddBsheetBinding::class,
            title = "编辑提成支付",
            onBind = { _, _, bsBinding ->
                bsBinding.fivDate.date = if (cp.dateMs > 0) cp.dateMs else System.currentTimeMillis()
                val accounts = viewModel.settlementAccount_readManyFlow.value
                bsBinding.fivAccount.setup(accounts.find { it.id == cp.accountId }, accounts, { it.name })
                bsBinding.fivAmount.setText(formatMoneyValue(cp.amount))
                bsBinding.fivRemark.setText(cp.remark)
            },
            onConfirm = { _, _, bsBinding ->
                val account = bsBinding.fivAccount.getSelected<SettlementAccount>()
                if (account == null) { Toast.makeText(fragment.requireContext(), "请选择结算账户", Toast.LENGTH_SHORT).show(); return@show false }
                val amountInput = bsBinding.fivAmount.text.toDoubleOrNull()
                if (amountInput == null || amountInput <= 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show(); return@show false }
                val amount = (amountInput * 100).roundToLong()
                val date = bsBinding.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                val remark = bsBinding.fivRemark.text
                viewModel.commission.commissionPayment_create(currentId, account.id, account.name, amount, date, remark,
                    onSuccess = {
                        viewModel.commission.commissionPayment_delete(cp.id,
                            onSuccess = { Toast.makeText(fragment.requireContext(), "已更新", Toast.LENGTH_SHORT).show() },
                            onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                    }, onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                true
            },
            onDelete = { _, _, _ ->
                viewModel.commission.commissionPayment_delete(cp.id,
                    onSuccess = { Toast.makeText(fragment.requireContext(), "已删除", Toast.LENGTH_SHORT).show() },
                    onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
            },
        )
    }

    /**
     * New payments start dated now with no account selected; the amount and remark start empty,
     * and an amount of 0 or less is rejected on confirm.
     */
    private fun commissionPaymentAdd_show() {
        val currentId = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesCommissionPaymentAddBsheetBinding::class,
            title = "添加提成支付",
            onBind = { _, _, bsBinding ->
                bsBinding.fivDate.date = System.currentTimeMillis()
                bsBinding.fivAccount.setup(null, viewModel.settlementAccount_readManyFlow.value, { it.name })
            },
            onConfirm = { _, _, bsBinding ->
                val account = bsBinding.fivAccount.getSelected<SettlementAccount>()
                if (account == null) { Toast.makeText(fragment.requireContext(), "请选择结算账户", Toast.LENGTH_SHORT).show(); return@show false }
                val amountInput = bsBinding.fivAmount.text.toDoubleOrNull()
                if (amountInput == null || amountInput <= 0.0) { Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show(); return@show false }
                val amount = (amountInput * 100).roundToLong()
                val date = bsBinding.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                val remark = bsBinding.fivRemark.text
                viewModel.commission.commissionPayment_create(currentId, account.id, account.name, amount, date, remark,
                    onSuccess = { Toast.makeText(fragment.requireContext(), "提成支付已添加", Toast.LENGTH_SHORT).show() },
                    onError = { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() })
                true
            },
        )
    }
}
