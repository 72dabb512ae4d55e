/*
 * Reads overview figures from SQLite through Room: purchase and sales totals, suppliers and
 * customers with unpaid balances, and audit fee sums. Purchase and sales queries filter dateMs
 * within an inclusive millisecond range, while the audit query filters day ids between text
 * bounds. Summaries map one row onto a row class, unpaid lists come back largest balance first,
 * and the calls share no state.
 */
package com.alvotro.manager.overview.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface OverviewDao {

    // =========================================================================
    // 1. PURCHASE STOCK (进栏总览)
    // =========================================================================

    @Query("""
    SELECT
      COUNT(*) AS orderCount,
      COALESCE(SUM(headCount), 0) AS headCount,
      COALESCE(SUM(totalWeight), 0) AS totalWeight,
      COALESCE(SUM(totalPrice), 0) AS totalPrice,
      COALESCE(SUM(paidAmount), 0) AS paidAmount
    FROM purchase_orders
    WHERE hidden = 0 AND dateMs BETWEEN :startMs AND :endMs
    """)
    /**
     * Hidden orders are skipped; with no match COUNT gives 0 and COALESCE turns each null SUM into
     * 0, so one row still returns.
     */
    suspend fun purchase_summaryByDateRange(startMs: Long, endMs: Long): PurchaseSummaryRow

    /**
     * Keeps only suppliers whose summed price exceeds summed payments, e.g. 9000 priced and 6000
     * paid stays with 3000 owed.
     */
    @Query("""
    SELECT
      supplierId,
      supplierName,
      SUM(totalPrice) AS totalPrice,
      SUM(paidAmount) AS paidAmount,
      MAX(dateMs) AS lastDateMs
    FROM purchase_orders
    WHERE hidden = 0 AND dateMs BETWEEN :startMs AND :endMs
    GROUP BY supplierId
    HAVING SUM(totalPrice) > SUM(paidAmount)
    ORDER BY (SUM(totalPrice) - SUM(paidAmount)) DESC
    """)
    suspend fun purchase_readUnpaidSuppliers(startMs: Long, endMs: Long): List<UnpaidSupplierRow>

    // =========================================================================
    // 2. SALES (出栏总览)
    // =========================================================================

    @Query("""
    SELECT
      COUNT(DISTINCT so.id) AS orderCount,
      COALESCE(SUM(li.gross_weight * li.unit_price / 1000), 0) AS totalRevenue,
      COALESCE(SUM(CASE WHEN li.type = 'CARCASS' THEN li.head_count ELSE 0 END), 0.0) AS carcassHead,
      COALESCE(SUM(CASE WHEN li.type = 'CARCASS' THEN li.gross_weight ELSE 0 END), 0) AS carcassWeight
    FROM sales_orders so
    LEFT JOIN sales_customer_details cd ON cd.sales_order_id = so.id
    LEFT JOIN sales_line_items li ON li.customer_detail_id = cd.id
    WHERE so.dateMs BETWEEN :startMs AND :endMs
    """)
    /**
     * LEFT JOINs keep orders without items and DISTINCT counts each order once; revenue per item
     * is gross_weight × unit_price / 1000, e.g. 2500 × 3000 / 1000 = 7500, and only CARCASS items
     * feed head and weight.
     */
    suspend fun sales_summaryByDateRange(startMs: Long, endMs: Long): SalesSummaryRow

    /**
     * Payments are chosen by their order's date, not their own, and the sum is 0 when none match.
     */
    @Query("""
    SELECT COALESCE(SUM(p.amount), 0) FROM sales_payments p
    INNER JOIN sales_orders o ON p.sales_order_id = o.id
    WHERE o.dateMs BETWEEN :startMs AND :endMs
    """)
    suspend fun sales_totalPaid(startMs: Long, endMs: Long): Long

    /**
     * The range applies twice, to the payments subquery and the line items; customer ids of 0 or
     * below are dropped, and one billed 7500 but paid 5000 stays with 2500 outstanding.
     */
    @Query("""
    SELECT
      cd.customer_id AS customerId,
      cd.customer_name AS customerName,
      COALESCE(SUM(li.gross_weight * li.unit_price / 1000), 0) AS totalAmount,
      COALESCE(paid.paidAmount, 0) AS paidAmount,
      COALESCE(paid.lastPaymentMs, 0) AS lastPaymentMs
    FROM sales_customer_details cd
    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
    LEFT JOIN sales_line_items li ON li.customer_detail_id = cd.id
    LEFT JOIN (
      SELECT p.customer_id, SUM(p.amount) AS paidAmount, MAX(p.dateMs) AS lastPaymentMs
      FROM sales_payments p
      INNER JOIN sales_orders o2 ON p.sales_order_id = o2.id
      WHERE o2.dateMs BETWEEN :startMs AND :endMs
      GROUP BY p.customer_id
    ) paid ON paid.customer_id = cd.customer_id
    WHERE so.dateMs BETWEEN :startMs AND :endMs AND cd.customer_id > 0
    GROUP BY cd.customer_id
    HAVING totalAmount > COALESCE(paid.paidAmount, 0)
    ORDER BY (totalAmount - COALESCE(paid.paidAmount, 0)) DESC
    """)
    suspend fun sales_readUnpaidCustomers(startMs: Long, endMs: Long): List<UnpaidCustomerRow>

    // =========================================================================
    // 3. AUDIT FINANCE (收益板块 fees)
    // =========================================================================

    @Query("""
    SELECT
      COALESCE(fixed.slaughterFee, 0) AS slaughterFee,
      COALESCE(fixed.workshop1Fee, 0) AS workshop1Fee,
      COALESCE(fixed.workshop2Fee, 0) AS workshop2Fee,
      COALESCE(fixed.wages, 0) AS wages,
      COALESCE(custom.total, 0) AS customFeeTotal
    FROM (SELECT 1) dummy
    LEFT JOIN (
      SELECT SUM(slaughter_fee) AS slaughterFee, SUM(workshop1_fee) AS workshop1Fee,
             SUM(workshop2_fee) AS workshop2Fee, SUM(wages) AS wages
      FROM audit_days WHERE id BETWEEN :startDate AND :endDate
    ) fixed ON 1 = 1
    LEFT JOIN (
      SELECT SUM(amount) AS total
      FROM audit_custom_fees WHERE audit_day_id BETWEEN :startDate AND :endDate
    ) custom ON 1 = 1
    """)
    /**
     * FROM (SELECT 1) with ON 1 = 1 joins always yields one row, each sum 0 when no day ids match.
     */
    suspend fun audit_feesByDateRange(startDate: String, endDate: String): AuditFeeSummaryRow
}
