package com.alvotro.manager.widget.partner

/**
 * 评分维度得分
 *
 * @property label 维度名称（如：准时率、响应速度）
 * @property score 得分
 * @property weight 权重
 */
data class DimensionScore(
    val label: String,
    val score: Double,
    val weight: Double
)
