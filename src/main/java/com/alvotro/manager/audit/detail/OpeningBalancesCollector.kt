/*
 * Stores each emitted list of account opening balances in the view model's openingBalances holder,
 * replacing the previous list.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import kotlinx.coroutines.flow.FlowCollector

internal class OpeningBalancesCollector(private val model: AuditDayDetailViewModel) : FlowCollector<List<AccountOpeningBalanceEntity>> {
    override suspend fun emit(value: List<AccountOpeningBalanceEntity>) {
        model.openingBalances.value = value
    }
}
