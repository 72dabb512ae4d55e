package com.alvotro.manager.carcass_grade.model

import com.google.gson.annotations.SerializedName

/**
 * 白条等级增量同步响应体：本轮返回的记录与服务端最新 version。
 */
data class CarcassGradeSyncResponse(
    @SerializedName("items") val items: List<CarcassGradeSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
