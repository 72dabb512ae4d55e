package com.alvotro.manager.audit.core.model

/** 屠宰数据按采购日聚合：dayOffset 为相对采购日的天数 */
data class SlaughterByPurchaseDateItem(
    val dayOffset: Int,
    val headCount: Int,
    val pigWeight: Double
)
