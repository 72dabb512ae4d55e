/*
 * Gives each range's start time in epoch millis; ALL gives 0.
 */
package com.alvotro.manager.widget.partner

import java.util.Calendar

enum class TimeRange {
    DAYS_30, DAYS_90, ALL;

    fun toStartDate(): Long {
        if (this == ALL) return 0L
        val cal = Calendar.getInstance()
        // Only DAYS_90 reaches the -90 branch.
        cal.add(Calendar.DAY_OF_YEAR, if (this == DAYS_30) -30 else -90)
        return cal.timeInMillis
    }
}
