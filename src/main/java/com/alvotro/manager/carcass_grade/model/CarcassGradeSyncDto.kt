package com.alvotro.manager.carcass_grade.model

import com.google.gson.annotations.SerializedName

/**
 * 增量同步返回的单条白条等级数据传输对象，字段名对应服务端 json 字段。
 */
data class CarcassGradeSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("sort") val sort: Int,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
