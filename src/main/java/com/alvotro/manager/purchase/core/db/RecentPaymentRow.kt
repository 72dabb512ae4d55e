/*
 * Plain row with one payment's id, millisecond date, amount and remark.
 */
package com.alvotro.manager.purchase.core.db

data class RecentPaymentRow(
    val id: String,
    val dateMs: Long,
    val amount: Long,
    val remark: String
)
