/*
 * Read-only Room queries that summarise a fleet's sales orders and the freight payments recorded
 * against them. They return counts, freight totals and averages, the last trip date, the average
 * days to payment, a per-order list and day-bucketed trends. Every query filters by fleet_id
 * except the global average, which gives a baseline across all fleets. Timestamps are epoch
 * milliseconds held as Long.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Dao
import androidx.room.Query

/**
 * 销售车队评级 DAO
 *
 * 职责：车队评级聚合查询
 */
@Dao
interface SalesFleetDao {

    /** 车队累计单数 */
    @Query("SELECT COUNT(*) FROM sales_orders WHERE fleet_id = :fleetId")
    suspend fun salesOrder_countByFleet(fleetId: Long): Int

    /** 车队累计运费 */
    @Query("SELECT COALESCE(SUM(freight), 0) FROM sales_orders WHERE fleet_id = :fleetId")
    suspend fun salesOrder_sumFreightByFleet(fleetId: Long): Long

    /** 车队已付运费总额 */
    @Query("""
    SELECT COALESCE(SUM(fp.amount), 0) FROM sales_freight_payments fp
    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
    WHERE so.fleet_id = :fleetId
    """)
    /**
     * The inner join limits the payments to orders of this fleet, and COALESCE turns the NULL sum
     * from no payments into 0.
     */
    suspend fun freightPayment_sumByFleet(fleetId: Long): Long

    /** 车队平均运费 */
    @Query("""
    SELECT CASE WHEN COUNT(*) > 0
      THEN AVG(freight) ELSE 0 END
    FROM sales_orders WHERE fleet_id = :fleetId AND freight > 0
    """)
    /**
     * Orders with zero freight are left out of the average. The CASE yields 0 when none remain,
     * since AVG alone would be NULL. The fractional AVG is returned as a Long, so freights of 100
     * and 151 give 125.
     */
    suspend fun salesGrade_avgFreightByFleet(fleetId: Long): Long

    /** 全局平均运费（所有车队） */
    @Query("""
    SELECT CASE WHEN COUNT(*) > 0
      THEN AVG(freight) ELSE 0 END
    FROM sales_orders WHERE freight > 0
    """)
    suspend fun salesGrade_avgFreightGlobal(): Long

    /** 车队最近出车日期 */
    @Query("SELECT MAX(dateMs) FROM sales_orders WHERE fleet_id = :fleetId")
    suspend fun salesGrade_lastTripDateByFleet(fleetId: Long): Long?

    /**
     * 车队平均付款周期（天） — 从出车日期到运费付款日期
     * 返回 -1.0 表示该车队无有效付款记录
     */
    @Query("""
    SELECT COALESCE(AVG((fp.dateMs - so.dateMs) / 86400000.0), -1)
    FROM sales_freight_payments fp
    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
    WHERE so.fleet_id = :fleetId AND fp.dateMs > 0 AND so.dateMs > 0
    """)
    /**
     * Each payment row counts once, so an order paid in two parts weighs twice. Dividing by
     * 86400000.0 keeps fractions, so a payment 36 hours after the trip counts as 1.5 days.
     */
    suspend fun salesGrade_avgPaymentDaysByFleet(fleetId: Long): Double

    /** 车队出车记录 */
    @Query("""
    SELECT so.id, so.dateMs, so.freight,
           COALESCE((SELECT SUM(fp.amount) FROM sales_freight_payments fp
                     WHERE fp.sales_order_id = so.id), 0) AS freightPaid
    FROM sales_orders so
    WHERE so.fleet_id = :fleetId
    ORDER BY so.dateMs DESC, so.created_at DESC
    """)
    /**
     * A correlated subquery sums each order's payments, giving 0 when there are none. Ties on date
     * fall back to created_at, newest first.
     */
    suspend fun salesOrder_readByFleet(fleetId: Long): List<FleetOrderRow>

    /**
     * 运费趋势 — 按天汇总每日运费和趟次
     */
    @Query("""
    SELECT (dateMs / 86400000) * 86400000 AS dateMs,
           COALESCE(SUM(freight), 0) AS totalFreight, COUNT(*) AS tripCount
    FROM sales_orders
    WHERE fleet_id = :fleetId AND dateMs >= :startMs
    GROUP BY (dateMs / 86400000) * 86400000
    ORDER BY dateMs ASC
    """)
    /**
     * Integer division floors dateMs to the start of its UTC day, so 1700050000000 becomes
     * 1700006400000. Days with no orders produce no row.
     */
    suspend fun salesOrder_readFreightTrendByFleet(fleetId: Long, startMs: Long): List<FleetFreightTrendRow>

    /**
     * 运费付款趋势 — 按天汇总运费付款金额
     */
    @Query("""
    SELECT (so.dateMs / 86400000) * 86400000 AS dateMs,
           COALESCE(SUM(fp.amount), 0) AS totalAmount
    FROM sales_freight_payments fp
    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
    WHERE so.fleet_id = :fleetId AND so.dateMs >= :startMs
    GROUP BY (so.dateMs / 86400000) * 86400000
    ORDER BY dateMs ASC
    """)
    /**
     * Payments are bucketed and filtered by the order's trip date, not by the payment's own
     * dateMs, so they line up with the freight trend.
     */
    suspend fun freightPayment_sumByFleetAndDate(fleetId: Long, startMs: Long): List<DateAmountRow>
}
