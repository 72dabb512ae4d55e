package com.alvotro.manager.slaughter.list

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 屠宰任务数据
 *
 * 双字段日期：
 *   - orderDate: 屠宰单的订单日期
 *   - plannedDate: 预计屠宰日期（见 computePlannedDate：orderDate + 偏移天数）
 *
 * 完成状态计算逻辑（不存储）：
 *   isCompleted = completedCount >= headCount
 */
data class SlaughterTask(
    val planId: String,
    val orderId: String,
    val groupName: String,
    val headCount: Int,
    val weight: Long,              // 显示时 ÷1000 + "kg"
    val supplierName: String,
    val orderDate: String,           // 订单日期
    val pigNo: String = "",          // 猪只编号，显示为 "#编号"
    val plannedDate: String,         // 预计屠宰日期
    val completedCount: Int,
    val plannedDateOffset: Int = 0,  // 相对订单日期的偏移天数
    val gradeDistribution: List<Pair<String, Int>> = emptyList()  // 定级统计: [("分化", 3), ("90制", 1), ...]
) {
    /**
     * 判断是否完成
     */
    val isCompleted: Boolean get() = completedCount >= headCount

    /**
     * 显示用的进度文本，"已完成/总头数" 格式
     */
    val progressText: String get() = "$completedCount/$headCount"

    /**
     * 显示用的偏移标签
     */
    val offsetLabel: String get() = if (plannedDateOffset == 0) "当天" else "+$plannedDateOffset"

    /**
     * 定级分布紧凑文本，如 "分化×3 90制×1"
     */
    val gradeDistributionText: String get() =
        gradeDistribution.joinToString(" ") { "${it.first}×${it.second}" }

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        /**
         * 计算预计屠宰日期
         * @param orderDate 屠宰单日期 "yyyy-MM-dd" 格式
         * @param offset 偏移天数
         * @return 预计日期 "yyyy-MM-dd" 格式；无法解析时原样返回 orderDate
         */
        fun computePlannedDate(orderDate: String, offset: Int): String {
            // A blank orderDate gives an empty planned date, so a missing date is not shifted.
            if (orderDate.isBlank()) return ""
            val date: Date = try {
                // If parsing throws or returns null, orderDate is passed back unchanged.
                dateFormat.parse(orderDate)
            } catch (_: Exception) {
                return orderDate
            } ?: return orderDate
            val cal = Calendar.getInstance().apply { time = date }
            // Adding days carries over month and year ends; for example, offset 3 from the 30th of
            // a 31-day month gives the 2nd of the next month. A negative offset moves the date
            // earlier.
            cal.add(Calendar.DAY_OF_YEAR, offset)
            return dateFormat.format(cal.time)
        }
    }
}
