/*
 * Defines the storage contract for settlement accounts and their transactions: list reads are
 * exposed as Flow for observation, while single reads, saves and deletes are suspend calls.
 */
package com.alvotro.manager.account.core.repository

import com.alvotro.manager.account.core.model.AccountTransaction
import com.alvotro.manager.account.core.model.SettlementAccount
import kotlinx.coroutines.flow.Flow

interface IAccountRepository {
    fun settlementAccount_readManyFlow(): Flow<List<SettlementAccount>>

    suspend fun settlementAccount_readOne(id: Long): SettlementAccount?

    suspend fun settlementAccount_save(account: SettlementAccount)

    suspend fun settlementAccount_delete(id: Long)

    fun accountTransaction_readManyFlow(accountId: String): Flow<List<AccountTransaction>>
}
