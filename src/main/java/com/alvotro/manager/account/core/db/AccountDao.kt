/*
 * Local account storage contract. Suspend methods create, read, update and delete one or many
 * entities. Flow methods stream either all accounts or only enabled ones. Two raw-query reads
 * return summary and payment-flow projections from a query the caller builds.
 */
package com.alvotro.manager.account.core.db

import androidx.sqlite.db.SupportSQLiteQuery

import kotlinx.coroutines.flow.Flow

interface AccountDao {
    suspend fun account_create(account: AccountEntity)

    suspend fun account_createMany(accounts: List<AccountEntity>)

    suspend fun account_delete(id: Long)

    suspend fun account_read(id: Long): AccountEntity

    fun account_readAllManyFlow(): Flow<List<AccountEntity>>

    fun account_readEnabledManyFlow(): Flow<List<AccountEntity>>

    /**
     * 0 when no account is stored, so callers can pass it on as the sync version.
     */
    suspend fun account_readMaxVersion(): Long

    suspend fun account_update(account: AccountEntity)

    /**
     * Not suspend, so it runs synchronously on the calling thread.
     */
    fun accountSummary_readAllRaw(query: SupportSQLiteQuery): List<AccountSummaryProjection>

    fun paymentFlow_readByAccountRaw(query: SupportSQLiteQuery): List<PaymentFlowProjection>
}
