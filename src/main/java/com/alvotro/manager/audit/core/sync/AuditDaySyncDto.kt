/*
 * Gson-mapped record of one audit day for the sync API. Each @SerializedName ties a Kotlin
 * property to its snake_case JSON key. Each fee carries its formula text next to its amount.
 */
package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/**
 * The note and every formula are Strings, while every fee amount and the version are Long, so
 * amounts travel as whole numbers.
 */
data class AuditDaySyncDto(
    @SerializedName("id") val id: String,
    @SerializedName("note") val note: String,
    @SerializedName("slaughter_fee_formula") val slaughterFeeFormula: String,
    @SerializedName("slaughter_fee") val slaughterFee: Long,
    @SerializedName("workshop1_fee_formula") val workshop1FeeFormula: String,
    @SerializedName("workshop1_fee") val workshop1Fee: Long,
    @SerializedName("workshop2_fee_formula") val workshop2FeeFormula: String,
    @SerializedName("workshop2_fee") val workshop2Fee: Long,
    @SerializedName("wages_formula") val wagesFormula: String,
    @SerializedName("wages") val wages: Long,
    @SerializedName("venue_fee_formula") val venueFeeFormula: String,
    @SerializedName("venue_fee") val venueFee: Long,
    @SerializedName("version") val version: Long
)
