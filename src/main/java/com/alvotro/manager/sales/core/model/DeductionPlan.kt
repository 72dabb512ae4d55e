package com.alvotro.manager.sales.core.model

/**
 * 拖欠扣抵方案
 */
data class DeductionPlan(
    val id: String,
    val salesOrderId: String,
    val name: String = "",
    val amount: Long = 0,
    val createdAt: Long = 0,
)
