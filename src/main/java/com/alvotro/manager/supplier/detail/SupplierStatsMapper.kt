/*
 * Turns raw weights and per-grade count rows into percentages for supplier statistics. Both
 * functions guard against a zero denominator and return null or an empty list instead of dividing.
 */
package com.alvotro.manager.supplier.detail

import com.alvotro.manager.purchase.core.db.GradeDistributionRow

/**
 * 统计数据纯函数映射器，无 Android / Room 依赖。
 */
object SupplierStatsMapper {

    /**
     * 计算屠宰率：carcassGram / liveGram × 100%。
     * liveGram <= 0 时返回 null。
     */
    fun calcDressPercentage(carcassGram: Long, liveGram: Long): Double? =
        if (liveGram <= 0L) null else carcassGram.toDouble() / liveGram.toDouble() * 100.0

    /**
     * 计算等级占比。
     * 空列表或 total == 0 返回空列表。
     */
    fun calcGradeDistribution(rows: List<GradeDistributionRow>): List<GradeSlice> {
        val total = rows.sumOf { it.count }
        if (total == 0) return emptyList()
        // Each share is the row's count over the summed count, so counts 3 and 1 become 75.0 and
        // 25.0.
        return rows.map { row ->
            GradeSlice(
                gradeName   = row.gradeName,
                count       = row.count,
                percentage  = row.count.toDouble() / total * 100.0
            )
        }
    }
}
