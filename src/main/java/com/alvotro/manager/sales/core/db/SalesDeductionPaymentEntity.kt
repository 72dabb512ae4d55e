/*
 * Room row for sales_deduction_payment: one amount paid against a sales order, with the account
 * used and the payment date.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt defaults to the moment the object is built; dateMs stays 0 unless given.
 */
@Entity(tableName = "sales_deduction_payment")
data class SalesDeductionPaymentEntity(
    @PrimaryKey
    val id: String,
    val salesOrderId: String,
    val accountId: Long = 0,
    val accountName: String = "",
    val amount: Long = 0,
    val dateMs: Long = 0,
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis(),
)
