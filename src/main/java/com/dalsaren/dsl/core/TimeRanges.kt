package com.dalsaren.dsl.core

/**
 * 四时段聚合数据类。
 *
 * 将 day / week / month / year 四个时段的 [TimeRange] 打包在一起。
 *
 * [toList] 按 day、week、month、year 的顺序返回。
 */
data class TimeRanges(
        val day: TimeRange,
        val week: TimeRange,
        val month: TimeRange,
        val year: TimeRange
) {
    /**
     * Always four elements, so index 0 is day and index 3 is year.
     */
    fun toList(): List<TimeRange> = listOf(day, week, month, year)
}
