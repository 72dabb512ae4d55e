/*
 * Packs the day entity and the total operating cost in fen into a triple with the slaughter head
 * count, using 0 when there is no slaughter summary.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary

class OperatingCostsCombiner {
    suspend operator fun invoke(
        dayEntity: AuditDayEntity,
        totalOperatingCostFen: Long,
        slaughter: AuditDaySlaughterSummary?
    ) = Triple(dayEntity, totalOperatingCostFen, slaughter?.headCount ?: 0)
}
