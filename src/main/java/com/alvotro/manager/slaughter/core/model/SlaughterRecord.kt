/*
 * Domain slaughter record that holds photos and deductions as lists and totals deduction amounts
 * from its weight in grams.
 */
package com.alvotro.manager.slaughter.core.model

import model.Deduction

data class SlaughterRecord(
    val id: String,
    val slaughterPlanId: String,
    val sequenceNo: Int,
    val carcassGradeId: String = "",
    val carcassGradeName: String = "",
    val weight: Long = 0,
    val photos: List<String> = emptyList(),
    val deductions: List<Deduction> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    // Weight is stored in grams; deductions are calculated per kilogram.
    fun totalDeductionAmount(unitPrice: Double): Double {
        // E.g. 250000 g passes 250.0 kg to each deduction; with no deductions the sum is 0.0.
        return deductions.sumOf { it.calculateAmount(weight / 1000.0, unitPrice) }
    }
}
