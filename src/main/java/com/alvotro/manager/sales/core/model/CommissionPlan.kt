package com.alvotro.manager.sales.core.model

/**
 * 业务员佣金方案，关联一个销售单。
 */
data class CommissionPlan(
    val id: String,
    val salesOrderId: String,
    val salesmanName: String = "",      // 业务员姓名
    val method: CommissionMethod = CommissionMethod.BY_NET_WEIGHT,
    val ratePerKg: Long = 10,           // 佣金单价（分/单位）
    val amount: Long = 0,               // 计提佣金总额（分）
    val createdAt: Long = 0
)
