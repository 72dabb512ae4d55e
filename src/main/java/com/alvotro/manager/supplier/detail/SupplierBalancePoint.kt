/*
 * Pairs a millisecond timestamp with the running balance at that time.
 */
package com.alvotro.manager.supplier.detail

data class SupplierBalancePoint(val dateMs: Long, val cumulativeBalance: Double)
