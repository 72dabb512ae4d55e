/*
 * Joins a slaughter summary with its by-purchase-date list into an unchanged pair for the
 * slaughter section collector.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem

class SlaughterSummaryWithListCombiner {
    suspend operator fun invoke(
        summary: AuditDaySlaughterSummary,
        list: List<SlaughterByPurchaseDateItem>
    ) = Pair(summary, list)
}
