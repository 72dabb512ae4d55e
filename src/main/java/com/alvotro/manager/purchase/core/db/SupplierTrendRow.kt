package com.alvotro.manager.purchase.core.db

/** 供应商趋势行。 */
data class SupplierTrendRow(
    val dateMs: Long,
    val totalWeight: Long,
    val totalAmount: Long,
    val headCount: Int,
)
