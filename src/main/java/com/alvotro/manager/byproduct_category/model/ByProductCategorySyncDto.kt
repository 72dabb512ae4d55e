package com.alvotro.manager.byproduct_category.model

import com.google.gson.annotations.SerializedName

/**
 * 增量同步返回的单条副产品分类数据传输对象，字段名对应服务端 json 字段。
 */
data class ByProductCategorySyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("sort") val sort: Int,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
