package com.alvotro.manager.supplier.detail

/** 供货商评级输入。 */
data class SupplierGradeInput(
    val aGradeRatio: Double,
    val avgPrice: Double,
    val globalAvgPrice: Double,
    val lastSupplyDateMs: Long?,
    val todayMs: Long
)
