package com.alvotro.manager.purchase.core.model

/** 价格趋势统计 */
data class PriceTrendStats(
    val points: List<PriceTrendPoint> = emptyList(),
    val maxPrice: Double = 0.0,
    val minPrice: Double = 0.0,
    val avgPrice: Double = 0.0,
    val todayPrice: Double = 0.0,
    val diffFromAverage: Double = 0.0  // 今日价与均价之差
)
