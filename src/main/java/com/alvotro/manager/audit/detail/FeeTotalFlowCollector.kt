/*
 * Sums the five fee fields of each emitted audit day and passes the total downstream.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditDayEntity
import kotlinx.coroutines.flow.FlowCollector

internal class FeeTotalFlowCollector(private val downstream: FlowCollector<Long>) : FlowCollector<AuditDayEntity?> {
    override suspend fun emit(value: AuditDayEntity?) {
        downstream.emit(
            if (value != null) {
                value.slaughterFee + value.workshop1Fee + value.workshop2Fee + value.wages + value.venueFee
            } else {
                // A null day emits zero rather than being skipped, so downstream gets one value
                // per upstream emission.
                0L
            }
        )
    }
}
