/*
 * Immutable value record of a sales order id, timestamp, customer, commission and paid amounts.
 */
package com.alvotro.manager.sales.core.db

data class SalesmanCommissionRow(
    val salesOrderId: String,
    val dateMs: Long,
    val customerName: String,
    val commissionAmount: Long,
    val paidAmount: Long
)
