/*
 * Converts between epoch milliseconds, date strings and `Date` values, and computes day, week,
 * month and year boundaries in the system default time zone. Parsing takes the start of the parsed
 * day, and formatting treats null and 0 as no value. Boundary helpers use either java.time or the
 * ICU `Calendar`, and `getRanges` derives inclusive day, week, month and year ranges from one base
 * timestamp. Elapsed-time and day-difference helpers divide by a fixed 24-hour day and return
 * Chinese display text.
 */
package com.dalsaren.dsl.core

import android.icu.util.Calendar
import com.dalsaren.dsl.core.logger._logger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

object _datetime {

    /**
     * 86,400,000 fits in an Int. Multiplying it by a Long day count promotes the result to Long,
     * so offsets move by exact milliseconds rather than calendar days.
     */
    const val MS_PER_DAY = 1000 * 60 * 60 * 24

    //一天内的最大毫秒偏移 (23:59:59.999)
    const val MS_DAY_MAX = MS_PER_DAY - 1

    private const val DEFAULT_PATTERN = "yyyy-MM-dd"
    const val PATTERN_MS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 按 pattern 解析日期字符串，取当天开始时刻；为空时返回 null
     */
    fun parseNullable(dateString: String?, pattern: String = DEFAULT_PATTERN): Long? {
        // Null or empty input gives null, but text that does not match the pattern makes
        // `LocalDate.parse` throw.
        if (dateString.isNullOrEmpty()) return null

        val formatter = DateTimeFormatter.ofPattern(pattern)
        val localDate = LocalDate.parse(dateString, formatter)

        val localDateTime = localDate.atStartOfDay()

        // 默认时区为系统时区
        val instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant()

        return instant.toEpochMilli()
    }

    /**
     * For example, `parse(null)` and `parse("")` both return `defaultTs`, which is 0 unless given.
     */
    fun parse(dateString: String?, pattern: String = DEFAULT_PATTERN, defaultTs: Long = 0): Long {
        return parseNullable(dateString, pattern) ?: defaultTs
    }

    /**
     * Uses the same start-of-day conversion as `parseNullable`, but wraps the instant in a
     * `java.util.Date`.
     */
    fun parseAsDate(dateString: String?, pattern: String = DEFAULT_PATTERN): Date? {
        if (dateString.isNullOrEmpty()) return null

        val formatter    = DateTimeFormatter.ofPattern(pattern)
        val localDate    = LocalDate.parse(dateString, formatter)
        val localDateTime = localDate.atStartOfDay()
        val instant: Instant = localDateTime.atZone(ZoneId.systemDefault()).toInstant()

        return Date.from(instant)
    }

    /**
     *  根据 Unix 时间戳，计算下一天开始时刻。
     *
     *  @param dateMillis Unix 时间戳（毫秒）
     *  @return 下一天开始时刻的 Unix 时间戳（毫秒）
     */
    fun nextDay(dateMillis: Long): Long {
        // Uses the default zone and locale. It truncates to midnight first, so any time within a
        // day yields the same result.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = dateMillis

        calendar.set(Calendar.HOUR_OF_DAY, 0  )
        calendar.set(Calendar.MINUTE,      0  )
        calendar.set(Calendar.SECOND,      0  )
        calendar.set(Calendar.MILLISECOND, 0  )

        // `Calendar` handles month and year rollover, so the last day of a month advances to the
        // 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1)

        return calendar.timeInMillis
    }

    /**
     * A null timestamp stays null and formats as "". For example, a `diffDays` of -1 subtracts
     * 86,400,000 ms before formatting.
     */
    fun stringify(timestamp: Long?, diffDays: Long, pattern: String = DEFAULT_PATTERN): String {
        return stringify(
            timestamp = if (timestamp != null) timestamp + diffDays * MS_PER_DAY else null,
            pattern
        )
    }
    /**
     * A null timestamp gives 0L, and a null `diffDays` means no shift.
     */
    fun offsetBy(timestamp: Long?, diffDays: Long?): Long {
       return if (timestamp != null) timestamp + (diffDays ?: 0) * MS_PER_DAY
       else 0L
    }

