package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Wire form of a by-product row. quantity is sent unscaled; weight is scaled on conversion, like the
 * slaughter weight.
 */
data class ByProductRecordDto(
    @SerializedName("id") val id: String,
    @SerializedName("slaughterRecordId") val slaughterRecordId: String,
    @SerializedName("categoryId") val categoryId: Long,
    @SerializedName("categoryName") val categoryName: String = "",
    @SerializedName("grade") val grade: String = "",
    @SerializedName("quantity") val quantity: Double = 0.0,
    @SerializedName("weight") val weight: Double = 0.0,
    @SerializedName("deductionsJson") val deductionsJson: String = "[]",
    @SerializedName("createdAt") val createdAt: Long = 0
)
