/*
 * Turns a CustomerGradeInput into three weighted DimensionScore entries: payment, price and
 * stability, in that order. Each sub-score is a step function that maps one raw measure to 25, 50,
 * 75 or 100, and missing or unusable data always falls to the lowest step of 25. Stability depends
 * on daysBetween, which returns -1 on any parse failure so that scoreStability can treat it like
 * no data.
 */
package com.alvotro.manager.customer.detail

import com.alvotro.manager.widget.partner.DimensionScore

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 客户分级共享策略。
 *
 * 评分子维度（每维度内部按阈值映射为 25 / 50 / 75 / 100 四档）：
 *  - 回款：平均回款天数越少分越高
 *  - 价格：客户均价相对全场均价的偏离程度
 *  - 稳定：最近一次成交距今越近越稳定
 */
object CustomerGradeStrategy {

    /**
     * The three weights add up to 1.0.
     */
    private const val WEIGHT_PAYMENT = 0.40
    private const val WEIGHT_PRICE = 0.35
    private const val WEIGHT_STABILITY = 0.25

    fun calculate(input: CustomerGradeInput): List<DimensionScore> {
        return listOf(
            DimensionScore("付款", scorePayment(input.avgPaymentDays), WEIGHT_PAYMENT),
            DimensionScore("价格", scorePrice(input.customerAvgPrice, input.globalAvgPrice), WEIGHT_PRICE),
            DimensionScore("稳定", scoreStability(input.lastPurchaseDate, input.todayDate), WEIGHT_STABILITY)
        )
    }

    /** 每个日期阈值决定四档位 */
    internal fun scoreStability(lastPurchaseDate: String?, todayDate: String): Double {
        if (lastPurchaseDate.isNullOrBlank()) return 25.0
        val days = daysBetween(lastPurchaseDate, todayDate)
        return when {
            days < 0 -> 25.0          // 未来日期或解析失败视为无数据
            // Bounds are inclusive, so a gap of exactly 30 days still scores 100, and a gap of 45
            // days scores 75.
            days <= 30 -> 100.0
            days <= 60 -> 75.0
            days <= 90 -> 50.0
            else -> 25.0
        }
    }

    internal fun daysBetween(fromDate: String, toDate: String): Long {
        // The millisecond difference is divided by 86,400,000 and truncated toward zero, so a
        // 45-day gap gives 45; a null parse result or any exception gives -1.
        return try {
            // A formatter is built per call, so no SimpleDateFormat instance is shared between
            // calls.
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val from = fmt.parse(fromDate) ?: return -1
            val to = fmt.parse(toDate) ?: return -1
            (to.time - from.time) / (1000L * 60 * 60 * 24)
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Bounds are inclusive: 7.0 scores 100, 20.0 scores 75, and 61.0 scores 25.
     */
    internal fun scorePayment(avgDays: Double): Double = when {
        avgDays < 0 -> 25.0       // 无数据
        avgDays <= 7 -> 100.0     // 优秀：7天内回款
        avgDays <= 30 -> 75.0     // 良好
        avgDays <= 60 -> 50.0     // 一般
        else -> 25.0              // 差：60天+
    }

    /**
     * 价格分档：客户均价比全场均价高 ≥5% 得 100，±5% 得 75，低于不超过 10% 得 50，更多得 25。
     * globalAvg <= 0 或 customerAvg <= 0 时返回 25（数据不足）。
     */
    internal fun scorePrice(customerAvg: Long, globalAvg: Long): Double {
        if (globalAvg <= 0 || customerAvg <= 0) return 25.0
        // For example, a customer average of 105 against a global average of 100 gives 0.05 and
        // scores 100, while 94 gives -0.06 and scores 50.
        val ratio = (customerAvg - globalAvg).toDouble() / globalAvg
        return when {
            ratio >= 0.05 -> 100.0   // 显著高于全场均价
            ratio >= -0.05 -> 75.0   // 接近全场均价
            ratio >= -0.10 -> 50.0   // 略低于全场
            else -> 25.0             // 明显低于全场
        }
    }
}
