package com.alvotro.manager.purchase.core.db

/** 供应商排行行。 */
data class SupplierRankingRow(
    val supplierId: String,
    val totalWeight: Long,
    val carcassWeight: Long,
    val aGradeCount: Int,
    val totalGraded: Int,
    val orderCount: Int,
)
