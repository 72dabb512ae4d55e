/*
 * Joins a purchase summary and its arrangement list into a pair, changing neither, to match the
 * purchase collector's input type.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement

/**
 * 仅转发 summary 与 list。
 */
class PurchaseSummaryWithListCombiner {
    suspend operator fun invoke(
        summary: AuditDayPurchaseSummary,
        list: List<PurchaseSlaughterArrangement>
    ) = Pair(summary, list)
}
