/*
 * Records one transfer between two accounts on an audit day, keeping the service fee apart from
 * the amount.
 */
package com.alvotro.manager.audit.core.db

data class AccountTransferEntity(
    val id: String,
    val auditDayId: String,
    val fromAccountId: Long = 0L,
    val fromAccountName: String = "",
    val toAccountId: Long = 0L,
    val toAccountName: String = "",
    val amount: Long = 0L,
    val serviceFee: Long = 0L,
    val remark: String = "",
    val version: Long = 0L,
    val isDirty: Boolean = true
)
