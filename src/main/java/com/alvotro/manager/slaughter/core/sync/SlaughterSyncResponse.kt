package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

/**
 * 同步拉取响应
 */
data class SlaughterSyncResponse(
    @SerializedName("items") val items: List<SlaughterSyncItem>,
    @SerializedName("latestVersion") val latestVersion: Long
)
