/*
 * Adapts four separately produced values into the activity's SalesBindData: the sales summary, an
 * optional slaughter summary, the stock-day items and the delayed items. This lets a four-flow
 * combine emit one object the sales collector accepts; a null slaughter summary passes through as
 * is.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem

/**
 * 4 个流合并时的适配器。
 */
class SalesBindDataCombiner {
    suspend operator fun invoke(
        sales: AuditDaySalesSummary,
        slaughter: AuditDaySlaughterSummary?,
        stockDays: List<SalesStockDayItem>,
        delayed: List<SalesDelayedItem>
    ) = AuditDayDetailActivity.SalesBindData(sales, slaughter, stockDays, delayed)
}
