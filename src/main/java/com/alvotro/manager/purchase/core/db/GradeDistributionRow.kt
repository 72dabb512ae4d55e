package com.alvotro.manager.purchase.core.db

/**
 * 各等级条数。
 */
data class GradeDistributionRow(
    val gradeName: String,
    val count: Int
)
