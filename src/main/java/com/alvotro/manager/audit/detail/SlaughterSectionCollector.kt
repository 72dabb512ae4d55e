/*
 * Binds each emitted slaughter summary and its by-purchase-date item list into the activity's
 * slaughter section.
 */
package com.alvotro.manager.audit.detail

import android.content.Context
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem
import com.alvotro.manager.audit.detail.section.sectionSlaughter_bind
import kotlinx.coroutines.flow.FlowCollector

/**
 * 屠宰段采集器：绑定屠宰汇总与按进场日期明细列表。
 */
class SlaughterSectionCollector(
    private val activity: AuditDayDetailActivity,
    private val context: Context
) : FlowCollector<Pair<AuditDaySlaughterSummary, List<SlaughterByPurchaseDateItem>>> {
    override suspend fun emit(value: Pair<AuditDaySlaughterSummary, List<SlaughterByPurchaseDateItem>>) {
        // Destructuring one pair keeps the summary and list from the same emission, and each
        // emission re-binds the section with both.
        val (summary, list) = value
        sectionSlaughter_bind(
            activity.sectionSlaughter, context,
            summary, list
        )
    }
}
