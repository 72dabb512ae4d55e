package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/** 推送请求体（泛型复用） */
data class AuditSyncPushRequest<T>(
    @SerializedName("items") val items: List<T>,
)
