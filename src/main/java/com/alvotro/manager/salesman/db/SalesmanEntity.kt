/*
 * A stored salesman; createdAt holds epoch milliseconds when built from a SalesmanSyncDto.
 */
package com.alvotro.manager.salesman.db

data class SalesmanEntity(
    val id: Long,
    val name: String,
    val phone: String = "",
    val remark: String = "",
    val enabled: Boolean = true,
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val version: Long = 0L,
    val isDirty: Boolean = false,
)
