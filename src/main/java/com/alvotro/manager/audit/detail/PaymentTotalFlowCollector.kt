/*
 * Adds up each emitted payment list, counting both amount and service fee, and emits the sum.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentTotalFlowCollector(private val downstream: FlowCollector<Long>) : FlowCollector<List<AuditCustomFeePaymentEntity>> {
    override suspend fun emit(value: List<AuditCustomFeePaymentEntity>) {
        // For example, payments (500, fee 20) and (300, fee 0) give 820, and an empty list gives
        // 0.
        downstream.emit(
            value.fold(0L) { sum, payment -> sum + payment.amount + payment.serviceFee }
        )
    }
}
