package com.alvotro.manager.sales.core.model

/**
 * 运费付款记录
 */
data class FreightPayment(
    val id: String,
    val salesOrderId: String,
    val accountId: Long = 0,
    val accountName: String = "",
    val amount: Long = 0,
    val dateMs: Long = 0,
    val remark: String = "",
    val createdAt: Long = 0,
)
