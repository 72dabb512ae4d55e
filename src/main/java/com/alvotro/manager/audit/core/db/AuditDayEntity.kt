/*
 * One Room row per audit day, keyed by a String id, holding a note, five fees each kept as formula
 * text plus a Long amount, and the version and isDirty sync fields.
 */
package com.alvotro.manager.audit.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audit_day")
data class AuditDayEntity(
    @PrimaryKey val id: String,
    val note: String = "",
    val slaughterFeeFormula: String = "s*25",
    val slaughterFee: Long = 0L,
    val workshop1FeeFormula: String = "r(s,0,600)*12.5+r(s,600,1000)*7.5+r(s,1000)*3",
    val workshop1Fee: Long = 0L,
    val workshop2FeeFormula: String = "s*16.5",
    val workshop2Fee: Long = 0L,
    val wagesFormula: String = "",
    val wages: Long = 0L,
    val venueFeeFormula: String = "",
    val venueFee: Long = 0L,
    val version: Long = 0,
    val isDirty: Boolean = true
)
