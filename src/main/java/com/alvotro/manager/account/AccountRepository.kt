/*
 * Keeps settlement accounts in a local database and mirrors writes to a remote API in the
 * background. Reads come only from the DAO: a flow of all accounts, per-account totals, and one
 * account's transactions, the last two built by raw SQL over payment_records and sales_payments.
 * Saves and deletes change the local database first, then launch a network call on a shared IO
 * scope whose failures are only logged. The companion holds one instance, so init must run before
 * INSTANCE is read.
 */
package com.alvotro.manager.account

import androidx.sqlite.db.SimpleSQLiteQuery
import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.account.core.api.AccountApiService
import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.account.core.db.AccountSummaryProjection
import com.alvotro.manager.account.core.db.PaymentFlowProjection
import com.alvotro.manager.account.core.model.AccountTransaction
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.account.core.model.TransactionDirection
import com.alvotro.manager.account.core.model.TransactionType
import com.alvotro.manager.account.core.repository.IAccountRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountRepository(private val dao: AccountDao, private val api: AccountApiService) :
    IAccountRepository {

    companion object {
        private val LOGGER = _logger.getLogger("AccountRepository")
        private var instance: AccountRepository? = null
        val INSTANCE: AccountRepository
            get() = instance ?: throw IllegalStateException("AccountRepository not initialized.")
        /**
         * Each call builds a new repository and replaces the previous instance.
         */
        fun init(dao: AccountDao, api: AccountApiService) { instance = AccountRepository(dao, api) }
    }

    /**
     * The SupervisorJob keeps one failed sync from cancelling the other launched syncs.
     */
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun settlementAccount_readManyFlow(): Flow<List<SettlementAccount>> =
        dao.account_readAllManyFlow().map { list -> list.map { it.toModel() } }

    /**
     * Payments count as OUT with their fee added, and sales receipts count as IN. Ids are cast to
     * text so both tables group together. Example: account 7 with a payment of 100, fee 2, and a
     * sale of 50 gives txCount 2, totalIn 50 and totalOut 102. An id that does not parse as a Long
     * is keyed under 0.
     */
    fun accountSummary_readAll(): Map<Long, AccountSummaryProjection> =
        dao.accountSummary_readAllRaw(
            SimpleSQLiteQuery(
                """
                SELECT accountId, COUNT(*) as txCount,
                  SUM(CASE WHEN direction = 'IN' THEN amount ELSE 0 END) as totalIn,
                  SUM(CASE WHEN direction = 'OUT' THEN amount ELSE 0 END) as totalOut
                FROM (
                  SELECT CAST(accountId AS TEXT) AS accountId, (amount + fee) AS amount, 'OUT' AS direction FROM payment_records
                  UNION ALL
                  SELECT CAST(account_id AS TEXT) AS accountId, amount, 'IN' AS direction FROM sales_payments
                ) GROUP BY accountId
                """.trimIndent()
            )
        ).associateBy { it.accountId.toLongOrNull() ?: 0L }

    override suspend fun settlementAccount_readOne(id: Long): SettlementAccount? =
        try { dao.account_read(id).toModel() } catch (e: IllegalStateException) { null } // no row: the DAO throws

    override suspend fun settlementAccount_save(account: SettlementAccount) {
        // The local write comes first, so flows over the account table update before any network
        // result.
        dao.account_create(account.toEntity())
        syncAccount(account)
    }

    // Pushes the account to the server in the background and stores the server's copy on success.
    private fun syncAccount(account: SettlementAccount) {
        syncScope.launch {
            try {
                val resp = api.saveAccount(account)
                // If the server assigns a different id, the row under the local id is removed so
                // the account is not stored twice. A failed response or null body leaves the local
                // row unchanged.
                if (resp.isSuccessful) resp.body()?.let { if (it.id != account.id) dao.account_delete(account.id); dao.account_create(it.toEntity()) }
            } catch (e: Exception) { LOGGER.w(e, "同步账户失败: ${account.id}") }
        }
    }

    override suspend fun settlementAccount_delete(id: Long) {
        // The local row stays deleted even if the remote delete later fails.
        dao.account_delete(id)
        syncScope.launch {
            try { api.deleteAccount(id.toString()) } catch (e: Exception) {
                LOGGER.w(e, "同步删除账户失败: $id")
            }
        }
    }

    /**
     * Emits one snapshot and then completes, without watching for table changes. The same id is
     * bound twice: once as text for payment_records and once cast to an integer for
     * sales_payments. ORDER BY sorts the whole union, newest first.
     */
    override fun accountTransaction_readManyFlow(accountId: String): Flow<List<AccountTransaction>> = flow {
        val rows = dao.paymentFlow_readByAccountRaw(
            SimpleSQLiteQuery(
                """
                SELECT id, (amount + fee) AS amount, 'OUT' AS direction, '采购付款' AS typeName, dateMs AS time, remark
                FROM payment_records WHERE accountId = ?
                UNION ALL
                SELECT id, amount, 'IN' AS direction, '销售收款' AS typeName, dateMs AS time, remark
                FROM sales_payments WHERE account_id = CAST(? AS INTEGER)
                ORDER BY time DESC
                """.trimIndent(),
                arrayOf(accountId, accountId)
            )
        )
        emit(rows.map { it.toModel(accountId) })
    }.flowOn(Dispatchers.IO)

    private fun AccountEntity.toModel() = SettlementAccount(id, name, remark, enabled, createdAt, updatedAt)
    private fun SettlementAccount.toEntity() = AccountEntity(id, name, remark, enabled, createdAt, updatedAt)
    /**
     * Only the direction column decides the result: IN maps to SALE, and any other value maps to
     * OUT and PURCHASE.
     */
    private fun PaymentFlowProjection.toModel(accountId: String) = AccountTransaction(
        id = id, accountId = accountId, amount = amount,
        direction = if (direction == "IN") TransactionDirection.IN else TransactionDirection.OUT,
        type = if (direction == "IN") TransactionType.SALE else TransactionType.PURCHASE,
        remark = remark, time = time
    )
}
