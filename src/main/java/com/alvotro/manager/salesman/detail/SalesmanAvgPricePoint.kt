/*
 * Pairs a String date with an average held as a Long, unlike PaymentDaysPoint's Double.
 */
package com.alvotro.manager.salesman.detail

data class SalesmanAvgPricePoint(
    val date: String,
    val avgPrice: Long // 平均售价
)
