/*
 * Combines the sales and purchase summaries with the fee and payment totals into one profit figure
 * in yuan.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary

/** 计算毛利：销售应收 - 采购总价 - 两项以分计的费用（换算为元） */
internal suspend fun calculateProfit(
    salesSummary: AuditDaySalesSummary?,
    purchaseSummary: AuditDayPurchaseSummary?,
    feeTotalCents: Long,
    paymentTotalCents: Long,
): Double {
    // Missing summaries count as zero, so the result is still defined when no data exists.
    val receivable = salesSummary?.totalReceivableYuan ?: 0.0
    val entry = purchaseSummary?.totalPrice ?: 0.0
    val feeTotalYuan = feeTotalCents / 100.0
    val paymentTotalYuan = paymentTotalCents / 100.0
    // For example, receivable 1000.0, purchases 600.0, fees 5000 and payments 2500 give 1000 - 600
    // - 50 - 25 = 325.0.
    return receivable - entry - feeTotalYuan - paymentTotalYuan
}
