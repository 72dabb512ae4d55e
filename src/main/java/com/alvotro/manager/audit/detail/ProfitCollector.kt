/*
 * Passes each emitted profit bundle, field by field, to the activity's profit section binder.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.detail.section.sectionProfit_bind
import kotlinx.coroutines.flow.FlowCollector

/** 利润栏目绑定 */
internal class ProfitCollector(
    private val activity: AuditDayDetailActivity,
    private val ctx: AuditDayDetailActivity,
) : FlowCollector<AuditDayDetailActivity.ProfitData> {
    override suspend fun emit(data: AuditDayDetailActivity.ProfitData) {
        // No callback is passed here, unlike the other sections.
        sectionProfit_bind(activity.sectionProfit, ctx, data.sales, data.purchase,
            data.opCost, data.customCost, data.profit)
    }
}
