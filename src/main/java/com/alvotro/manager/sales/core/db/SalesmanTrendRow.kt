/*
 * Immutable value record of a timestamp, gross weight, unit price and fractional head count.
 */
package com.alvotro.manager.sales.core.db

data class SalesmanTrendRow(
    val dateMs: Long,
    val grossWeight: Long,
    val unitPrice: Long,
    val headCount: Double
)
