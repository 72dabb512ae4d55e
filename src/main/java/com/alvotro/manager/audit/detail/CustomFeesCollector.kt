/*
 * Stores each emitted list of custom fees in the view model's customFees holder, so an empty
 * emission clears it.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CustomFeesCollector(private val model: AuditDayDetailViewModel) : FlowCollector<List<AuditCustomFeeEntity>> {
    override suspend fun emit(value: List<AuditCustomFeeEntity>) {
        model.customFees.value = value
    }
}
