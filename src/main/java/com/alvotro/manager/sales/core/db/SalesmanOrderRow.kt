/*
 * Immutable value record of an order's id, timestamp, status, customer name, total price and paid
 * amount.
 */
package com.alvotro.manager.sales.core.db

data class SalesmanOrderRow(
    val id: String,
    val dateMs: Long,
    val status: String,
    val customerName: String,
    val totalPrice: Long,
    val paidAmount: Long
)
