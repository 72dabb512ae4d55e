/*
 * Holds one supplier's unpaid amount in yuan and its last date timestamp, keyed by a String id.
 */
package com.alvotro.manager.overview

data class UnpaidSupplier(
    val supplierId: String,
    val supplierName: String,
    val unpaidYuan: Double,
    val lastDateMs: Long,
)
