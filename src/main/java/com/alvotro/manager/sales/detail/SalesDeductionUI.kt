/*
 * Drives the deduction-plan and deduction-payment sections of the sales detail screen. setup()
 * configures columns, header add actions and two summary trailers, and the two render functions
 * rebuild rows and totals from the lists they get. Add and edit bottom sheets check the input,
 * turn the typed decimal amount into a whole number by rounding amount × 100, and call
 * viewModel.deduction create or delete, reporting each outcome with a toast. An edit is a create
 * followed by a delete of the old record. setup() must run before either render function, because
 * the summary views it assigns are lateinit.
 */
package com.alvotro.manager.sales.detail

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.R
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.sales.core.model.DeductionPayment
import com.alvotro.manager.sales.core.model.DeductionPlan
import com.alvotro.manager.sales.databinding.SalesDeductionPaymentAddBsheetBinding
import com.alvotro.manager.sales.databinding.SalesDeductionPlanAddBsheetBinding
import com.alvotro.manager.sales.databinding.SalesDetailFragmentBinding
import com.alvotro.manager.widget.form.col

/**
 * orderId is called again each time a sheet opens, so every sheet uses the order id current at
 * that moment. fragment only supplies the Context for views and toasts, and bsheetHost is the
 * fragment that hosts the sheets.
 */
