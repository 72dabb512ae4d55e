/*
 * Drives the payment bottom sheets on a sales order detail screen for one customer.
 * paymentManage_show asks the view model to load that customer's payments and opens a summary
 * sheet. On every emission of the view model's payment flow, that sheet redraws its rows and its
 * paid and owed totals. Tapping a row offers deletion, and the section action opens
 * paymentAdd_show, a second sheet that checks the amount and account before passing a payment in
 * cents to the view model. Both sheets use the same host, and every toast uses the context of the
 * owning fragment.
 */
package com.alvotro.manager.sales.detail

import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.databinding.SalesPaymentAddBsheetBinding
import com.alvotro.manager.sales.databinding.SalesPaymentBsheetBinding
import com.alvotro.manager.sales.databinding.SalesPaymentRowBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 收款管理 UI 行为 — 收款条目列表 + 添加收款表单。
 */
class SalesPaymentUI(
    private val fragment: Fragment,
    private val viewModel: SalesDetailViewModel,
    private val bsheetHost: Fragment,
) {

    /**
     * The load request is sent before the sheet is shown, so the collector started in onBind reads
     * the payment flow after this order and customer have been requested.
     */
    fun paymentManage_show(detail: CustomerDetail, orderId: String) {
        // 加载该客户的收款数据
        viewModel.salesPayment_loadByCustomer(orderId, detail.customerId)

        _bsheet.show(
            host = bsheetHost,
            ctx = detail,
            bindingClass = SalesPaymentBsheetBinding::class,
            title = "收款管理 — ${detail.customerName}",
            onBind = { env, ctx, bsBinding ->
                // 汇总标签
                bsBinding.tvNeedPay.text = formatMoneyValue(ctx.totalAmount)
                bsBinding.tvPaid.text = formatMoneyValue(ctx.totalPaid)
                bsBinding.tvOwed.text = formatMoneyValue(ctx.totalOwed)

                // 收款条目列表的 action：打开添加收款表单
                bsBinding.sectionPayments.setOnActionClick {
                    // Passes the order id given to this method and the customer taken from the
                    // sheet context, so a payment added here belongs to the same order and
                    // customer whose totals are shown.
                    paymentAdd_show(orderId, ctx.customerId, ctx.customerName)
                }

                // 在 bsheet 的 scope 中收集收款数据并渲染条目
                env.scope.launch {
                    // collectLatest cancels a render still in progress when a newer list arrives.
                    // The collector runs in the sheet's own scope rather than the fragment's.
                    viewModel.salesPayment_readManyFlow.reader
                        .collectLatest { payments ->
                            paymentManage_renderRows(bsBinding, payments)
                            // 自动更新汇总：已付 = sum(payments)，未收 = totalAmount - 已付
                            val paid = payments.sumOf { it.amount }
                            val totalAmount = ctx.totalAmount
                            // Owed is clamped at zero: with totalAmount 10000 and payments summing
                            // to 12000 it shows 0, not -2000. totalAmount comes from the detail
                            // captured when the sheet opened, so only the paid and owed labels
                            // follow new emissions.
                            val owed = (totalAmount - paid).coerceAtLeast(0)
                            bsBinding.tvPaid.text = formatMoneyValue(paid)
                            bsBinding.tvOwed.text = formatMoneyValue(owed)
                        }
                }
            },
            onConfirm = { _, _, _ -> true },
        )
    }

    /** 渲染收款条目行 */
    private fun paymentManage_renderRows(
        bsBinding: SalesPaymentBsheetBinding,
        payments: List<PaymentRecord>,
    ) {
        // Each emission rebuilds the list from scratch. Without clearing it first, rows from
        // earlier emissions would remain and payments would show up twice.
        bsBinding.llPaymentRows.removeAllViews()
        bsBinding.tvEmpty.visibility = if (payments.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE

        // requireContext throws if the fragment is no longer attached when a list arrives.
        val ctx = fragment.requireContext()
        val inflater = LayoutInflater.from(ctx)
        payments.forEach { payment ->
            val row = SalesPaymentRowBinding
                .inflate(inflater, bsBinding.llPaymentRows, false)
            row.tvDate.text = formatDate(payment.dateMs)
            row.tvAmount.text = formatMoneyValue(payment.amount)
            // A blank remark leaves tvRemark at its layout visibility, since every row is freshly
            // inflated.
            if (payment.remark.isNotBlank()) {
                row.tvRemark.text = payment.remark
                row.tvRemark.visibility = android.view.View.VISIBLE
            }
            // 点击弹出删除菜单
            row.root.setOnClickListener {
                MaterialAlertDialogBuilder(ctx)
                    .setTitle("收款")
                    .setItems(arrayOf("删除")) { _, _ ->
                        viewModel.salesPayment_delete(payment.id, {
                            Toast.makeText(ctx, "已删除", Toast.LENGTH_SHORT).show()
                        }, { err ->
                            Toast.makeText(ctx, err, Toast.LENGTH_SHORT).show()
                        })
                    }
                    .show()
            }
            bsBinding.llPaymentRows.addView(row.root)
        }
    }

    /** 添加收款表单 — 选账户 + 输入金额 + 日期 + 备注 */
    private fun paymentAdd_show(salesOrderId: String, customerId: Long, customerName: String) {
        val accountRepo = AccountCoreContext.repository
        val ctx = fragment.requireContext()
        _bsheet.show(
            host = bsheetHost,
            ctx = Unit,
            bindingClass = SalesPaymentAddBsheetBinding::class,
            title = "添加收款",
            onBind = { env, _, bsBinding ->
                bsBinding.fivDate.date = System.currentTimeMillis()
                // 加载结算账户列表
                env.scope.launch {
                    accountRepo.settlementAccount_readManyFlow().collectLatest { accounts ->
                        if (accounts.isNotEmpty()) {
                            // Every emission of the account list rebuilds the picker, keeping
                            // the current account if it is still listed, otherwise the first
                            // account. An empty list leaves the picker untouched, so the null
                            // check below can still reject the form.
                            val previous = bsBinding.fivAccount.getSelected<SettlementAccount>()
                            bsBinding.fivAccount.setup(
                                accounts.find { it.id == previous?.id } ?: accounts.first(),
                                accounts,
                                { it.name },
                            )
                        }
                    }
                }
            },
            onConfirm = { _, _, bsBinding ->
                val amount = bsBinding.fivAmount.text.toDoubleOrNull()
                if (amount == null || amount <= 0) {
                    // Returning false from onConfirm rejects the submission, and the toast says
                    // why. Text that is not a number, 0 and negative amounts all end here.
                    Toast.makeText(ctx, "请输入有效金额", Toast.LENGTH_SHORT).show()
                    return@show false
                }
                val account = bsBinding.fivAccount.getSelected<SettlementAccount>()
                if (account == null) {
                    Toast.makeText(ctx, "请选择收款账户", Toast.LENGTH_SHORT).show()
                    return@show false
                }
                // 四舍五入到分，避免浮点误差截断
                val amountCents = Math.round(amount * 100)
                val dateMs = bsBinding.fivDate.date.takeIf { it > 0 } ?: System.currentTimeMillis()
                val remark = bsBinding.fivRemark.text

                viewModel.salesPayment_create(
                    orderId = salesOrderId,
                    customerId = customerId,
                    customerName = customerName,
                    amount = amountCents,
                    dateMs = dateMs,
                    accountId = account.id,
                    accountName = account.name,
                    remark = remark,
                    onSuccess = { Toast.makeText(ctx, "收款已添加", Toast.LENGTH_SHORT).show() },
                    onError = { err -> Toast.makeText(ctx, err, Toast.LENGTH_SHORT).show() },
                )
                true
            },
        )
    }
}
