/*
 * Immutable value pairing of a timestamp with a fractional average-days figure.
 */
package com.alvotro.manager.sales.core.db

data class SalesmanPaymentDaysRow(
    val dateMs: Long,
    val avgDays: Double
)
