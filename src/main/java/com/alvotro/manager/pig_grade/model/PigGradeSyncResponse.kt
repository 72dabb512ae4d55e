package com.alvotro.manager.pig_grade.model

import com.google.gson.annotations.SerializedName

/**
 * 生猪等级增量同步响应体。
 * - [items] 为本轮同步返回的记录。
 * - [latestVersion] 为服务端返回的最新 version（游标值）。
 */
data class PigGradeSyncResponse(
    @SerializedName("items") val items: List<PigGradeSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
