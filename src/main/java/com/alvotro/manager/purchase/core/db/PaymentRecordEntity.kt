/*
 * Room row for one payment made against a purchase order, linked through orderId. The foreign key
 * cascades, so deleting the parent order also deletes its payments.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * 付款记录实体。
 */
@Entity(
    tableName = "payment_records",
    foreignKeys = [
        ForeignKey(
            entity = PurchaseOrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["orderId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [androidx.room.Index("orderId")]
)
/**
 * A new row starts dirty at version 0, and createdAt is read from the clock when the object is
 * built, not when it is saved.
 */
data class PaymentRecordEntity(
    @PrimaryKey
    val id: String,
    val orderId: String,
    val amount: Long,
    val fee: Long,
    val accountId: String,
    val accountName: String,
    val dateMs: Long,
    val remark: String = "",
    val version: Long = 0L,
    val dirty: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
