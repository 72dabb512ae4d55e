/*
 * Holds the same four fields as SalesmanTrendRow, plus gradeOrCategoryName and a type string.
 */
package com.alvotro.manager.sales.core.db

data class TrendLineItemRow(
    val dateMs: Long,
    val grossWeight: Long,
    val unitPrice: Long,
    val headCount: Double,
    val gradeOrCategoryName: String,
    val type: String
)
