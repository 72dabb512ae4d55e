package com.alvotro.manager.pig_grade.model

/**
 * 生猪等级服务端响应模型。
 */
data class PigGrade(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
