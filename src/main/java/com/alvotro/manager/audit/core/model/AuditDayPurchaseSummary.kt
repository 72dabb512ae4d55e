/*
 * Holds one day's purchase totals and derives averages and the unpaid balance from them, with each
 * getter guarding its divisor against zero.
 */
package com.alvotro.manager.audit.core.model

data class AuditDayPurchaseSummary(
    val orderCount: Int,
    val headCount: Int,
    val totalWeight: Double,
    val totalPrice: Double,
    val paidAmount: Double,
    val serviceFee: Double
) {
    val avgWeight: Double get() = if (headCount > 0) totalWeight / headCount else 0.0
    val avgPrice: Double get() = if (totalWeight > 0) totalPrice / totalWeight else 0.0
    /**
     * Never negative, so paying more than the total gives 0.0.
     */
    val unpaidAmount: Double get() = (totalPrice - paidAmount).coerceAtLeast(0.0)
}