class SalesDeductionUI(
    private val fragment: SalesDetailFragment,
    private val binding: SalesDetailFragmentBinding,
    private val viewModel: SalesDetailViewModel,
    private val bsheetHost: Fragment,
    private val orderId: () -> String?,
) {

    /**
     * Assigned only in setup(). Calling deductionPlan_renderRows before setup() throws
     * UninitializedPropertyAccessException on this field.
     */
    private lateinit var deductionPlanSummaryTv: TextView
    /**
     * Also assigned only in setup(). deductionPayment_renderRows writes it, so the same order rule
     * holds.
     */
    private lateinit var deductionPaymentSummaryTv: TextView

    /**
     * Call this once per binding, before any rows are rendered. A second call would set another
     * click handler and swap in new trailer views.
     */
    fun setup() {
        // The name and amount columns share the width equally, and the amount column is
        // end-aligned to match the summary text below it.
        binding.sectionDeductionPlans.setColumns(col("扣项名称", weight = 1f), col("金额", weight = 1f).gravityEnd())
        // Date and account get fixed sizes, and the amount column takes whatever width remains.
        binding.sectionDeductionPayments.setColumns(
            col("日期", 80),
            col("账户", 64),
            col("金额", weight = 1f).gravityEnd(),
        )
        // The header action buttons open the add sheets, not the edit sheets. Edit sheets open
        // only from row taps.
        binding.sectionDeductionPlans.sectionHeader.setOnActionClick { deductionPlanAdd_show() }
        binding.sectionDeductionPayments.sectionHeader.setOnActionClick { deductionPaymentAdd_show() }
        // The summary view is built in code and not inflated. ensureId() gives it a view id, and
        // it fills the width with end gravity so the total lines up under the amount column.
        deductionPlanSummaryTv = MaterialTextView(fragment.requireContext()).apply {
            ensureId()
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.END
        }.pad(top = 8, end = 4, bottom = 4).textColorAttr(R.attr.colorOnSurfaceVariant)
        binding.sectionDeductionPlans.setTrailer(deductionPlanSummaryTv)
        // The trailer starts hidden. Only a render call with a positive total shows it.
        binding.sectionDeductionPlans.setTrailerVisible(false)
        deductionPaymentSummaryTv = MaterialTextView(fragment.requireContext()).apply {
            ensureId()
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.END
        }.pad(top = 8, end = 4, bottom = 4).textColorAttr(R.attr.colorOnSurfaceVariant)
        binding.sectionDeductionPayments.setTrailer(deductionPaymentSummaryTv)
        binding.sectionDeductionPayments.setTrailerVisible(false)
    }

    /**
     * Each call clears the section and adds everything back, so calling it again with a new list
     * replaces the rows and never appends to them.
     */
    fun deductionPlan_renderRows(plans: List<DeductionPlan>) {
        binding.sectionDeductionPlans.clearRows()
        binding.sectionDeductionPlans.setEmpty(plans.isEmpty())
        // The amounts are summed as Long, in the same hundredths units the sheets store. For
        // example, plans of 1500 and 2500 give 4000, which formatMoneyValue then formats.
        val grandTotal = plans.sumOf { it.amount }
        val context = fragment.requireContext()
        // Each row has two cells, the name and a bold amount in colorPrimary, and tapping a row
        // opens the edit sheet for that plan.
        plans.forEach { plan ->
            binding.sectionDeductionPlans.addRow(
                *arrayOf<View>(
                    MaterialTextView(context).apply {
                        ensureId()
                        text = plan.name
                    },
                    MaterialTextView(context).apply {
                        ensureId()
                        text = formatMoneyValue(plan.amount)
                        setTypeface(typeface, Typeface.BOLD)
                    }.textColorAttr(androidx.appcompat.R.attr.colorPrimary),
                ),
            ) { deductionPlanEdit_show(plan) }
        }
        // An empty list sums to 0, so the trailer is hidden whenever there are no plans or the
        // total is not positive.
        if (grandTotal > 0L) {
            deductionPlanSummaryTv.text = "应扣合计 ${formatMoneyValue(grandTotal)}"
            binding.sectionDeductionPlans.setTrailerVisible(true)
        } else {
            binding.sectionDeductionPlans.setTrailerVisible(false)
        }
    }

    /**
     * With a blank form, collects a name and amount and creates one plan on the current order.
     */
    private fun deductionPlanAdd_show() {
        // With no order id, no sheet opens at all.
        val oid = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesDeductionPlanAddBsheetBinding::class,
            title = "添加扣项",
            onBind = { _, _, _ -> },
            onConfirm = { _, _, bsBinding ->
                val name = bsBinding.fivName.text.trim()
                val amountVal = bsBinding.fivAmount.text.toDoubleOrNull()
                when {
                    // The name is trimmed first, so whitespace-only input fails here. The false
                    // result reports the rejection to _bsheet.
                    name.isBlank() -> {
                        Toast.makeText(fragment.requireContext(), "请输入内容", Toast.LENGTH_SHORT).show()
                        false
                    }
                    amountVal == null || amountVal <= 0 -> {
                        Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // Example: "12.34" becomes 1234.0 and then 1234 after Math.round. The row
                        // list is not refreshed here; it changes only when the render function is
                        // called again.
                        viewModel.deduction.deductionPlan_create(
                            orderId = oid,
                            name = name,
                            amount = Math.round(amountVal * 100),
                            onOk = {
                                Toast.makeText(fragment.requireContext(), "扣项已添加", Toast.LENGTH_SHORT).show()
                            },
                            onErr = { msg ->
                                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                            },
                        )
                        // Returns true as soon as the create starts, without waiting for it.
                        // Success or failure shows up only in the toasts.
                        true
                    }
                }
            },
        )
    }

    /**
     * Reuses the add-plan layout, pre-filled from the tapped plan, with both an update path and a
     * delete path.
     */
    private fun deductionPlanEdit_show(plan: DeductionPlan) {
        // The order id is needed because the update creates a new plan under this order.
        val oid = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesDeductionPlanAddBsheetBinding::class,
            title = "编辑扣项",
            onBind = { _, _, bsBinding ->
                bsBinding.fivName.text = plan.name
                bsBinding.fivAmount.text = formatMoneyValue(plan.amount)
            },
            onConfirm = { _, _, bsBinding ->
                val name = bsBinding.fivName.text.trim()
                val amountVal = bsBinding.fivAmount.text.toDoubleOrNull()
                when {
                    // These checks are the same as in deductionPlanAdd_show, so both sheets accept
                    // exactly the same input.
                    name.isBlank() -> {
                        Toast.makeText(fragment.requireContext(), "请输入内容", Toast.LENGTH_SHORT).show()
                        false
                    }
                    amountVal == null || amountVal <= 0 -> {
                        Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // Delete runs only inside create's onOk. A failed create leaves the old
                        // plan untouched. The replacement gets a new record from create instead
                        // of keeping plan.id.
                        viewModel.deduction.deductionPlan_create(
                            orderId = oid,
                            name = name,
                            amount = Math.round(amountVal * 100),
                            onOk = {
                                viewModel.deduction.deductionPlan_delete(
                                    plan.id,
                                    onOk = {
                                        Toast.makeText(fragment.requireContext(), "已更新", Toast.LENGTH_SHORT).show()
                                    },
                                    onErr = { msg ->
                                        Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                                    },
                                )
                            },
                            onErr = { msg ->
                                Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
                            },
                        )
                        // Returns true once the create is started. The delete of the old plan
                        // happens later, in the create callback.
                        true
                    }
                }
            },
            onDelete = { _, _, _ ->
                viewModel.deduction.deductionPlan_delete(
                    plan.id,
                    onOk = { Toast.makeText(fragment.requireContext(), "已删除", Toast.LENGTH_SHORT).show() },
                    onErr = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                )
            },
        )
    }

    /**
     * Rebuilds the payment rows and a paid-versus-due summary. The due figure comes from the
     * plans, not from the payments.
     */
    fun deductionPayment_renderRows(payments: List<DeductionPayment>) {
        binding.sectionDeductionPayments.clearRows()
        binding.sectionDeductionPayments.setEmpty(payments.isEmpty())
        val paidTotal = payments.sumOf { it.amount }
        // Reads the current value of the plan flow at the time of this call, so the due total
        // reflects the plans as of this render.
        val deductionTotal = viewModel.deduction.deductionPlan_readManyFlow.value.sumOf { it.amount }
        // buildPaymentRow supplies the cells for each payment, and each row opens the edit sheet
        // for its own payment.
        payments.forEach { payment ->
            val row = buildPaymentRow(
                ctx = fragment.requireContext(),
                dateMs = payment.dateMs,
                accountName = payment.accountName,
                amount = payment.amount,
                remark = payment.remark,
            )
            // The click lambda captures this specific payment, so the sheet pre-fills from the
            // state it had when the row was rendered.
            binding.sectionDeductionPayments.addRow(row) { deductionPaymentEdit_show(payment) }
        }
        // The summary shows when either side is positive. For example, paid 0 and due 4000 still
        // shows the trailer, and both 0 hides it.
        if (deductionTotal > 0L || paidTotal > 0L) {
            deductionPaymentSummaryTv.text =
                "已付 ${formatMoneyValue(paidTotal)} / 应扣 ${formatMoneyValue(deductionTotal)}"
            binding.sectionDeductionPayments.setTrailerVisible(true)
        } else {
            binding.sectionDeductionPayments.setTrailerVisible(false)
        }
    }

    /**
     * Pre-fills the payment sheet. A stored date of 0 or less is replaced by the current time, and
     * the account is matched by id within the current settlement accounts.
     */
    private fun deductionPaymentEdit_show(payment: DeductionPayment) {
        // Returns without opening a sheet when there is no order id, the same as the other sheets.
        val oid = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesDeductionPaymentAddBsheetBinding::class,
            title = "编辑扣项支付",
            onBind = { _, _, bsBinding ->
                bsBinding.fivDate.date = if (payment.dateMs > 0) payment.dateMs else System.currentTimeMillis()
                val accounts = viewModel.settlementAccount_readManyFlow.value
                bsBinding.fivAccount.setup(
                    accounts.firstOrNull { it.id == payment.accountId },
                    accounts,
                    { it.name },
                )
                bsBinding.fivAmount.text = formatMoneyValue(payment.amount)
                bsBinding.fivRemark.text = payment.remark
            },
            onConfirm = { _, _, bsBinding ->
                val selectedAccount = bsBinding.fivAccount.getSelected<SettlementAccount>()
                when {
                    // A null selection fails here. That also happens when the payment's accountId
                    // matched none of the accounts loaded in onBind.
                    selectedAccount == null -> {
                        Toast.makeText(fragment.requireContext(), "请选择结算账户", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // The account is checked first, so a missing account and a bad amount
                        // together only show the account toast.
                        val amount = bsBinding.fivAmount.text.toDoubleOrNull()
                        if (amount == null || amount <= 0) {
                            Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show()
                            false
                        } else {
                            // Converted the same way as plan amounts. For example, "99.9" becomes
                            // 9990.
                            val amountFen = Math.round(amount * 100)
                            // A date of 0 or less falls back to the moment of confirmation.
                            val dateMs = bsBinding.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                            // These values are read from the sheet now, at confirm time.
                            val accountId = selectedAccount.id
                            // The account name is stored with the payment along with its id, so
                            // the payment keeps the name as it was at confirmation.
                            val accountName = selectedAccount.name
                            // The remark is passed as entered, without trimming, and may be empty.
                            val remarkTxt = bsBinding.fivRemark.text
                            // Delete runs only after the create succeeds. If the create fails, the
                            // original payment stays as it was.
                            viewModel.deduction.deductionPayment_create(
                                orderId = oid,
                                accountId = accountId,
                                accountName = accountName,
                                amount = amountFen,
                                dateMs = dateMs,
                                remark = remarkTxt,
                                onOk = {
                                    viewModel.deduction.deductionPayment_delete(
                                        payment.id,
                                        onOk = { Toast.makeText(fragment.requireContext(), "已更新", Toast.LENGTH_SHORT).show() },
                                        onErr = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                                    )
                                },
                                onErr = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                            )
                            // Returns true right after starting the create, before the create or
                            // the follow-up delete has finished.
                            true
                        }
                    }
                }
            },
            onDelete = { _, _, _ ->
                viewModel.deduction.deductionPayment_delete(
                    payment.id,
                    onOk = { Toast.makeText(fragment.requireContext(), "已删除", Toast.LENGTH_SHORT).show() },
                    onErr = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                )
            },
        )
    }

    /**
     * Opens with the date set to now, no account selected, and empty amount and remark.
     */
    private fun deductionPaymentAdd_show() {
        // The order id is read when the sheet opens and reused at confirm time.
        val oid = orderId() ?: return
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesDeductionPaymentAddBsheetBinding::class,
            title = "添加扣项支付",
            onBind = { _, _, bsBinding ->
                bsBinding.fivDate.date = System.currentTimeMillis()
                val accounts = viewModel.settlementAccount_readManyFlow.value
                bsBinding.fivAccount.setup(
                    null,
                    accounts,
                    { it.name },
                )
            },
            onConfirm = { _, _, bsBinding ->
                val selectedAccount = bsBinding.fivAccount.getSelected<SettlementAccount>()
                when {
                    // Because the account field starts unselected, a confirm without picking an
                    // account always stops here.
                    selectedAccount == null -> {
                        Toast.makeText(fragment.requireContext(), "请选择结算账户", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // Parsed only after an account is chosen. Non-numeric, zero or negative
                        // text is rejected.
                        val amount = bsBinding.fivAmount.text.toDoubleOrNull()
                        if (amount == null || amount <= 0) {
                            Toast.makeText(fragment.requireContext(), "请输入有效金额", Toast.LENGTH_SHORT).show()
                            false
                        } else {
                            // Example: "5" becomes 500.
                            val amountFen = Math.round(amount * 100)
                            // The date field is set to now in onBind, so this fallback applies
                            // only if the field reads 0 or less.
                            val dateMs = bsBinding.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                            // Unlike the edit path, this only creates a record and deletes
                            // nothing.
                            viewModel.deduction.deductionPayment_create(
                                orderId = oid,
                                accountId = selectedAccount.id,
                                accountName = selectedAccount.name,
                                amount = amountFen,
                                dateMs = dateMs,
                                remark = bsBinding.fivRemark.text,
                                onOk = { Toast.makeText(fragment.requireContext(), "扣项支付已添加", Toast.LENGTH_SHORT).show() },
                                onErr = { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() },
                            )
                            // true is returned without waiting for the create result, which
                            // arrives through the onOk and onErr toasts.
                            true
                        }
                    }
                }
            },
        )
    }
}
