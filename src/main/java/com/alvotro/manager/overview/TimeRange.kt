package com.alvotro.manager.overview

/** 时间条件：起止时间戳 + 起止日期串 */
data class TimeRange(val startMs: Long, val endMs: Long, val startDate: String, val endDate: String)
