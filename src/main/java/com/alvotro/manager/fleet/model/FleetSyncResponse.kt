package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

/**
 * 车队增量同步响应
 *
 */
data class FleetSyncResponse(
    @SerializedName("items")
    val items: List<FleetSyncDto>,

    @SerializedName("latest_version")
    val latestVersion: Long
)
