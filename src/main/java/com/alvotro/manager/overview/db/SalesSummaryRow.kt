/*
 * Holds sales totals for a range, with carcass head count as Double.
 */
package com.alvotro.manager.overview.db

data class SalesSummaryRow(
    val orderCount: Int,
    val totalRevenue: Long,
    val carcassHead: Double,
    val carcassWeight: Long,
)
