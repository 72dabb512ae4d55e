/*
 * Pairs the custom-fee list with its payment list, both unchanged, as one value for a collector
 * that expects both.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity

class CustomFeeCombiner {
    suspend operator fun invoke(
        fees: List<AuditCustomFeeEntity>,
        payments: List<AuditCustomFeePaymentEntity>
    ) = Pair(fees, payments)
}