    fun stringify(timestamp: Long?, pattern: String = DEFAULT_PATTERN): String {
        // Timestamp 0 is treated like null, so the epoch instant itself can never be formatted.
        return if (timestamp == null || timestamp == 0L) ""
        else {
            val instant       = Instant.ofEpochMilli(timestamp)
            val formatter     = DateTimeFormatter.ofPattern(pattern)
            val systemZoneId  = ZoneId.systemDefault()
            val zonedDateTime = instant.atZone(systemZoneId)

            zonedDateTime.format(formatter)
        }
    }

// == Time range calculations
    /*
    * 时间区间：今天、本周、本月、本年
    *
    * 周一为开始
    * 本年指公历1月1日(00:00)到公历12月最后一天(23:59:59.999)
    * */

    /**
     * Determine the start moment of the day which timestamp @ms is located in.
     */
    fun dayStartMs(ms: Long) : Long {
        val zoneId      = ZoneId.systemDefault()
        // `atStartOfDay(zoneId)` returns the first valid local time of that date, even when a zone
        // transition skips midnight.
        val dateTime    = Instant.ofEpochMilli(ms).atZone(zoneId).toLocalDate().atStartOfDay(zoneId).toInstant()

        return dateTime.toEpochMilli()
    }

    fun monthStartMs(ms: Long): Long {
        val zoneId = ZoneId.systemDefault()
        return Instant.ofEpochMilli(ms)
            .atZone(zoneId)
            .toLocalDate()
            .withDayOfMonth(1)
            .atStartOfDay(zoneId)
            .toInstant()
            .toEpochMilli()
    }

    /**
     * Takes the 1st of the following month minus 1 ms. For a timestamp in February of a leap year,
     * this yields the last millisecond of the 29th.
     */
    fun monthEndMs(ms: Long): Long {
        val zoneId = ZoneId.systemDefault()
        return Instant.ofEpochMilli(ms)
            .atZone(zoneId)
            .toLocalDate()
            .withDayOfMonth(1)
            .plusMonths(1)
            .atStartOfDay(zoneId)
            .toInstant()
            .toEpochMilli() - 1  // 获取当月最后一毫秒
    }

    // 获取当前系统时间戳（毫秒），与 Unix 时间戳对齐
    fun now(): Long = System.currentTimeMillis()

    /**
     * 判断两个时间戳是否位于同一天
     *
     * @param ms1 第一个时间戳（毫秒）
     * @param ms2 第二个时间戳（毫秒）
     * @return 两个时间戳是否位于同一天
     */
    fun isSameDay(ms1: Long, ms2: Long): Boolean {
        val zoneId = ZoneId.systemDefault() // 使用当前系统时区

        // Both timestamps are reduced to local dates in the same system zone, so the comparison
        // ignores time of day.
        val localDate1 = Instant.ofEpochMilli(ms1).atZone(zoneId).toLocalDate()
        val localDate2 = Instant.ofEpochMilli(ms2).atZone(zoneId).toLocalDate()

        return localDate1 == localDate2
    }

