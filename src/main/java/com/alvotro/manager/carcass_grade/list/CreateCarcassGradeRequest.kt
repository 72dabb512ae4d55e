package com.alvotro.manager.carcass_grade.list

/**
 * 创建等级请求
 */
data class CreateCarcassGradeRequest(
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
