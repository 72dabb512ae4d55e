/*
 * Pairs a String date with a Double average, so fractional days are kept.
 */
package com.alvotro.manager.salesman.detail

data class PaymentDaysPoint(
    val date: String,
    val avgDays: Double // 平均回款天数
)
