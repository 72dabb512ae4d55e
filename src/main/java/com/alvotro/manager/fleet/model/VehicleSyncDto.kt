/*
 * Holds one vehicle record as the sync endpoint sends it; Gson fills each field from the JSON key
 * given, and only model may be null.
 */
package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

data class VehicleSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("fleet_id") val fleetId: Long,
    @SerializedName("plate_number") val plateNumber: String,
    @SerializedName("model") val model: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
