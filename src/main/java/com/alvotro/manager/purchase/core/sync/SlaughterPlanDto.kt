/*
 * Holds one planned slaughter group for transfer by Gson, linked to an order and a weighing record
 * by string ids, with head count and weight as numbers.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

/**
 * The plan date is an integer offset, not a date, and deductions travel as JSON array text that
 * defaults to an empty array when a Kotlin caller omits it.
 */
data class SlaughterPlanDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("weighingRecordId") val weighingRecordId: String,
    @SerializedName("groupName") val groupName: String,
    @SerializedName("plannedDateOffset") val plannedDateOffset: Int,
    @SerializedName("headCount") val headCount: Int,
    @SerializedName("weight") val weight: Long,
    @SerializedName("deductionsJson") val deductionsJson: String = "[]"
)
