/*
 * Room table holding a quarantine record for a purchase order. The unique index on orderId allows
 * at most one record per order, so inserting a second row for the same order violates the
 * constraint. Deleting the parent order cascades and deletes its record.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "quarantine_records",
    foreignKeys = [
        ForeignKey(
            entity = PurchaseOrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["orderId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [androidx.room.Index(value = ["orderId"], unique = true)]
)
/**
 * Each new row starts with version 0 and dirty set to true. Zero dates and empty strings are the
 * unset values. createdAt is taken when the object is constructed, not when it is inserted.
 */
data class QuarantineRecordEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val certNo: String = "",
    val unit: String = "",
    val inspector: String = "",
    val inspectedDateMs: Long = 0L,
    val expiryDateMs: Long = 0L,
    val photoPath: String = "",
    val version: Long = 0,
    val dirty: Boolean = true,
    val createdAt: Long = System.currentTimeMillis()
)
