/*
 * Room row for the customer table, keyed by id; version feeds customer_readMaxVersion, and omitted
 * fields default to empty text, 30 payment-term days and enabled.
 */
package com.alvotro.manager.customer.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "customer")
data class CustomerEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val phone: String = "",
    val address: String = "",
    val company: String = "",
    val position: String = "",
    val remark: String = "",
    val paymentTermDays: Int = 30,
    val enabled: Boolean = true,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val version: Long = 0,
    val isDirty: Boolean = false
)
