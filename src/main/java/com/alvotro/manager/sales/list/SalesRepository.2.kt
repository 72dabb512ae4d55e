package com.alvotro.manager.sales.list

// 计算某一天的毫秒范围
fun dayRange(dateMs: Long): Pair<Long, Long> {
    // Floors to UTC midnight. 90_000_000 gives 86_400_000..172_799_999 inclusive.
    val dayStart = (dateMs / 86_400_000L) * 86_400_000L
    return Pair(dayStart, dayStart + 86_399_999L)
}
