/*
 * Gives each range a start time in epoch milliseconds.
 */
package com.alvotro.manager.supplier.detail

/** 时间维度 */
enum class TimeRange {
    DAYS_30, DAYS_90, ALL;

    fun toStartMs(): Long {
        if (this == ALL) return 0L
        val days = if (this == DAYS_30) 30 else 90
        // DAYS_30 yields now minus 2,592,000,000 ms.
        return System.currentTimeMillis() - days * 86_400_000L
    }
}
