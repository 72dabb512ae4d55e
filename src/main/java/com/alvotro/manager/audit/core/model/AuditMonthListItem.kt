package com.alvotro.manager.audit.core.model

/** 月清单项：按月汇总的采购、屠宰、销售数量 */
data class AuditMonthListItem(
    val month: String,
    val purchaseCount: Int,
    val slaughterCount: Int,
    val salesCount: Int
)
