/*
 * Read-only SQL reports for the audit screens, run by Room over purchase, fattening_sales,
 * slaughter, account_transfer, fleet_trip and the audit tables. Day queries match a day exactly or
 * by text prefix, and month queries match a month prefix with LIKE. Source rows count only while
 * deletedAt equals '1970-01-01T00:00:00Z'. The two Flow queries build list rows whose items and
 * laborFee columns are pipe-delimited strings assembled in SQL.
 */
package com.alvotro.manager.audit.core.db

import androidx.room.Dao
import androidx.room.Query
import com.alvotro.manager.audit.core.model.AccountTransactionSummary
import com.alvotro.manager.audit.core.model.AuditDayListItem
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary
import com.alvotro.manager.audit.core.model.AuditMonthListItem
import com.alvotro.manager.audit.core.model.FleetUnpaidFreightItem
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem
import kotlinx.coroutines.flow.Flow

@Dao
interface AuditQueryDao {

    // ========================================
    // Day snapshot queries (日审计快照)
    // ========================================

    @Query("""
        SELECT COALESCE(SUM(totalAmount), 0) AS totalAmount,
               COALESCE(SUM(totalWeight), 0.0) AS totalWeight,
               COALESCE(SUM(head), 0) AS totalHead,
               COUNT(DISTINCT CASE WHEN status = 'LIVE' THEN entryDate END) AS activeDays
        FROM purchase WHERE entryDate = :date AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * activeDays counts distinct entryDate values among LIVE rows; with entryDate pinned to :date
     * it is 1 when any live purchase exists and 0 otherwise.
     */
    suspend fun auditDay_readPurchaseSummary(date: String): AuditDayPurchaseSummary

    @Query("""
        SELECT COALESCE(SUM(COALESCE(amount, calculatedAmount)), 0) AS totalAmount,
               COALESCE(SUM(qty), 0) AS totalHead,
               COUNT(*) AS batchCount,
               COALESCE((SELECT SUM(cost) FROM slaughter
                WHERE time LIKE :date || '%' AND deletedAt = '1970-01-01T00:00:00Z'), 0) AS slaughterCost
        FROM fattening_sales WHERE saleDate = :date AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * Per row, amount wins and calculatedAmount is used only when amount is NULL, so rows (100)
     * and (NULL, 40) total 140; slaughterCost adds cost of slaughter rows whose time starts with
     * :date.
     */
    suspend fun auditDay_readSalesSummary(date: String): AuditDaySalesSummary

    @Query("""
        SELECT COALESCE(SUM(amount), 0) AS totalAmount, COUNT(DISTINCT wid) AS weighEventCount,
               COALESCE(SUM(CASE WHEN status='SOLD' THEN 1 ELSE 0 END),0) AS soldCount,
               COALESCE(SUM(CASE WHEN status='LIVE' THEN 1 ELSE 0 END),0) AS stockCount,
               COALESCE(SUM(cost), 0) AS cost
        FROM slaughter WHERE time LIKE :date || '%' AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * weighEventCount counts distinct wid values, so several rows of one weighing count once; rows
     * with other statuses fall in neither soldCount nor stockCount.
     */
    suspend fun auditDay_readSlaughterSummary(date: String): AuditDaySlaughterSummary

    @Query("""
        SELECT * FROM account_transfer
        WHERE dayId = :date AND deletedAt = '1970-01-01T00:00:00Z'
        AND fromAccountId != toAccountId
        ORDER BY time
    """)
    /**
     * Transfers whose source and target accounts are the same are left out.
     */
    suspend fun auditDay_readAccountTransactions(date: String): List<AccountTransactionSummary>

    @Query("""
        SELECT * FROM fattening_sales
        WHERE (saleDate = :date OR
               (status = 'LIVE' AND entryDate <= :date AND entryDate LIKE :date || '%'))
          AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * The LIVE branch needs entryDate both <= :date and starting with :date, which together accept
     * only an entryDate equal to :date, since longer text with that prefix sorts after it.
     */
    suspend fun auditDay_readSalesStockDays(date: String): List<SalesStockDayItem>

    /** 销售：延期天数（totalStockDays - stockDays） */
    @Query("""
        SELECT *, (totalStockDays - stockDays) AS delayDays
        FROM fattening_sales
        WHERE saleDate = :date
          AND rate > 0
          AND (totalStockDays - stockDays) > 0
          AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * Only rows with positive rate and positive delay pass: totalStockDays 10 and stockDays 7 give
     * delayDays 3, while 7 and 7 drop the row.
     */
    suspend fun auditDay_readSalesDelayed(date: String): List<SalesDelayedItem>

    @Query("""
        SELECT time, saleDate, entryDate, qty,
               (strftime('%s', saleDate) - strftime('%s', COALESCE(time, entryDate || 'T00:00:00Z'))) / 86400 AS days
        FROM fattening_sales
        WHERE saleDate = :date AND deletedAt = '1970-01-01T00:00:00Z'
        ORDER BY time
    """)
    /**
     * Falls back to entryDate at midnight UTC when time is NULL; strftime('%s') gives seconds and
     * integer division truncates, so a gap of 129600 seconds gives days 1.
     */
    suspend fun auditDay_readSlaughterArrangement(date: String): List<PurchaseSlaughterArrangement>

    @Query("""
        SELECT DATE(time) AS date,
               COALESCE(SUM(CASE WHEN status IN ('LIVE','SOLD') THEN qty ELSE 0 END), 0) AS soldQty,
               COALESCE((SELECT COUNT(*) FROM slaughter WHERE DATE(slaughter.time) = DATE(purchase.time) AND deletedAt = '1970-01-01T00:00:00Z'), 0) AS processedQty
        FROM purchase
        WHERE DATE(time) = :date AND deletedAt = '1970-01-01T00:00:00Z'
        GROUP BY DATE(time)
    """)
    /**
     * Groups by the calendar day of time, so at most one row comes back and none on a day without
     * purchases; the inner deletedAt is slaughter's column.
     */
    suspend fun auditDay_readSlaughterByPurchaseDate(date: String): List<SlaughterByPurchaseDateItem>

    // ========================================
    // Month snapshot queries (月审计快照)
    // ========================================

    @Query("""
        SELECT COALESCE(SUM(totalAmount), 0) AS totalAmount,
               COALESCE(SUM(totalWeight), 0.0) AS totalWeight,
               COALESCE(SUM(head), 0) AS totalHead
        FROM purchase WHERE entryDate LIKE :month || '%' AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * Same sums as the day query, over every purchase whose entryDate starts with :month.
     */
    suspend fun auditMonth_readPurchaseSummary(month: String): AuditDayPurchaseSummary

    @Query("""
        SELECT COALESCE(SUM(COALESCE(amount, calculatedAmount)), 0) AS totalAmount,
               COALESCE(SUM(qty), 0) AS totalHead,
               SUM(CASE WHEN rate > 0 THEN 1 ELSE 0 END) AS batchCount,
               COALESCE(SUM(rate), 0) AS totalDeduction
        FROM fattening_sales WHERE saleDate LIKE :month || '%' AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * Unlike the day query, batchCount counts only rows with rate above 0, and totalDeduction adds
     * rate over all matched rows.
     */
    suspend fun auditMonth_readSalesSummary(month: String): AuditDaySalesSummary

    @Query("""
        SELECT COALESCE(SUM(amount), 0) AS totalAmount, COUNT(*) AS weighEventCount,
               COALESCE(SUM(CASE WHEN status='SOLD' THEN 1 ELSE 0 END),0) AS soldCount,
               COALESCE(SUM(CASE WHEN status='LIVE' THEN 1 ELSE 0 END),0) AS stockCount,
               COALESCE(SUM(cost), 0) AS cost
        FROM slaughter WHERE time LIKE :month || '%' AND deletedAt = '1970-01-01T00:00:00Z'
    """)
    /**
     * weighEventCount here is COUNT(*), not distinct wid: one weighing stored as three rows counts
     * 3.
     */
    suspend fun auditMonth_readSlaughterSummary(month: String): AuditDaySlaughterSummary

    @Query("""
        SELECT COALESCE(SUM(slaughterFee), 0) AS slaughterFee,
               COALESCE(SUM(workshop1Fee), 0) AS workshop1Fee,
               COALESCE(SUM(workshop2Fee), 0) AS workshop2Fee,
               COALESCE(SUM(wages), 0) AS wages,
               COALESCE(SUM(venueFee), 0) AS venueFee
        FROM audit_day WHERE id LIKE :monthPrefix || '%'
    """)
    /**
     * Totals fee amounts already stored on audit_day rows; the formula texts are not read, and
     * audit_day has no deletedAt filter.
     */
    suspend fun auditMonth_readDaySummary(monthPrefix: String): AuditMonthDaySummary

    @Query("""
        SELECT tid AS fleetName, day, qty, rate, totalAmount
        FROM fleet_trip WHERE day LIKE :month || '%' AND payment = 'unpaid' AND deletedAt = '1970-01-01T00:00:00Z'
        ORDER BY tid, day
    """)
    /**
     * Only trips whose payment is exactly 'unpaid' are listed, ordered by tid then day.
     */
    suspend fun auditMonth_readFleetUnpaidFreight(month: String): List<FleetUnpaidFreightItem>

    // ========================================
    // Flow queries for UI
    // ========================================

    @Query("""
        SELECT d.id AS date, ad.note,
               (
                 d.id || '-slaughter|' || COALESCE(ad.slaughterFee, 0) || '|' ||
                 d.id || '-workshop1|' || COALESCE(ad.workshop1Fee, 0) || '|' ||
                 d.id || '-workshop2|' || COALESCE(ad.workshop2Fee, 0)
               ) AS items,
               (
                 d.id || '-worker|slaughter|0|0|无效|-' ||
                 COALESCE(skip.total, 0) || '|支出|' ||
                 COALESCE(ad.wages, 0) || '|支出|' ||
                 COALESCE(ad.venueFee, 0) || '|支出|' || COALESCE(ad.version, 0)
               ) AS laborFee,
               COALESCE(skip.paid, 0) AS paidAmount,
               COALESCE(sp.total, 0) AS shippingFee
        FROM (
            SELECT saleDate AS id FROM fattening_sales WHERE deletedAt = '1970-01-01T00:00:00Z'
            UNION SELECT entryDate AS id FROM purchase WHERE deletedAt = '1970-01-01T00:00:00Z'
            UNION SELECT DATE(time) AS id FROM slaughter WHERE deletedAt = '1970-01-01T00:00:00Z'
            UNION SELECT dayId AS id FROM account_transfer WHERE deletedAt = '1970-01-01T00:00:00Z'
            UNION SELECT date AS id FROM audit_custom_fee_payment WHERE deletedAt = '1970-01-01T00:00:00Z'
        ) AS d
        LEFT JOIN (
            SELECT substr(time,1,10) AS id, SUM(amount) AS paid, SUM(cost) AS total
            FROM slaughter WHERE deletedAt = '1970-01-01T00:00:00Z' GROUP BY substr(time,1,10)
        ) AS sp ON sp.id = d.id
        LEFT JOIN (
            SELECT substr(time,1,10) AS id, count(*) AS skip, SUM(amount) AS paid, SUM(cost) AS total
            FROM slaughter WHERE deletedAt = '1970-01-01T00:00:00Z' GROUP BY substr(time,1,10)
        ) AS skip ON skip.id = d.id
        LEFT JOIN audit_day AS ad ON ad.id = d.id
        WHERE d.id <= MAX(
            COALESCE(sp.id, ''),
            COALESCE(skip.id, ''),
            COALESCE( (SELECT MAX(id) FROM audit_day), '')
        )
        ORDER BY d.id DESC
    """)
    /**
     * Candidate days are the UNION, without duplicates, of dates from five tables. sp and skip
     * hold the same slaughter totals keyed by the first ten characters of time: shippingFee takes
     * SUM(cost) and paidAmount SUM(amount). The scalar MAX returns its largest argument. A day
     * with slaughter always passes, since sp.id equals it. Any other day passes only if it is not
     * after the largest audit_day id, so it drops out when audit_day is empty.
     */
    fun auditDay_readAllFlow(): Flow<List<AuditDayListItem>>

    @Query("""
        SELECT sp.id AS month, am.note,
               (
                 sp.id || '-slaughter|custom|屠宰费用|' || am.slaughterFeePayment || '|0|付出|' ||
                 sp.id || '-workshop1|custom|车间1费用|' || am.workshop1FeePayment || '|0|付出|' ||
                 sp.id || '-workshop2|custom|车间2费用|' || am.workshop2FeePayment || '|0|付出|' ||
                 sp.id || '-wages|custom|计件工资|' || am.wagesPayment || '|0|付出|' ||
                 sp.id || '-shipping|custom|运费差价|' || (am.shippingFee - am.wagesPayment) || '|0|' ||
                 CASE WHEN am.shippingFee > am.wagesPayment THEN '付出' ELSE '收回' END
               ) AS items,
               am.slaughterFeePayment 
                   + am.workshop1FeePayment 
                   + am.workshop2FeePayment 
                   + am.wagesPayment AS paidAmount,
               am.shippingFee AS shippingFee
        FROM (
            SELECT SUBSTR(time, 1, 7) AS id, SUM(amount) AS paid, SUM(cost) AS cost
            FROM slaughter WHERE deletedAt = '1970-01-01T00:00:00Z' GROUP BY SUBSTR(time, 1, 7)
        ) AS sp
        LEFT JOIN audit_month AS am ON am.id = sp.id
        WHERE sp.id <= MAX(
            COALESCE(sp.id, ''),
            COALESCE( (SELECT MAX(id) FROM audit_month), '')
        )
    """)
    /**
     * Months come only from slaughter rows grouped by the first seven characters of time, so a
     * month without slaughter is not listed. The shipping item carries shippingFee minus
     * wagesPayment: 500 and 300 give 200 with '付出', while 300 and 500 give -200 with '收回'.
     * paidAmount leaves out shippingFee and venueFee.
     */
    fun auditMonth_readListFlow(): Flow<List<AuditMonthListItem>>
}
