package com.alvotro.manager.purchase.core.db

import androidx.room.Dao
import androidx.room.Query

/** 매입 거래처 통계 쿼리 */
@Dao
interface PurchaseSupplierDao {

    /** 전체(전 거래처) 평균 기준가격 (base_price 기준) */
    @Query("""
        SELECT AVG(base_price) FROM purchase_grade_prices
        WHERE base_price > 0
    """)
    /**
     * Rows with base_price of zero or less are excluded, so 0, 4000 and 6000 average to 5000. With
     * no matching rows the result is 0.
     */
    suspend fun purchaseGrade_avgPriceGlobal(): Double

    @Query("SELECT supplier_id, supplier_name, avg_price, total_grades, a_grade_cnt FROM purchase_supplier_ranking")
    suspend fun purchaseRanking_allSupplierStats(): List<SupplierRankingRow>

    /** 전체 거래처 가격 랭킹 — base_price 컬럼 사용 */
    @Query("""
        SELECT supplier_id, supplier_name, grade, base_price
        FROM purchase_supplier_ranking
        ORDER BY base_price DESC
    """)
    /**
     * Rows from every supplier and grade share one descending list.
     */
    suspend fun purchaseRanking_allSupplierPrices(): List<SupplierPriceRow>

    /** 전체 거래처 일별 추세 */
    @Query("""
        SELECT DATE(date / 1000, 'unixepoch') AS date, supplier_id,
               AVG(total_weight) AS avg_weight,
               AVG(agg_count * 1.0 / total_grades) AS grade_ratio
        FROM purchase_supplier_ranking
        WHERE date >= :startMs
        GROUP BY DATE(date / 1000, 'unixepoch'), supplier_id
        ORDER BY date ASC
    """)
    /**
     * date holds epoch milliseconds, so it is divided by 1000 before 'unixepoch', and rows are
     * bucketed by UTC calendar day. agg_count * 1.0 forces real division: 3 / 4 gives 0.75 rather
     * than 0. A zero total_grades yields NULL, which AVG skips.
     */
    suspend fun purchaseOrder_readTrendGlobal(startMs: Long): List<SupplierTrendRow>

    /** 특정 거래처 일별 추세 */
    @Query("""
        SELECT DATE(date / 1000, 'unixepoch') AS date, supplier_id,
               AVG(total_weight) AS avg_weight,
               AVG(agg_count * 1.0 / total_grades) AS grade_ratio
        FROM purchase_supplier_ranking
        WHERE date >= :startMs AND supplier_id = :supplierId
        GROUP BY DATE(date / 1000, 'unixepoch'), supplier_id
        ORDER BY date ASC
    """)
    /**
     * Same day bucketing and ratio rules as the global trend, limited to one supplier.
     */
    suspend fun purchaseOrder_readTrendBySupplier(supplierId: String, startMs: Long): List<SupplierTrendRow>

    /** 특정 거래처 결제내역 — payment_date 기준, null이면 order date 사용 */
    @Query("""
        SELECT COALESCE(payment_date, date) AS paid_at,
               total_price AS amount,
               count AS tx_count
        FROM purchase_supplier_ranking
        WHERE supplier_id = :supplierId
        ORDER BY COALESCE(payment_date, date) DESC
        LIMIT :limit
    """)
    /**
     * When payment_date is NULL the order date stands in, both as paid_at and for sorting. At most
     * limit rows are returned, 5 by default.
     */
    suspend fun purchaseStats_recentPaymentsBySupplier(supplierId: String, limit: Int = 5): List<RecentPaymentRow>

    /** 특정 거래처 등급 분포 */
    @Query("""
        SELECT grade, COUNT(*) AS cnt
        FROM purchase_supplier_ranking
        WHERE supplier_id = :supplierId
        GROUP BY grade
    """)
    /**
     * Rows with a NULL grade are counted together in a single group.
     */
    suspend fun purchaseStats_gradeDistributionBySupplier(supplierId: String): List<GradeDistributionRow>

    // ── purchase_orders ──────────────────────────────────────────────────


    /** 특정 거래처 발주 수 */
    @Query("SELECT COUNT(*) FROM purchase_orders WHERE supplier_id = :supplierId")
    suspend fun purchaseOrder_countBySupplier(supplierId: String): Int

