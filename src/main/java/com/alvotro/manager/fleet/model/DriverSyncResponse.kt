package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

/**
 * 司机增量同步响应
 *
 */
data class DriverSyncResponse(
    @SerializedName("items")
    val items: List<DriverSyncDto>,

    @SerializedName("latest_version")
    val latestVersion: Long
)
