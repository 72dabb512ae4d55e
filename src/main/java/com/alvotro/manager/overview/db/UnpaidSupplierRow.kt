/*
 * One supplier's price and paid totals, with the owed balance derived from them.
 */
package com.alvotro.manager.overview.db

/**
 * 미수금 있는 상인(공급처) 한 행.
 */
data class UnpaidSupplierRow(
    val supplierId: String,
    val supplierName: String,
    val totalPrice: Long,
    val paidAmount: Long,
    val lastDateMs: Long
) {
    /**
     * Recomputed on each read: a price of 5000 with 2000 paid gives 3000.
     */
    val unpaidAmount: Long get() = totalPrice - paidAmount
}