    /** 특정 거래처 총매입금액 (total_price 합계) */
    @Query("SELECT COALESCE(SUM(total_price), 0) FROM purchase_orders WHERE supplier_id = :supplierId")
    suspend fun purchaseOrder_sumTotalPriceBySupplier(supplierId: String): Long

    /** 특정 거래처 실지급 합계 (paid_amount 합계) */
    @Query("SELECT COALESCE(SUM(paid_amount), 0) FROM purchase_orders WHERE supplier_id = :supplierId")
    suspend fun purchaseOrder_sumPaidAmountBySupplier(supplierId: String): Long

    /** 특정 거래처 최신 발주 날짜 (가장 최근 발주 날짜) */
    @Query("SELECT MAX(date) FROM purchase_orders WHERE supplier_id = :supplierId")
    suspend fun purchaseOrder_readLatestDateBySupplier(supplierId: String): Long?

    /** 특정 거래처 평균 기준가격 (base_price 기준) */
    @Query("""
        SELECT AVG(base_price) FROM purchase_grade_prices
        WHERE supplier_id = :supplierId AND base_price > 0
    """)
    /**
     * Returns 0 when the supplier has no positive base_price.
     */
    suspend fun purchaseGrade_avgPriceBySupplier(supplierId: String): Double

    /** 특정 거래처 발주 요약 (최신순) */
    @Query("""
        SELECT
            o.comparison_key AS order_key,
            o.supplier_id AS supplier_id,
            o.count AS count,
            o.grade AS grade,
            o.date AS date,
            o.total_price AS total_price,
            o.paid_amount AS paid_amount,
            o.total_weight AS total_weight,
            o.total_carcass_weight AS total_carcass_weight,
            o.payment_date AS payment_date
        FROM purchase_orders o
        WHERE o.supplier_id = :supplierId
        ORDER BY o.date DESC
    """)
    /**
     * Newest order date first. Orders with equal dates come back in no fixed order.
     */
    suspend fun purchaseOrder_readBySupplier(supplierId: String): List<SupplierOrderRow>

    /** 특정 거래처 날짜별 실지급 내역 */
    @Query("""
        SELECT date AS paid_at, paid_amount AS amount
        FROM purchase_orders
        WHERE supplier_id = :supplierId AND payment_date >= :startMs AND paid_amount > 0
        ORDER BY date DESC
    """)
    /**
     * Rows with a NULL payment_date never pass the startMs filter. The filter uses payment_date,
     * but paid_at and the sort use the order date.
     */
    suspend fun purchasePayment_sumBySupplierAndDate(supplierId: String, startMs: Long): List<SupplierDateAmountRow>

    // ── purchase_grades ──────────────────────────────────────────────────

    /** 특정 거래처 전체 두수 합계 */
    @Query("SELECT COALESCE(SUM(animal_count), 0) FROM purchase_grades WHERE supplier_id = :supplierId")
    suspend fun purchaseStats_sumHeadCountBySupplier(supplierId: String): Int

    /** 특정 거래처 총중량 합계 */
    @Query("SELECT COALESCE(SUM(final_weight), 0) FROM purchase_grades WHERE supplier_id = :supplierId")
    suspend fun purchaseStats_sumTotalWeightBySupplier(supplierId: String): Long

    /** 특정 거래처 총도체중량 합계 (NULL은 0으로 처리) */
    @Query("SELECT COALESCE(SUM(carcass_weight), 0) FROM purchase_grades WHERE supplier_id = :supplierId")
    suspend fun purchaseStats_sumCarcassWeightBySupplier(supplierId: String): Long

    /** 특정 거래처 등급 판정 건수 */
    @Query("SELECT COUNT(*) FROM purchase_grade_prices WHERE supplier_id = :supplierId")
    suspend fun purchaseGrade_totalGradedCountBySupplier(supplierId: String): Int

    /** 특정 거래처 A등급 두수 */
    @Query("SELECT SUM(CASE WHEN quality_grade IN ('1++','1+','1') THEN 1 ELSE 0 END) FROM purchase_grades WHERE supplier_id = :supplierId")
    suspend fun purchaseGrade_aGradeCountBySupplier(supplierId: String): Int

    /** 특정 거래처 평균 결제대금 */
    @Query("SELECT AVG(total_amount) FROM purchase_grades WHERE supplier_id = :supplierId AND total_amount > 0")
    suspend fun purchaseGrade_avgPaymentDaysBySupplier(supplierId: String): Double
}
