/*
 * Holds purchase totals for a range; unpaidAmount is totalPrice minus paidAmount.
 */
package com.alvotro.manager.overview.db

data class PurchaseSummaryRow(
    val orderCount: Int,
    val headCount: Int,
    val totalWeight: Long,
    val totalPrice: Long,
    val paidAmount: Long,
) {
    val unpaidAmount: Long get() = totalPrice - paidAmount
}
