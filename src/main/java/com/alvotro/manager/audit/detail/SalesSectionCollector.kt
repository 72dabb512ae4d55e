/*
 * Unpacks each SalesBindData and hands the sales summary, slaughter summary, stock-day list and
 * delayed list to the activity's sales section binder in that fixed argument order. No other work
 * is done per emission.
 */
package com.alvotro.manager.audit.detail

import android.content.Context
import com.alvotro.manager.audit.detail.section.sectionSales_bind
import kotlinx.coroutines.flow.FlowCollector

/**
 * 销售段采集器：绑定销售汇总、屠宰汇总、按日入栏、延期头数。
 */
class SalesSectionCollector(
    private val activity: AuditDayDetailActivity,
    private val context: Context
) : FlowCollector<AuditDayDetailActivity.SalesBindData> {
    override suspend fun emit(value: AuditDayDetailActivity.SalesBindData) {
        sectionSales_bind(
            activity.sectionSales,
            context,
            value.sales,
            value.slaughter,
            value.stockDays,
            value.delayed
        )
    }
}
