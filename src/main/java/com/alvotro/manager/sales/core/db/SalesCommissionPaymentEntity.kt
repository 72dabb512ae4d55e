package com.alvotro.manager.sales.core.db

/** 业务员佣金付款流水 */
data class SalesCommissionPaymentEntity(
    val id: String,
    val salesOrderId: String,
    val accountId: Long = 0,
    val accountName: String = "",
    val amount: Long = 0,
    val dateMs: Long = 0,
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
