package com.alvotro.manager.account.core.db

/**
 * 资金流水投影。
 */
data class PaymentFlowProjection(
    val id: String,
    val amount: Long,
    val direction: String,
    val typeName: String,
    val time: Long,
    val remark: String,
)
