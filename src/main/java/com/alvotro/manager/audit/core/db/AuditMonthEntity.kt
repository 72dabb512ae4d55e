/*
 * One Room row per audit month, holding a note, six Long payment and fee amounts, and sync fields;
 * isDirty defaults to true, so new rows wait for syncing.
 */
package com.alvotro.manager.audit.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audit_month")
data class AuditMonthEntity(
    @PrimaryKey
    val id: String,

    val note: String = "",

    val slaughterFeePayment: Long = 0L,
    val workshop1FeePayment: Long = 0L,
    val workshop2FeePayment: Long = 0L,
    val wagesPayment: Long = 0L,
    val shippingFee: Long = 0L,
    val venueFee: Long = 0L,

    val version: Long = 0,
    val isDirty: Boolean = true
)
