/*
 * Carries one salesman record in sync payloads, with Gson mapping each field to its snake_case
 * JSON key.
 */
package com.alvotro.manager.salesman.model

import com.google.gson.annotations.SerializedName

data class SalesmanSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("phone") val phone: String?,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
