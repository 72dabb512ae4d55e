/*
 * Immutable sales summary totals; every field defaults to zero, so SalesDashboard() gives an empty
 * dashboard.
 */
package com.alvotro.manager.sales.core.model

data class SalesDashboard(
    val orderCount: Int = 0,
    val customerCount: Int = 0,
    val carcassHeadCount: Double = 0.0,
    val carcassWeight: Long = 0,
    val totalAmount: Long = 0,
    val totalPaid: Long = 0,
    val totalOwed: Long = 0
)
