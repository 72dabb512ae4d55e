package com.alvotro.manager.sales.core.db

/** 销售单下的业务员佣金计划 */
data class SalesCommissionPlanEntity(
    val id: String,
    val salesOrderId: String,
    val salesmanName: String = "",
    val method: String = "BY_NET_WEIGHT", // 佣金计算方式
    val ratePerKg: Long = 10,
    val amount: Long = 0,
    val createdAt: Long = System.currentTimeMillis()
)