    fun getRanges(nowMs: Long): TimeRanges {
        _logger.defaultLogger.i("nowMs = $nowMs")

        val calendar = Calendar.getInstance().apply {
            timeInMillis = nowMs
            // With Monday as the first day of the week, setting `DAY_OF_WEEK` to Monday later
            // moves a Sunday back 6 days.
            firstDayOfWeek = Calendar.MONDAY
        }

        // Each range starts from a clone, so the base calendar stays at `nowMs` and every range
        // derives from the same instant.
        val startTimeDay = (calendar.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY,      0 )
            set(Calendar.MINUTE,           0 )
            set(Calendar.SECOND,           0 )
            set(Calendar.MILLISECOND,      0 )
        }
        // Every end bound is the next period's start minus 1 ms, which makes each range inclusive
        // at both ends.
        val endTimeDay = (startTimeDay.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1 )
            add(Calendar.MILLISECOND, -1) // 回退到区间的最后一毫秒
        }

        // 本周星期一
        val startTimeWeek = (calendar.clone() as Calendar).apply {
            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            set(Calendar.HOUR_OF_DAY,      0 )
            set(Calendar.MINUTE,           0 )
            set(Calendar.SECOND,           0 )
            set(Calendar.MILLISECOND,      0 )
        }
        // 本周结束
        val endTimeWeek = (startTimeWeek.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 7 )
            add(Calendar.MILLISECOND, -1) // 回退到区间的最后一毫秒
        }

        // 第一天
        val startTimeMonth = (calendar.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY,      0 )
            set(Calendar.MINUTE,           0 )
            set(Calendar.SECOND,           0 )
            set(Calendar.MILLISECOND,      0 )
        }
        // 最后一天
        val endTimeMonth = (startTimeMonth.clone() as Calendar).apply {
            // Starting from day 1 means adding a month never clamps to a shorter month's last day.
            add(Calendar.MONTH, 1)
            add(Calendar.MILLISECOND, -1) // 回退到区间的最后一毫秒
        }

        // 第一个月
        val startTimeYear = (calendar.clone() as Calendar).apply {
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH,      1 )
            set(Calendar.HOUR_OF_DAY,       0 )
            set(Calendar.MINUTE,            0 )
            set(Calendar.SECOND,            0 )
            set(Calendar.MILLISECOND,       0 )
        }
        // 最后一个月
        val endTimeYear   = (startTimeYear.clone() as Calendar).apply {
            add(Calendar.YEAR, 1)
            add(Calendar.MILLISECOND, -1) // 回退到区间的最后一毫秒
        }

        // The ranges are passed in day, week, month, year order.
        val ranges = TimeRanges(
            TimeRange(startTimeDay.timeInMillis,   endTimeDay.timeInMillis),
            TimeRange(startTimeWeek.timeInMillis,  endTimeWeek.timeInMillis),
            TimeRange(startTimeMonth.timeInMillis, endTimeMonth.timeInMillis),
            TimeRange(startTimeYear.timeInMillis,  endTimeYear.timeInMillis)
        )

        _logger.defaultLogger.i("ranges: $ranges")

        return ranges
    }

    /**
     * A null join time gives "". Years count as 365 days and months as 30 days, with whole days
     * taken from the remainder.
     */
    fun elapsedTimeText(joinTimeMillis: Long?): String {
        return joinTimeMillis?.let {
            val currentTimeMillis = System.currentTimeMillis()
            val elapsedTimeMillis = currentTimeMillis - joinTimeMillis

            // A join time less than one day ago, or in the future, gives "刚刚". Because `let` is
            // inline, this `return` exits `elapsedTimeText` itself.
            if (elapsedTimeMillis < MS_PER_DAY) return "刚刚"

            val elapsedDays   = elapsedTimeMillis / MS_PER_DAY
            val elapsedYears  = (elapsedDays / 365).toInt()
            val elapsedMonths = ((elapsedDays % 365) / 30).toInt()
            val elapsedDaysRemainder = ((elapsedDays % 365) % 30).toInt()

            when {
                elapsedYears > 0  -> {
                    when {
                        // When years are shown, leftover days are dropped. For example, 400 days
                        // gives 1 year, then 35 % 30 leaves 1 month, so the result is "1年零1个月".
                        elapsedMonths > 0 -> "${elapsedYears}年零${elapsedMonths}个月"
                        else -> "${elapsedYears}年"
                    }
                }
                elapsedMonths > 0 -> {
                    when {
                        // For example, 45 days gives "1个月零15 天".
                        elapsedDaysRemainder > 0 -> "${elapsedMonths}个月零${elapsedDaysRemainder} 天"
                        else -> "${elapsedMonths}个月"
                    }
                }
                else              -> "${elapsedDays} 天"
            }
        } ?: ""
    }

    /*
    * 两个时间戳之间相差的整天数（按毫秒差整除，向零截断）。
    * */
    fun diffDays(date1: Long, date2: Long): Long {
        // Truncates toward zero, so a difference of -1.5 days gives -1 and 23 hours gives 0.
        return (date1 - date2) / MS_PER_DAY
    }

    /**
     * 根据两个时间戳的毫秒差来返回对应天数大小的字符串，并处理一些边界情况。
     *
     * @param msDifference 两个时间戳之间的毫秒差
     * @return 返回对应天数的字符串
     */
    fun formatDaysDifference(msDifference: Long): String {
        // A negative difference returns a fixed error message instead of a day count.
        if (msDifference < 0) {
            return "日期错误 (销售日期在支付日期之后)"
        }

        val daysDiff = msDifference / MS_PER_DAY

        return when {
            msDifference < MS_PER_DAY -> "<1天"
            // Days 1 to 10 print exactly, 11 to 30 print ">10天", and 31 or more print ">30天". For
            // example, 10.9 days truncates to "10天".
            daysDiff > 30    -> ">30天"
            daysDiff > 10    -> ">10天"
            else             -> "${daysDiff}天"
        }
    }
}
