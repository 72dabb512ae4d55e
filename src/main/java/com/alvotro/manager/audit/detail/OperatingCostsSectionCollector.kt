/*
 * Binds each emitted day entity, operating-cost total and head count into the activity's
 * operating-costs section. It passes a callback that opens the fee-formula sheet for the chosen
 * field.
 */
package com.alvotro.manager.audit.detail

import android.content.Context
import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.detail.section.sectionOperatingCosts_bind
import kotlinx.coroutines.flow.FlowCollector

/**
 * 运营成本段采集器：绑定运营成本，并传入「算式说明」回调。
 */
class OperatingCostsSectionCollector(
    private val activity: AuditDayDetailActivity,
    private val context: Context
) : FlowCollector<Triple<AuditDayEntity?, Long, Int>> {
    override suspend fun emit(value: Triple<AuditDayEntity?, Long, Int>) {
        // The day entity may be null; it goes unchanged to both the binder and the formula-sheet
        // callback.
        val (dayEntity, totalOperatingCostFen, headCount) = value
        sectionOperatingCosts_bind(
            activity.sectionOperatingCosts,
            context,
            dayEntity,
            totalOperatingCostFen,
            headCount
        ) { field -> activity.openFeeFormulaSheet(field, dayEntity) }
    }
}
