/*
 * Models one weighing entry of an order: head count, weight and price are kept as space-separated
 * text and summed on every read, and the subtotal is weight times price less deductions.
 */
package com.alvotro.manager.purchase.core.model

import model.Deduction

data class WeighingRecord(
    val id: String,
    val orderId: String,
    val grouping: String = "整车",
    val pigMark: String = "",
    val headCountRaw: String = "",
    val weightRaw: String = "",
    val priceRaw: String = "",
    @Deprecated("使用 deductions 替代") val deductionRaw: String = "",
    val deductions: List<Deduction> = emptyList(),
    val photos: List<String> = emptyList()
) {
    /**
     * Unparseable tokens are skipped, so "3 x 4" sums to 7 and an empty string sums to 0.
     */
    private fun sumInts(raw: String): Int = raw.split(" ").mapNotNull { it.trim().toIntOrNull() }.sum()
    private fun sumDoubles(raw: String): Double = raw.split(" ").mapNotNull { it.trim().toDoubleOrNull() }.sum()

    val headCount: Int get() = sumInts(headCountRaw)
    val weight: Double get() = sumDoubles(weightRaw)
    val price: Double get() = sumDoubles(priceRaw)

    /**
     * Itemized deductions win, and the legacy text total counts only when the list is empty.
     */
    fun totalDeductionAmount(): Double {
        return if (deductions.isNotEmpty()) {
            deductions.sumOf { it.calculateAmount(weight, price) }
        } else {
            sumDoubles(deductionRaw)
        }
    }

    @Deprecated("使用 totalDeductionAmount() 替代")
    val deduction: Double get() = totalDeductionAmount()

    /**
     * With weight "50 50", price "12" and no deductions, this gives 100 × 12 = 1200.
     */
    fun subtotal(): Double = weight * price - totalDeductionAmount()
}
