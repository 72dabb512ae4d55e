/*
 * Holds the overview's yuan totals and counts; the receivable amount is derived from revenue and
 * the paid amount.
 */
package com.alvotro.manager.overview

/**
 * 分账：**已收([salesPaidYuan])** 与 **应收([receivableYuan] = [salesRevenueYuan] − 已收)**。
 */
data class OverviewSummary(
    val purchaseTotalYuan: Double,
    val salesRevenueYuan: Double,
    val auditExpenseYuan: Double,
    val profitYuan: Double,
    val purchaseHeadCount: Int,
    val salesOrderCount: Int,
    val salesPaidYuan: Double = 0.0,
) {
    /**
     * Recomputed on each read, so revenue 500.0 and paid 200.0 give 300.0; it goes negative if
     * paid exceeds revenue.
     */
    val receivableYuan: Double get() = salesRevenueYuan - salesPaidYuan
}
