package com.alvotro.manager.account.core.db

/**
 * 账户汇总投影
 */
data class AccountSummaryProjection(
    val accountId: String,
    val txCount: Int,
    val totalIn: Long,
    val totalOut: Long,
)
