/*
 * Pairs a millisecond timestamp with the average price at that time.
 */
package com.alvotro.manager.supplier.detail

data class SupplierAvgPricePoint(val dateMs: Long, val avgPrice: Double)
