package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/** 远程同步响应体（泛型复用） */
data class AuditSyncResponse<T>(
    @SerializedName("items") val items: List<T>,
    @SerializedName("latest_version") val latestVersion: Long,
)
