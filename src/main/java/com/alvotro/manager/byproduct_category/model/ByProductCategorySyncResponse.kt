package com.alvotro.manager.byproduct_category.model

import com.google.gson.annotations.SerializedName

/**
 * 副产品分类增量同步响应体。
 * - [items] 为本轮同步返回的记录。
 * - [latestVersion] 为服务端返回的最新 version（游标值）。
 */
data class ByProductCategorySyncResponse(
    @SerializedName("items") val items: List<ByProductCategorySyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
