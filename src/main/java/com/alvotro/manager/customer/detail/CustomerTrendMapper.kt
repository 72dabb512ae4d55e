/*
 * Turns raw rows into chart points: a weighted average price per date, headcount per date stacked
 * by grade, and a running balance. The functions share no state, and every result is sorted by the
 * date string, so the order is lexical.
 */
package com.alvotro.manager.customer.detail

/**
 * 纯领域函数：趋势聚合映射层。
 * 所有方法均为无副作用的纯函数，无 Android 依赖，可在 JVM 单元测试中直接调用。
 */
object CustomerTrendMapper {

    /**
     * 按日期分桶计算加权均价（分/公斤），结果按日期升序排列。
     * 总重量 <= 0 时跳过该日期桶（避免除零）。
     */
    fun avgPrice_aggregate(raw: List<TrendRawRecord>): List<AvgPricePoint> =
        raw.groupBy { it.date }
            .map { (date, records) ->
                val totalWeight = records.sumOf { it.weight }
                val totalAmount = records.sumOf { it.amount }
                // Multiplying before dividing keeps integer precision: amount 5000 over weight
                // 2500 gives 5000*1000/2500 = 2000, and any remainder is truncated.
                val avgPrice    = if (totalWeight > 0) totalAmount * 1000 / totalWeight else null
                // Null marks a date whose total weight is zero or negative, and filterNotNull
                // below drops that date.
                if (avgPrice != null) AvgPricePoint(date, avgPrice) else null
            }
            .filterNotNull()
            .sortedBy { it.date }

    /**
     * 全局均价趋势，与 avgPrice_aggregate 逻辑相同。
     */
    fun globalAvgPrice_aggregate(raw: List<TrendRawRecord>): List<AvgPricePoint> =
        avgPrice_aggregate(raw)

    /**
     * 按日期分桶并按品类堆叠出栏数，结果按日期升序排列。
     * stacks 中只包含该日期出现过的品类。
     */
    fun volume_aggregate(raw: List<TrendRawRecord>): List<VolumePoint> =
        raw.groupBy { it.date }
            .map { (date, records) ->
                val stacks = records
                    .groupBy { it.grade }
                    .mapValues { (_, recs) -> recs.sumOf { it.headCount } }
                VolumePoint(date, stacks)
            }
            .sortedBy { it.date }

    /**
     * 余额快照积累（按交易日期升序累加）。
     * 起始余额视为 0，余额不低于 0。
     */
    fun balance_accumulate(records: List<BalanceRecord>): List<BalancePoint> {
        if (records.isEmpty()) return emptyList()
        val sorted = records.sortedBy { it.date }
        var running = 0L
        return sorted.map { rec ->
            running = (running + rec.amount - rec.paid).coerceAtLeast(0L)
            BalancePoint(rec.date, running)
        }
    }
}
