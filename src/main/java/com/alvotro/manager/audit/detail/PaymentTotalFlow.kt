/*
 * Turns a flow of custom fee payment lists into a flow of totals, emitting one Long for each list
 * upstream emits.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentTotalFlow(private val upstream: Flow<List<AuditCustomFeePaymentEntity>>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(PaymentTotalFlowCollector(collector))
    }
}
