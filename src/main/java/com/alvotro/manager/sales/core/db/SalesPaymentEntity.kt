/*
 * Room row for the sales_payments table; each payment points at an order by its salesOrderId
 * string.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * These indexes let lookups by order or by customer skip a full table scan.
 */
@Entity(
    tableName = "sales_payments",
    indices = [Index("salesOrderId"), Index("customerId")],
)
/**
 * salesOrderId has no default, so every payment must name an order.
 */
data class SalesPaymentEntity(
    @PrimaryKey val id: String,
    val salesOrderId: String,
    val customerId: Long = 0L,
    val customerName: String = "",
    val accountId: Long = 0L,
    val accountName: String = "",
    val amount: Long = 0L,
    val dateMs: Long = 0L,
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
