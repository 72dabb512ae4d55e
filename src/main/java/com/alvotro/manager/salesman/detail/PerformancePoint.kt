/*
 * Pairs a String date with a whole-number Long amount.
 */
package com.alvotro.manager.salesman.detail

data class PerformancePoint(
    val date: String,
    val amount: Long
)
