/*
 * Turns raw salesman trend rows into chart points keyed by a yyyy-MM-dd day string. Performance
 * and average price group rows by day, while payment days keeps one point per row. Every result is
 * sorted by that string, and because the format is zero-padded with a fixed width, this order is
 * also chronological.
 */
package com.alvotro.manager.salesman.detail

import com.alvotro.manager.sales.core.db.SalesmanPaymentDaysRow
import com.alvotro.manager.sales.core.db.SalesmanTrendRow
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object SalesmanTrendMapper {

    fun performance_aggregate(raw: List<SalesmanTrendRow>): List<PerformancePoint> {
        // Rows are grouped by calendar day, so several timestamps on the same day give one point.
        val grouped = raw.groupBy { it.dateMs.toDateStr() }
        return grouped.map { (date, rows) ->
            PerformancePoint(
                date,
                rows.sumOf { it.grossWeight * it.unitPrice / 1000 },
            )
        }.sortedBy { it.date }
    }

    fun price_aggregate(raw: List<SalesmanTrendRow>): List<SalesmanAvgPricePoint> {
        val grouped = raw.groupBy { it.dateMs.toDateStr() }
        return grouped.mapNotNull { (date, rows) ->
            val totalWeight = rows.sumOf { it.grossWeight }
            // Days whose weights sum to zero or less are dropped, which avoids dividing by zero.
            // The price series can therefore have fewer points than the performance series.
            if (totalWeight <= 0) return@mapNotNull null
            
            val totalAmount = rows.sumOf { it.grossWeight * it.unitPrice }
            // This is a weighted average: rows (weight 2, price 10) and (weight 3, price 20) give
            // 80 / 5 = 16.
            val avgPrice = totalAmount / totalWeight
            
            SalesmanAvgPricePoint(
                date,
                avgPrice
            )
        }.sortedBy { it.date }
    }

    /**
     * No grouping here, so two rows on the same day give two points with the same date, kept in
     * input order by the stable sort.
     */
    fun paymentDays_aggregate(raw: List<SalesmanPaymentDaysRow>): List<PaymentDaysPoint> {
        return raw.map { row ->
            PaymentDaysPoint(
                row.dateMs.toDateStr(),
                row.avgDays
            )
        }.sortedBy { it.date }
    }
}

/**
 * Uses the device's default time zone, so the day a timestamp falls on depends on the device's
 * setting.
 */
private fun Long.toDateStr(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(this))
