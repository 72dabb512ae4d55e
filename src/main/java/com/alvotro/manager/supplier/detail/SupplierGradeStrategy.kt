/*
 * Scores a supplier on quality, price and stability, and pairs each score with a fixed weight.
 * calculate reads the three raw metrics from SupplierGradeInput and passes each to a step function
 * that maps it to 100, 75, 50 or 25. Missing, non-positive or otherwise unusable input falls into
 * the lowest band of 25.
 */
package com.alvotro.manager.supplier.detail

import com.alvotro.manager.widget.partner.DimensionScore

/**
 * 供应商分级策略 Object
 *
 * 三维评分模型：
 * - 质量：A 级占比 = 40%（≥80% 100pts，≥60% 75pts，≥40% 50pts，其余 25pts）
 * - 价格：均价/全局均价差 = 35%（优势 ≥5% 100pts，±5% 内 75pts，劣势 ≤10% 50pts，其余 25pts）
 * - 稳定：最近供货天数 = 25%（≤30天 100pts，≤60天 75pts，≤90天 50pts，无供货或更久 25pts）
 */
object SupplierGradeStrategy {

    /**
     * Milliseconds in one day, used to turn elapsed time into whole days.
     */
    private const val DAY_MS = 86_400_000L

    /**
     * The three weights sum to 1.0.
     */
    private const val WEIGHT_QUALITY = 0.4
    private const val WEIGHT_PRICE = 0.35
    private const val WEIGHT_STABILITY = 0.25

    /**
     * 计算供应商三维评分
     */
    fun calculate(input: SupplierGradeInput): List<DimensionScore> {
        return listOf(
            DimensionScore("质量", scoreQuality(input.aGradeRatio), WEIGHT_QUALITY),
            DimensionScore("价格", scorePrice(input.avgPrice, input.globalAvgPrice), WEIGHT_PRICE),
            DimensionScore("稳定", scoreStability(input.lastSupplyDateMs, input.todayMs), WEIGHT_STABILITY)
        )
    }

    internal fun scoreStability(lastSupplyDateMs: Long?, todayMs: Long): Double {
        if (lastSupplyDateMs == null || lastSupplyDateMs <= 0L) return 25.0
        // Integer division drops the partial day, so 30 days and 23 hours count as 30 and still
        // score 100.
        val daysSince = (todayMs - lastSupplyDateMs) / DAY_MS
        // A negative value means the last supply falls after todayMs.
        if (daysSince < 0L) return 25.0 // 未来日期视为异常，按无供货处理
        if (daysSince <= 30L) return 100.0
        if (daysSince <= 60L) return 75.0
        if (daysSince <= 90L) return 50.0
        return 25.0
    }

    internal fun scorePrice(supplierAvg: Double, globalAvg: Double): Double {
        // A ratio is only meaningful for positive averages, and this also keeps globalAvg from
        // being a zero divisor.
        if (globalAvg <= 0.0 || supplierAvg <= 0.0) return 25.0
        // The result is positive when the supplier is cheaper: global 20 and supplier 18 give 0.10
        // and score 100, supplier 20.5 gives -0.025 and scores 75, and supplier 21.6 gives -0.08
        // and scores 50.
        val diff = (globalAvg - supplierAvg) / globalAvg
        if (diff >= 0.05) return 100.0
        if (diff >= -0.05) return 75.0
        if (diff >= -0.10) return 50.0
        return 25.0
    }

    internal fun scoreQuality(aGradeRatio: Double): Double {
        // aGradeRatio 是质量合格率（0-1）
        if (aGradeRatio < 0.0) return 25.0
        // Each threshold is inclusive, so 0.60 scores 75 and 0.59 scores 50.
        if (aGradeRatio >= 0.80) return 100.0
        if (aGradeRatio >= 0.60) return 75.0
        if (aGradeRatio >= 0.40) return 50.0
        return 25.0
    }
}
