/*
 * Records one account's starting balance within an audit day.
 */
package com.alvotro.manager.audit.core.db

/**
 * New instances default to isDirty = true.
 */
data class AccountOpeningBalanceEntity(
    val id: String,
    val auditDayId: String,
    val accountId: Long = 0L,
    val accountName: String = "",
    val balance: Long = 0L,
    val version: Long = 0L,
    val isDirty: Boolean = true
)
