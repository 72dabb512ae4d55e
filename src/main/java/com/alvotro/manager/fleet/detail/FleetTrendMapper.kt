/*
 * Turns daily fleet freight rows and payment rows into the point lists the trend charts plot.
 * balance_accumulate merges both sources by timestamp; the other functions keep input order.
 */
package com.alvotro.manager.fleet.detail

import com.alvotro.manager.sales.core.db.DateAmountRow
import com.alvotro.manager.sales.core.db.FleetFreightTrendRow

object FleetTrendMapper {

    fun freightAvg_aggregate(rows: List<FleetFreightTrendRow>): List<FreightAvgPoint> =
        rows.mapNotNull { row ->
            if (row.tripCount <= 0) return@mapNotNull null
            FreightAvgPoint(
                date = row.dateMs.toDateStr(),
                avgFreight = row.totalFreight / row.tripCount
            )
        }

    fun tripCount_aggregate(rows: List<FleetFreightTrendRow>): List<TripCountPoint> =
        rows.map { row ->
            TripCountPoint(
                date = row.dateMs.toDateStr(),
                count = row.tripCount
            )
        }

    fun balance_accumulate(
        freightRows: List<FleetFreightTrendRow>,
        paidRows: List<DateAmountRow>
    ): List<FreightBalancePoint> {
        // A repeated timestamp keeps its last row; rows match only on identical milliseconds.
        val paidByDate = paidRows.associate { it.dateMs to it.totalAmount }
        val tripByDate = freightRows.associate { it.dateMs to it.totalFreight }

        // 合并全部日期
        val allDates = (freightRows.map { it.dateMs } + paidRows.map { it.dateMs })
            .distinct().sorted()

        var cumulative = 0L
        return allDates.map { ms ->
            cumulative = (cumulative + (tripByDate[ms] ?: 0L) - (paidByDate[ms] ?: 0L)).coerceAtLeast(0L)
            FreightBalancePoint(date = ms.toDateStr(), cumulativeBalance = cumulative)
        }
    }
}
