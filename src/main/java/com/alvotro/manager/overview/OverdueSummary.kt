package com.alvotro.manager.overview

// 逾期客户统计
data class OverdueSummary(
    val customerCount: Int,
    val maxOwedAmount: Long,
    val totalOwedAmount: Long
)
