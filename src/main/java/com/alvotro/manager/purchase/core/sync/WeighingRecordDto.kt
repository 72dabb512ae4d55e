/*
 * Holds one weighing entry for an order for transfer by Gson, keeping every measured value as raw
 * text so that parsing into numbers is left to its readers.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Only id and orderId must be given; the other fields default to empty strings, except
 * deductionsJson, which defaults to empty JSON array text, like the same field in
 * SlaughterPlanDto.
 */
data class WeighingRecordDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("grouping") val grouping: String = "",
    @SerializedName("pigMark") val pigMark: String = "",
    @SerializedName("headCountRaw") val headCountRaw: String = "",
    @SerializedName("weightRaw") val weightRaw: String = "",
    @SerializedName("priceRaw") val priceRaw: String = "",
    @SerializedName("deductionRaw") val deductionRaw: String = "",
    @SerializedName("deductionsJson") val deductionsJson: String = "[]",
    @SerializedName("photos") val photos: String = ""
)
