/*
 * Grades a fleet on three dimensions: its average freight against the global average, days since
 * its last trip, and average payment days. Each dimension maps to a 100/75/50/25 tier. calculate
 * runs the three scorers independently and returns them in a fixed order with weights 0.40, 0.35
 * and 0.25, which sum to 1.
 */
package com.alvotro.manager.fleet.detail

import com.alvotro.manager.widget.partner.DimensionScore
import java.text.SimpleDateFormat
import java.util.Locale

object FleetGradeStrategy {

    private const val WEIGHT_FREIGHT    = 0.40  // 运费单价
    private const val WEIGHT_STABILITY  = 0.35  // 稳定性（距今走货天数）
    private const val WEIGHT_SETTLEMENT = 0.25  // 结算效率（平均付款天数）

    fun calculate(input: FleetGradeInput): List<DimensionScore> {
        val freightScore    = scoreFreight(input.avgFreight, input.globalAvgFreight)
        val stabilityScore  = scoreStability(input.lastTripDate, input.todayDate)
        val settlementScore = scoreSettlement(input.avgPaymentDays)

        return listOf(
            DimensionScore("运费", freightScore,    WEIGHT_FREIGHT),
            DimensionScore("稳定", stabilityScore,  WEIGHT_STABILITY),
            DimensionScore("结算", settlementScore, WEIGHT_SETTLEMENT)
        )
    }

    /**
     * 稳定性分档：距今走货天数
     * ≤30天=100, ≤60天=75, ≤90天=50, >90天或无数据=25
     */
    internal fun scoreStability(lastTripDate: String?, todayDate: String): Double {
        if (lastTripDate.isNullOrBlank()) return 25.0
        val days = daysBetween(lastTripDate, todayDate)
        // A last trip dated after today gives a negative gap and lands in the lowest tier, the
        // same as having no data.
        if (days < 0) return 25.0
        return when {
            days <= 30  -> 100.0
            days <= 60  -> 75.0
            days <= 90  -> 50.0
            else        -> 25.0
        }
    }

    /**
     * Counts whole days as the millisecond gap divided by one day, truncated toward zero, and
     * returns -1 when either date fails to parse. For example, a 45-day gap scores 75 in
     * scoreStability.
     */
    internal fun daysBetween(fromDate: String, toDate: String): Long {
        return try {
            // SimpleDateFormat keeps mutable state, so a new instance per call avoids sharing one
            // between threads.
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val from = sdf.parse(fromDate) ?: return -1
            val to = sdf.parse(toDate) ?: return -1
            (to.time - from.time) / (1000L * 60 * 60 * 24)
        } catch (e: Exception) {
            -1
        }
    }

    internal fun scoreFreight(fleetAvg: Long, globalAvg: Long): Double {
        // Non-positive values on either side score 25, and this also keeps a zero global average
        // out of the division.
        if (globalAvg <= 0 || fleetAvg <= 0) return 25.0
        // Relative gap to the global average. A fleet at 10500 against 10000 gives 0.05, which
        // scores 100. A fleet at 9200 gives -0.08, which scores 50.
        val ratio = (fleetAvg - globalAvg).toDouble() / globalAvg
        return when {
            ratio >= 0.05  -> 100.0   // 高于全局 ≥5%
            ratio >= -0.05 -> 75.0    // 在全局正负5%以内
            ratio >= -0.10 -> 50.0    // 低于全局 5%-10%
            else           -> 25.0    // 低于全局 >10%
        }
    }

    internal fun scoreSettlement(avgDays: Double): Double {
        // Negative day counts score the same as the slowest payers. For example, 20 days scores
        // 75.
        if (avgDays < 0) return 25.0
        return when {
            avgDays <= 7.0  -> 100.0
            avgDays <= 30.0 -> 75.0
            avgDays <= 60.0 -> 50.0
            else            -> 25.0
        }
    }
}
