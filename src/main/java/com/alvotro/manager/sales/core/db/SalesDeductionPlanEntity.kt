/*
 * Room row for sales_deduction_plan: a named amount tied to one sales order, stamped at creation.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sales_deduction_plan")
data class SalesDeductionPlanEntity(
    @PrimaryKey
    val id: String,
    val salesOrderId: String,
    val name: String = "",
    val amount: Long = 0,
    val createdAt: Long = System.currentTimeMillis(),
)
