/*
 * One customer's totals, with the owed balance derived from them.
 */
package com.alvotro.manager.overview.db

/**
 * 미수금 있는 거래처 한 행.
 */
data class UnpaidCustomerRow(
    val customerId: Long,
    val customerName: String,
    val totalAmount: Long,
    val paidAmount: Long,
    val lastPaymentMs: Long
) {
    /**
     * Recomputed on each read: a total of 1000 with 300 paid gives 700.
     */
    val unpaidAmount: Long get() = totalAmount - paidAmount
}
