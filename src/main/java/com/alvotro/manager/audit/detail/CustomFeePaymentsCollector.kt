/*
 * Pushes each emitted list of custom fee payments into the view model's customFeePayments holder,
 * replacing the earlier list as a whole.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CustomFeePaymentsCollector(private val model: AuditDayDetailViewModel) : FlowCollector<List<AuditCustomFeePaymentEntity>> {
    override suspend fun emit(value: List<AuditCustomFeePaymentEntity>) {
        model.customFeePayments.value = value
    }
}
