/*
 * Renders each emitted purchase summary and its slaughter-arrangement list into the activity's
 * purchase section, re-binding it on every emission.
 */
package com.alvotro.manager.audit.detail

import android.content.Context
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement
import com.alvotro.manager.audit.detail.section.sectionPurchase_bind
import kotlinx.coroutines.flow.FlowCollector

/**
 * 采购段采集器：绑定采购汇总与明细列表。
 */
class PurchaseSectionCollector(
    private val activity: AuditDayDetailActivity,
    private val context: Context
) : FlowCollector<Pair<AuditDayPurchaseSummary, List<PurchaseSlaughterArrangement>>> {
    override suspend fun emit(value: Pair<AuditDayPurchaseSummary, List<PurchaseSlaughterArrangement>>) {
        // Both values arrive in one pair, so the section is always bound with a summary and list
        // from the same emission.
        val (summary, list) = value
        sectionPurchase_bind(
            activity.sectionPurchase, context,
            summary, list
        )
    }
}
