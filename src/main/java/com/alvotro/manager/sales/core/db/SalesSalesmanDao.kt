package com.alvotro.manager.sales.core.db

import androidx.room.Dao
import androidx.room.Query

/**
 * 銷售員業績與趨勢數據存取對象。
 */
@Dao
interface SalesSalesmanDao {

    /**
     * 讀取指定銷售員的訂單列表，依 dateMs 降序排列。
     */
    @Query("SELECT id, customerName, dateMs, totalPrice, paidAmount, status, unitPrice, weightKg, agentFeePerKg FROM sales_orders WHERE salesmanId = :salesmanId ORDER BY dateMs DESC")
    suspend fun salesOrder_readBySalesman(salesmanId: Long): List<SalesmanOrderRow>

    /**
     * 讀取指定銷售員的待收款訂單（status=PENDING 或尚未收滿）。
     */
    @Query("SELECT id, customerName, dateMs, totalPrice, paidAmount, status, unitPrice FROM sales_orders WHERE salesmanId = :salesmanId AND (status = 'PENDING' OR paidAmount < totalPrice) ORDER BY dateMs DESC")
    suspend fun salesOrder_readPendingBySalesman(salesmanId: Long): List<SalesmanOrderRow>

    /**
     * 讀取指定銷售員累計銷售豬隻數。
     */
    @Query("SELECT SUM(quantity) FROM sales_orders WHERE salesmanId = :salesmanId")
    suspend fun salesOrder_countBySalesman(salesmanId: Long): Int

    /**
     * 讀取指定銷售員的待收款貨款，依未收金額降序排列。
     */
    @Query("SELECT salesId, totalPrice, paidAmount FROM sales_orders WHERE salesmanId = :salesmanId AND (status = 'PENDING' OR paidAmount < totalPrice) ORDER BY (totalPrice - paidAmount) DESC")
    suspend fun commission_readPendingBySalesman(salesmanId: Long): List<SalesmanCommissionRow>

    /**
     * 讀取指定銷售員平均銷售豬價。
     */
    @Query("SELECT SUM(unitPrice) / COUNT(unitPrice) FROM sales_orders WHERE salesmanId = :salesmanId")
    suspend fun salesman_avgUnitPrice(salesmanId: Long): Long

    /**
     * 讀取全域平均銷售豬價。
     */
    @Query("SELECT SUM(unitPrice) / COUNT(unitPrice) FROM sales_orders")
    suspend fun salesOrder_globalAvgUnitPrice(): Long

    /**
     * 讀取指定銷售員總業績。
     */
    @Query("SELECT SUM(totalPrice) FROM sales_orders WHERE salesmanId = :salesmanId")
    suspend fun salesOrder_sumTotalPriceBySalesman(salesmanId: Long): Long

    /**
     * 讀取指定銷售員總收款額。
     */
    @Query("SELECT SUM(paidAmount) FROM sales_orders WHERE salesmanId = :salesmanId")
    suspend fun salesOrder_sumPaidAmountBySalesman(salesmanId: Long): Long

    /**
     * 讀取指定銷售員平均收款天數。
     */
    @Query("SELECT AVG(updatedAt - dateMs) / 86400000.0 FROM sales_orders WHERE salesmanId = :salesmanId AND status = 'FINISHED'")
    suspend fun salesman_avgPaymentDays(salesmanId: Long): Double

    /**
     * 讀取指定銷售員各筆已完成訂單的收款天數資料。
     */
    @Query("SELECT status, updatedAt, dateMs FROM sales_orders WHERE salesmanId = :salesmanId AND status = 'FINISHED' AND updatedAt >= :startMs")
    suspend fun salesmanTrend_paymentDaysBySalesman(salesmanId: Long, startMs: Long): List<SalesmanPaymentDaysRow>

    /**
     * 讀取指定銷售員的交易明細金額。
     */
    @Query("SELECT totalPrice, dateMs FROM sales_orders WHERE salesmanId = :salesmanId AND dateMs >= :startMs")
    suspend fun salesmanTrend_lineItemsBySalesman(salesmanId: Long, startMs: Long): List<SalesmanTrendRow>

    /**
     * 讀取全體銷售的交易明細金額。
     */
    @Query("SELECT totalPrice, dateMs FROM sales_orders WHERE dateMs >= :startMs")
    suspend fun salesmanTrend_lineItemsGlobal(startMs: Long): List<SalesmanTrendRow>

    /**
     * 讀取所有人的銷售與收款總額。
     */
    @Query("SELECT IFNULL(salesmanId, 0) as sid, SUM(IFNULL(totalPrice, 0)) as salesTotal, SUM(IFNULL(paidAmount, 0)) as paidTotal FROM sales_orders GROUP BY salesmanId")
    suspend fun salesman_readAllTotalAmounts(): List<SalesmanTotalAmountRow>
}
