package com.alvotro.manager.carcass_grade.model

/**
 * 白条等级服务端响应模型。
 */
data class CarcassGrade(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
