/*
 * Settlement account; by default its id is 0, it is enabled, and both timestamps are construction
 * time in milliseconds.
 */
package com.alvotro.manager.account.core.model

data class SettlementAccount(
    val id: Long = 0,
    val name: String,
    val remark: String = "",
    val enabled: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
