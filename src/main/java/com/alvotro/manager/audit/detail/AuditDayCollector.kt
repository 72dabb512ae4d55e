/*
 * Copies each emitted audit day, including null, into the view model's auditDay holder so it
 * always holds the latest value.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditDayEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AuditDayCollector(private val model: AuditDayDetailViewModel) : FlowCollector<AuditDayEntity?> {
    override suspend fun emit(value: AuditDayEntity?) {
        model.auditDay.value = value
    }
}
