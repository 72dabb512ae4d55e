package com.alvotro.manager.pig_grade.model

import com.google.gson.annotations.SerializedName

/**
 * 增量同步返回的单条生猪等级数据传输对象，字段名对应服务端 json 字段。
 */
data class PigGradeSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("sort") val sort: Int,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("version") val version: Long
)
