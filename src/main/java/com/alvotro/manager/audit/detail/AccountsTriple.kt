package com.alvotro.manager.audit.detail

import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import com.alvotro.manager.audit.core.model.AccountTransactionSummary

/** 合并账户、期初余额与交易汇总 */
internal suspend fun accountsTriple(
    accounts: List<AccountEntity>,
    openingBalances: List<AccountOpeningBalanceEntity>,
    transactions: List<AccountTransactionSummary>,
): Triple<List<AccountEntity>, List<AccountOpeningBalanceEntity>, List<AccountTransactionSummary>> =
    Triple(accounts, openingBalances, transactions)
