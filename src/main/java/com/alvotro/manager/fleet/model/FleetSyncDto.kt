package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

/**
 * 车队同步传输对象 (DTO)
 *
 */
data class FleetSyncDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("enabled")
    val enabled: Boolean,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String,

    @SerializedName("manager")
    val manager: String,

    @SerializedName("version")
    val version: Long
)
