/*
 * Mirrors one customer JSON object through Gson field names, with a numeric id, string timestamps
 * and a version number.
 */
package com.alvotro.manager.customer.model

import com.google.gson.annotations.SerializedName

data class CustomerSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("company") val company: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
