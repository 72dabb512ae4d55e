/*
 * Gives each range an epoch-millisecond start: zero for ALL, otherwise the current time minus 30
 * or 90 days.
 */
package com.alvotro.manager.fleet.detail

import java.util.Calendar

/** 时间区间 */
enum class TimeRange {
    DAYS_30, DAYS_90, ALL;

    fun toStartDate(): Long {
        if (this == ALL) return 0L
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_YEAR, if (this == DAYS_30) -30 else -90)
        return c.timeInMillis
    }
}
