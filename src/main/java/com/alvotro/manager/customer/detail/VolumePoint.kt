package com.alvotro.manager.customer.detail

/**
 * 按日期分桶、按品类堆叠的出栏数趋势点。
 * stacks: key = gradeOrCategoryName，value = 该日期该品类头数总和。
 */
data class VolumePoint(
    val date   : String,
    val stacks : Map<String, Double>
)
