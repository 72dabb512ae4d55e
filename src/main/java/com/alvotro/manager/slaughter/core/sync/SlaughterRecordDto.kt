/*
 * Wire form of one slaughter record exchanged by the sync API, with weight in the unscaled DTO
 * unit and photos and deductions kept as raw JSON strings.
 */
package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

/**
 * The JSON string fields default to "[]", an empty array, and version defaults to 0 when a
 * constructor call omits it.
 */
data class SlaughterRecordDto(
    @SerializedName("id") val id: String,
    @SerializedName("slaughterPlanId") val slaughterPlanId: String,
    @SerializedName("sequenceNo") val sequenceNo: Int,
    @SerializedName("carcassGradeId") val carcassGradeId: String = "",
    @SerializedName("carcassGradeName") val carcassGradeName: String = "",
    @SerializedName("weight") val weight: Double = 0.0,
    @SerializedName("photosJson") val photosJson: String = "[]",
    @SerializedName("deductionsJson") val deductionsJson: String = "[]",
    @SerializedName("version") val version: Long = 0,
    @SerializedName("createdAt") val createdAt: Long = 0,
    @SerializedName("updatedAt") val updatedAt: Long = 0
)
