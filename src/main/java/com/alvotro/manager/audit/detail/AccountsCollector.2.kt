package com.alvotro.manager.audit.detail

import com.alvotro.manager.account.core.db.AccountEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted list fully replaces model.accounts, and an empty list clears it.
 */
internal class AccountsCollector(private val model: AuditDayDetailViewModel) : FlowCollector<List<AccountEntity>> {
    override suspend fun emit(value: List<AccountEntity>) {
        model.accounts.value = value
    }
}
