/*
 * Pairs a dated amount with the portion paid against it.
 */
package com.alvotro.manager.customer.detail

data class BalanceRecord(val date: String, val amount: Long, val paid: Long)
