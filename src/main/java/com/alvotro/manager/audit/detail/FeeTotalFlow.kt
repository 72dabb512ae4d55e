/*
 * Turns a flow of nullable audit days into a flow of fee totals, emitting one total for each
 * upstream emission.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditDayEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeeTotalFlow(private val upstream: Flow<AuditDayEntity?>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(FeeTotalFlowCollector(collector))
    }
}
