/*
 * Receives each emitted list of account transfers and stores it in the view model's
 * accountTransfers holder, replacing the previous list.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AccountTransferEntity
import kotlinx.coroutines.flow.FlowCollector

internal class AccountTransfersCollector(private val model: AuditDayDetailViewModel) : FlowCollector<List<AccountTransferEntity>> {
    override suspend fun emit(value: List<AccountTransferEntity>) {
        model.accountTransfers.value = value
    }
}
