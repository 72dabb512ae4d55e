/*
 * Lists chart time ranges: three fixed spans and a custom one.
 */
package com.alvotro.manager.customer.detail

/**
 * 图表时间范围枚举。
 */
enum class TimeRange {
    THREE_DAYS,
    WEEK,
    MONTH,
    CUSTOM
}
