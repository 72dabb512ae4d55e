/*
 * Shows one bottom sheet for adding or editing a payment on the currently loaded purchase order,
 * with delete offered only when editing. Records hold cents and the form holds yuan, so reads
 * divide by 100 and writes multiply and round. The init block fills the form and keeps the account
 * picker in step with a repository flow. The confirm block checks the input against the order's
 * remaining balance, then asks the view model to add or update. Nothing is shown while no order is
 * loaded.
 */
package com.alvotro.manager.purchase.detail

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core._context
import com.dalsaren.dsl.core._p
import com.dalsaren.dsl.core.format
import com.google.android.material.R
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.databinding.PurchasePaymentBottomSheetBinding
import com.alvotro.manager.purchase.list.PurchaseViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

/**
 * 付款记录 BottomSheet（新建/编辑统一）。
 *
 * 编辑时额外提供删除操作。
 */
fun showPaymentBottomSheet(
    fragment: Fragment,
    viewModel: PurchaseViewModel,
    orderId: String,
    editRecord: PaymentRecord?
) {
    val order = viewModel.purchaseOrder_readOneFlow.value ?: return
    // 待付金额默认值（元）
    val paidAmount = viewModel.payments.value.sumOf { it.amount }
    // Cents still owed, with the edited record's own amount added back because it will be
    // replaced; e.g. total 10000 and paid 6000, of which the record is 2000, gives 6000 (60.00
    // yuan).
    val remainingCents = order.totalPrice - paidAmount + (editRecord?.amount ?: 0L)
    // Editing prefills the record's own amount; a new record prefills the remaining balance, or
    // 0.0 when the order is fully paid or overpaid.
    val defaultAmountYuan = if (editRecord != null) {
        editRecord.amount / 100.0
    } else if (remainingCents > 0) {
        remainingCents / 100.0
    } else {
        0.0
    }

    val accountRepository = AccountCoreContext.repository

    // 参数: orderId + 默认金额(元) + accountRepository + 编辑中的记录
    _bsheet.show(
        fragment,
        _p.of(orderId, defaultAmountYuan, accountRepository, editRecord),
        PurchasePaymentBottomSheetBinding::class,
        if (editRecord != null) "编辑支付记录" else "记录支付",

        // 初始化表单：金额、手续费、日期、备注、结算账户列表
        { env, ctx, binding ->
            val (_, defaultAmt, repo) = ctx
            binding.fivAmount.setText(defaultAmt.toString())
            // The suffix shows the remaining balance computed when the sheet opened and is not
            // refreshed afterwards.
            binding.fivAmount.setSuffix("/" + (remainingCents / 100.0).format(2, 0))
            binding.fivAmount.setSuffixColor(_context.themeColor(fragment.requireContext(), R.attr.colorOutline))
            binding.fivFee.setText(((editRecord?.fee ?: 0L) / 100.0).toString())
            // A stored date of 0 or less falls back to the current time.
            binding.fivDate.date = (
                if (editRecord != null && editRecord.dateMs > 0) editRecord.dateMs else System.currentTimeMillis()
            )
            binding.fivRemark.setText(editRecord?.remark ?: "")
            // 结算账户列表：编辑时优先选中原记录的账户
            env.scope.launch {
                repo.settlementAccount_readManyFlow()
                    .collectLatest { accountList ->
                        if (accountList.isNotEmpty()) {
                            val selected = if (editRecord != null) {
                                // Records store account ids as strings, so the comparison uses
                                // id.toString(); if the original account is gone, the first
                                // account is selected.
                                accountList.firstOrNull { it.id.toString() == editRecord.accountId } ?: accountList.first()
                            } else {
                                accountList.first()
                            }
                            binding.fivAccount.setup(selected, accountList, { it.name })
                        }
                    }
            }
        },

        // 确认：校验并提交支付记录
        { _, ctx, binding ->
            val (orderId, _, _, existingRecord) = ctx

            // Text that does not parse becomes 0.0 and is then rejected by the amount check below.
            val amountYuan = binding.fivAmount.getDouble() ?: 0.0
            val feeYuan = binding.fivFee.getDouble() ?: 0.0
            val selAccount = binding.fivAccount.getSelected<SettlementAccount>()
            val dateMs = binding.fivDate.date
            val remark = binding.fivRemark.text

            // Each failed check shows a toast and returns false from the confirm block instead of
            // true.
            if (amountYuan <= 0) {
                Toast.makeText(fragment.requireContext(), "请输入有效的支付金额", Toast.LENGTH_SHORT).show()
                return@show false
            }
            if (selAccount == null) {
                Toast.makeText(fragment.requireContext(), "请选择结算账户", Toast.LENGTH_SHORT).show()
                return@show false
            }

            val currentOrder = viewModel.purchaseOrder_readOneFlow.value
            if (currentOrder == null) {
                Toast.makeText(fragment.requireContext(), "订单信息丢失", Toast.LENGTH_SHORT).show()
                return@show false
            }

            // Rounding, not truncation, turns yuan into cents: 12.34 * 100 is 1233.999… in double
            // arithmetic and rounds to 1234.
            val amountCents = (amountYuan * 100).roundToLong()
            val feeCents = (feeYuan * 100).roundToLong()
            // The balance is recomputed from the latest order instead of reusing the value from
            // when the sheet opened, again adding back the edited amount.
            val remainingCentsCurrent = currentOrder.totalPrice - currentOrder.paidAmount +
                    (existingRecord?.amount ?: 0L)
            // Rejects only when the balance is non-negative and below the amount: with 5000
            // remaining, 5001 fails and 5000 passes; a negative balance skips this check.
            if (remainingCentsCurrent in 0 until amountCents) {
                Toast.makeText(
                    fragment.requireContext(),
                    "支付金额不能超过剩余应付 (¥" + remainingCentsCurrent / 100.0 + ")",
                    Toast.LENGTH_SHORT
                ).show()
                return@show false
            }

            // An edit keeps its id; a new record gets the current time in milliseconds as its id.
            val recordId = existingRecord?.id ?: System.currentTimeMillis().toString()
            val paymentRecord = PaymentRecord(
                id = recordId,
                orderId = orderId,
                amount = amountCents,
                fee = feeCents,
                accountId = selAccount.id.toString(),
                accountName = selAccount.name,
                dateMs = dateMs,
                remark = remark
            )

            if (existingRecord != null) {
                viewModel.payment_update(paymentRecord,
                    {
                        Toast.makeText(fragment.requireContext(), "支付记录已更新", Toast.LENGTH_SHORT).show()
                    },
                    { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
                )
            } else {
                viewModel.payment_add(
                    orderId,
                    amountCents,
                    feeCents,
                    selAccount.id.toString(),
                    selAccount.name,
                    dateMs,
                    remark,
                    {
                        Toast.makeText(fragment.requireContext(), "支付记录已添加", Toast.LENGTH_SHORT).show()
                    },
                    { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
                )
            }

            // Returns true right after dispatching; the success or error toast arrives later
            // through the callbacks.
            true
        },

        // 删除（仅编辑时提供）
        if (editRecord != null) {
            { _, ctx, _ ->
                val (orderId, _, _, existingRecord) = ctx
                if (existingRecord != null) {
                    viewModel.payment_delete(orderId, existingRecord.id,
                        {
                            Toast.makeText(fragment.requireContext(), "支付记录已删除", Toast.LENGTH_SHORT).show()
                        },
                        { msg -> Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show() }
                    )
                }
            }
        } else null
    )
}
