package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

/**
 * 拉取响应
 */
data class PurchaseSyncResponse(
    @SerializedName("items") val items: List<PurchaseSyncItem>,
    @SerializedName("latestVersion") val latestVersion: Long
)
