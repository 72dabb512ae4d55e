package com.alvotro.manager.sales.core.model

/**
 * 拖欠信息 — 按客户汇总展示
 */
data class OverdueInfo(
    val customerId: Long,
    val customerName: String,
    val owedAmount: Long,           // 总欠款
    val overdueDays: Int,           // 超期天数
    val earliestOrderDate: String,  // 最早欠款单日期
)
