/*
 * Holds one customer's unpaid amount in yuan and the timestamp of their last payment.
 */
package com.alvotro.manager.overview

data class UnpaidCustomer(
    val customerId: Long,
    val customerName: String,
    val unpaidYuan: Double,
    val lastPaymentMs: Long,
)
