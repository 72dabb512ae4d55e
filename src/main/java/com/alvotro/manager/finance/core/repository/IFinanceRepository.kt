/*
 * Contract for storing settlement accounts. Each suspend call reports failure through Result, and
 * create returns the account as stored.
 */
package com.alvotro.manager.finance.core.repository

import com.alvotro.manager.finance.core.model.SettlementAccount

interface IFinanceRepository {
    suspend fun settlementAccount_create(account: SettlementAccount): Result<SettlementAccount>
    suspend fun settlementAccount_update(account: SettlementAccount): Result<Unit>
    suspend fun settlementAccount_delete(id: String): Result<Unit>
    suspend fun settlementAccount_readMany(): Result<List<SettlementAccount>>
}
