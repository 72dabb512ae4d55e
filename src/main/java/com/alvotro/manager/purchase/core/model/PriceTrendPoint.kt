package com.alvotro.manager.purchase.core.model

/** 日趋势点 */
data class PriceTrendPoint(
    val dateMs: Long,
    val avgPrice: Double  // 当日平均单价
)
