/*
 * Holds one audit-month record for Gson, with a note, fee and payment amounts as Long, and a
 * version. SerializedName maps each property to its snake_case JSON key.
 */
package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

data class AuditMonthSyncDto(
    @SerializedName("id") val id: String,
    @SerializedName("note") val note: String,
    @SerializedName("slaughter_fee_payment") val slaughterFeePayment: Long,
    @SerializedName("workshop1_fee_payment") val workshop1FeePayment: Long,
    @SerializedName("workshop2_fee_payment") val workshop2FeePayment: Long,
    @SerializedName("wages_payment") val wagesPayment: Long,
    @SerializedName("shipping_fee") val shippingFee: Long,
    @SerializedName("venue_fee") val venueFee: Long,
    @SerializedName("version") val version: Long
)
