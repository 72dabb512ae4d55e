package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

/**
 * 司机同步传输对象 (DTO)
 *
 */
data class DriverSyncDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("fleet_id")
    val fleetId: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("phone")
    val phone: String?,

    @SerializedName("car_number")
    val carNumber: String?,

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String,

    @SerializedName("version")
    val version: Long
)
