package com.dalsaren.dsl.core

/**
 * 时间区间，两端都包含（毫秒）。
 */
data class TimeRange(val start: Long, val end: Long)
