package com.alvotro.manager.sales.core.model

/**
 * 还款记录 — 客户偿还销售单货款。
 */
data class PaymentRecord(
    val id: String,
    val salesOrderId: String,
    val customerId: Long = 0,
    val customerName: String = "",
    val accountId: Long = 0,
    val accountName: String = "",
    val amount: Long = 0,
    val dateMs: Long = 0,
    val remark: String = "",
    val createdAt: Long = 0,
)
