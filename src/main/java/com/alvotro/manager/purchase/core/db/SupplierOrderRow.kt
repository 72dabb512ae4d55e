/*
 * Order summary row: date, head count, weight, price and amount paid.
 */
package com.alvotro.manager.purchase.core.db

data class SupplierOrderRow(
    val id: String,
    val dateMs: Long,
    val headCount: Int,
    val totalWeight: Long,
    val totalPrice: Long,
    val paidAmount: Long
)
