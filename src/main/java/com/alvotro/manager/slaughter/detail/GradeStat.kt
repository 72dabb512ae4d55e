package com.alvotro.manager.slaughter.detail

/**
 * 屠宰详情页：等级统计数据
 */
data class GradeStat(
    val gradeId: String,
    val gradeName: String,
    val count: Int
)
