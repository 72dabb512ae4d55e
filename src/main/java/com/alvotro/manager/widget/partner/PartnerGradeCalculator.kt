/*
 * Maps weighted dimension scores to a letter grade using fixed thresholds on their weighted sum.
 */
package com.alvotro.manager.widget.partner

/**
 * 伙伴评级计算器
 */
object PartnerGradeCalculator {

    /**
     * 计算伙伴评级
     *
     * @param dimensions 多个评分维度的得分列表
     * @return PartnerGrade 评级结果
     */
    fun calculate(dimensions: List<DimensionScore>): PartnerGrade {
        if (dimensions.isEmpty()) {
            return PartnerGrade.D // 无数据时默认D级
        }

        // Weights are not normalized, so 90×0.5 + 80×0.5 = 85.0 reaches A.
        val totalScore = dimensions.sumOf { it.score * it.weight }

        // Checks run highest first, so each sum takes the first threshold it meets.
        return when {
            totalScore >= 85.0 -> PartnerGrade.A
            totalScore >= 70.0 -> PartnerGrade.B
            totalScore >= 50.0 -> PartnerGrade.C
            else -> PartnerGrade.D
        }
    }
}
