/*
 * Room table of slaughter plans, each linked to both a purchase order and a weighing record.
 * Deleting either parent cascades and removes the plan. The indexes on both foreign-key columns
 * are not unique, so one order or weighing record can have several plans.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = "slaughter_plans",
    foreignKeys = [
        ForeignKey(
            entity = PurchaseOrderEntity::class,
            parentColumns = ["id"],
            childColumns = ["orderId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = WeighingRecordEntity::class,
            parentColumns = ["id"],
            childColumns = ["weighingRecordId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        androidx.room.Index(value = ["orderId"]),
        androidx.room.Index(value = ["weighingRecordId"])
    ]
)
/**
 * deductionsJson defaults to "[]", the text of an empty JSON array. createdAt and updatedAt each
 * call the clock separately during construction, so they can differ by a millisecond.
 */
data class SlaughterPlanEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val weighingRecordId: String,
    val groupName: String,
    val plannedDateOffset: Int,
    val headCount: Int,
    val weight: Long,
    val deductionsJson: String = "[]",
    val version: Long = 0,
    val dirty: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
