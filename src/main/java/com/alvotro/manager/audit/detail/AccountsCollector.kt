/*
 * Rebinds the accounts section whenever accounts, opening balances and transaction summaries
 * arrive together. The callback opens an opening-balance editor for one account. The entered
 * balance is saved through the view model by that account's id and name.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import com.alvotro.manager.audit.core.model.AccountTransactionSummary
import com.alvotro.manager.audit.detail.edit.OpeningBalanceEditSheet
import com.alvotro.manager.audit.detail.section.sectionAccounts_bind
import kotlinx.coroutines.flow.FlowCollector

/** 账户栏目绑定 */
internal class AccountsCollector(
    private val activity: AuditDayDetailActivity,
    private val ctx: AuditDayDetailActivity,
) : FlowCollector<Triple<List<AccountEntity>, List<AccountOpeningBalanceEntity>, List<AccountTransactionSummary>>> {
    override suspend fun emit(it: Triple<List<AccountEntity>, List<AccountOpeningBalanceEntity>, List<AccountTransactionSummary>>) {
        // The order is accounts, then opening balances, then summaries, the same order
        // accountsTriple uses to build the Triple.
        val (accounts, openingBalances, transactions) = it
        // When the opening entry is null, the editor starts from 0.
        sectionAccounts_bind(activity.sectionAccounts, ctx, accounts, openingBalances, transactions) { item, opening ->
            OpeningBalanceEditSheet.show(ctx, item, opening?.balance ?: 0L) { balance ->
                activity.viewModel.openingBalance_save(item.id, item.name, balance)
            }
        }
    }
}
