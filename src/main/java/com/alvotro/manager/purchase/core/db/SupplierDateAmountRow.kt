/*
 * Pairs a millisecond date with a total amount; not a Room table.
 */
package com.alvotro.manager.purchase.core.db

data class SupplierDateAmountRow(val dateMs: Long, val totalAmount: Long)
