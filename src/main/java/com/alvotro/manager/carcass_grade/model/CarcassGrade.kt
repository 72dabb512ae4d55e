package com.alvotro.manager.carcass_grade.model

/**
 * 屠体等级（CarcassGradeEntity 的业务模型）
 */
data class CarcassGrade(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = "",
)
