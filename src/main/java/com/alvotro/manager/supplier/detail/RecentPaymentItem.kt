package com.alvotro.manager.supplier.detail

/** 最近付款项 */
data class RecentPaymentItem(
    val dateText: String,
    val amountText: String,
    val remark: String,
)
