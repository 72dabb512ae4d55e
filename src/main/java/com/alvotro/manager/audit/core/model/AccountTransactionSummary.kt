/*
 * Pairs an account id with its transaction count and total amount.
 */
package com.alvotro.manager.audit.core.model

data class AccountTransactionSummary(
    val accountId: Long,
    val txCount: Int,
    val txAmount: Double
)
