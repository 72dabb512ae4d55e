/*
 * Groups raw trend records by dateMs into per-day average price and volume points sorted by date,
 * and builds a running balance series. The store-wide price series goes through the same
 * aggregation as the single-supplier series.
 */
package com.alvotro.manager.supplier.detail

/**
 * 趋势数据纯函数映射器，无 Android / Room 依赖。
 */
object SupplierTrendMapper {

    /**
     * 单供应商均价按日聚合。
     * 当日总重 <= 0 时跳过该日期。
     */
    fun avgPrice_aggregate(raw: List<SupplierTrendRawRecord>): List<SupplierAvgPricePoint> {
        return raw.groupBy { it.dateMs }
            .mapNotNull { (dateMs, records) ->
                val totalWeight = records.sumOf { it.totalWeight }
                // Example: records on one day with amounts 3000 and 2000 and weights 600 and 400
                // give 5000 × 10.0 / 1000 = 50.0.
                val totalAmount = records.sumOf { it.totalAmount }
                // A day whose summed weight is zero or negative is dropped, so the price series
                // can have gaps where the volume series does not.
                if (totalWeight <= 0L) null
                else SupplierAvgPricePoint(
                    dateMs = dateMs,
                    avgPrice = totalAmount * 10.0 / totalWeight
                )
            }
            .sortedBy { it.dateMs }
    }

    /**
     * 全店均价按日聚合（与 avgPrice_aggregate 逻辑相同）。
     */
    fun globalAvgPrice_aggregate(raw: List<SupplierTrendRawRecord>): List<SupplierAvgPricePoint> =
        avgPrice_aggregate(raw)

    /**
     * 单供应商出栏量按日聚合。
     */
    fun volume_aggregate(raw: List<SupplierTrendRawRecord>): List<SupplierVolumePoint> {
        return raw.groupBy { it.dateMs }
            .map { (dateMs, records) ->
                SupplierVolumePoint(
                    dateMs     = dateMs,
                    headCount  = records.sumOf { it.headCount },
                    totalWeight = records.sumOf { it.totalWeight }
                )
            }
            .sortedBy { it.dateMs }
    }

    /**
     * 欠款余额累计曲线。
     * 每步 max(0, 余额) 封顶，余额不会变负。
     */
    fun balance_accumulate(records: List<SupplierBalanceRecord>): List<SupplierBalancePoint> {
        if (records.isEmpty()) return emptyList()
        // The records are sorted by date so the running balance follows time order; the sort is
        // stable, so records with the same dateMs keep their input order.
        val sorted = records.sortedBy { it.dateMs }
        var balance = 0L
        return sorted.map { record ->
            balance = (balance + record.amount - record.paid).coerceAtLeast(0L)
            SupplierBalancePoint(record.dateMs, balance / 100.0)
        }
    }
}
