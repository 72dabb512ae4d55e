/*
 * Converts yuan to fen and kilograms to grams, and back, with ceiling rounding to a step.
 * Conversions into the smaller unit build a BigDecimal from the Double's string form and truncate
 * toward zero. Conversions back first apply roundUpToStep, then divide by 100 or 1000. The
 * formatters render grouped values with two or three decimals, and rmbUpper builds text from the
 * digits of a fen amount.
 */
package com.dalsaren.dsl.core

import java.math.BigDecimal
import java.text.DecimalFormat

object _unit {
    /**
     * 向上取整到指定步长的整数倍
     * 例如：value=37, step=5 → 结果为 40
     *
     * @param value 原始数值（g、分等）
     * @param step 步长，例如 5g，5分，10分
     */
    fun roundUpToStep(value: Long, step: Long): Long {
        require(step > 0) { "步长必须大于0" }
        // Rounding goes away from zero: -37 with step 5 gives -40, and zero stays zero.
        val sign = if (value > 0) 1 else -1
        val abs = if (value > 0) value else -value
        // Integer ceiling division: value 41 with step 10 gives (41+9)/10 = 5, times 10 = 50.
        val rounded = ((abs + step - 1) / step) * step
        return rounded * sign
    }

    object Yuan {
        /** 用于格式化显示，例如 10.50 */
        val moneyFormatter: DecimalFormat = DecimalFormat("#,##0.00")

        /**
         * 元转分
         */
        fun toFen(yuan: Double?): Long {
            if (yuan == null) return 0
            // Building from the string form avoids binary error, so 0.1 gives exactly 10 fen.
            // Fractions of a fen are truncated, so 1.239 gives 123.
            return (yuan.toString().toBigDecimal() * BigDecimal.valueOf(100))
                .toBigInteger().toLong()
        }

        /**
         * 分转元，可设置向上取整步长（单位：分）
         * @param step 例如 1=1分，5=5分，10=1角
         */
        fun fromFen(fen: Long?, step: Long = 1L): Double {
            if (fen == null) return 0.0
            // For example, fromFen(1234, 10) rounds to 1240 and returns 12.4.
            val roundedFen = roundUpToStep(fen, step)
            return roundedFen / 100.0
        }

        /**
         * 分转字符串元，可设置向上取整步长
         */
        fun strFromFen(fen: Long?, roundStep: Long, formatNull: Boolean = true): String {
            // With formatNull true, a null fen formats as 0.00 because fromFen maps null to 0.0.
            if (!formatNull && fen == null) return ""
            return moneyFormatter.format(fromFen(fen, roundStep))
        }

        val units = arrayOf(
            "", "", "", "",
            "", "", "", "",
            "", "", "", "",
            "", ""
        )
        val digits = arrayOf(
            "", "", "", "",
            "", "", "", "", "", ""
        )

        fun rmbUpper(amountInFen: Long): String {
            if (amountInFen == 0L) return ""
            var isZero = false

            val sb = StringBuilder()
            var unitIndex = 0

            var remaining = amountInFen

            // Digits are taken from the lowest upward, each prepended with the unit for its
            // position. Digits beyond units.size positions are not emitted, and the loop never
            // runs for negative amounts.
            while (remaining > 0 && unitIndex < units.size) {
                val num = (remaining % 10).toInt()
                if (num != 0) {
                    // A run of zeros adds one zero digit only when a nonzero digit appears above
                    // it, so trailing zeros add none.
                    if (isZero) {
                        sb.insert(0, digits[0])
                        isZero = false
                    }
                    sb.insert(0, digits[num] + units[unitIndex])
                } else {
                    // 特定位置上的零仍补上该位单位
                    if ((unitIndex == 2 || unitIndex == 6 || unitIndex == 10) && !sb.startsWith(units[unitIndex])) {
                        sb.insert(0, units[unitIndex])
                    }
                    isZero = true
                }
                remaining /= 10
                unitIndex++
            }

            return sb.toString()
                .replace("".toRegex(), "")
                .replace("".toRegex(), "")
                .replace("".toRegex(), "")
                .replace("".toRegex(), "")
        }
    }

    object Kg {

        /** 用于格式化显示，例如 1.234 */
        val weightFormatter: DecimalFormat = DecimalFormat("#,##0.000")

        /**
         * 千克转克
         */
        fun toG(kg: Double?): Long {
            if (kg == null) return 0
            // Fractional grams are truncated, so toG(1.2345) gives 1234.
            return BigDecimal(kg.toString()).multiply(BigDecimal(1000))
                .toBigInteger().toLong()
        }

        /**
         * 克转千克，可设置步长（单位：g）
         * @param step 例如 1=1g，5=5g，10=10g
         */
        fun fromG(g: Long?, step: Long = 1L): Double {
            if (g == null) return 0.0
            val roundedG = roundUpToStep(g, step)
            return roundedG / 1000.0
        }

        fun strFromG(g: Long?, formatNull: Boolean = true): String {
            if (!formatNull && g == null) return ""
            // Uses the default step of 1 g, so nothing is rounded; 1234567 g formats as
            // "1,234.567".
            return weightFormatter.format(fromG(g))
        }
    }
}
