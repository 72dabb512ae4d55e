package com.alvotro.manager.purchase.core.model

/** 付款记录 */
data class PaymentRecord(
    val id: String,
    val orderId: String,
    val amount: Long,
    val fee: Long,
    val accountId: String,
    val accountName: String,
    val dateMs: Long,
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
