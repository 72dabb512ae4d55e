/*
 * Renders one payment record as a list row showing its date, its amount and fee converted from
 * cents to yuan with two decimals, and the account name; tapping the row passes the record to the
 * supplied callback.
 */
package com.alvotro.manager.purchase.detail

import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.databinding.PurchasePaymentItemBinding

/**
 * 付款记录单条:
 * [日期] [金额元] [手续费元] [账户名]
 */
class PaymentItem(private val record: PaymentRecord, private val onItemClick: (PaymentRecord) -> Unit) :
    ViewData<PaymentItem, PurchasePaymentItemBinding>(
        "Payment", PurchasePaymentItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick { onItemClick(record) }
        binding.tvDate.text = record.dateMs.formatDate()
        binding.tvAmount.text = "${(record.amount.toDouble() / 100).format(2)}"
        binding.tvFee.text = "${(record.fee.toDouble() / 100).format(2)}"
        binding.tvAccount.text = record.accountName
    }) {
    // The row is identified by the record id, while contentHash uses the record's hashCode.
    override val uniqueId = record.id
    override val contentHash = record.hashCode()
}
