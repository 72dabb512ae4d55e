package com.alvotro.manager.carcass_grade.list

/**
 * 更新等级请求
 */
data class UpdateCarcassGradeRequest(
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
