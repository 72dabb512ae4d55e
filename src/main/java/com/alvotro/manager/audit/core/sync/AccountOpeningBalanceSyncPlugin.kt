/*
 * Runs one sync pass for opening balances: it pulls server records after the local maximum version
 * and upserts them, then pushes dirty rows and marks them synced if the upload succeeds.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AccountOpeningBalanceSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class AccountOpeningBalanceSyncPlugin(
    private val api: AccountOpeningBalanceSyncApi,
    private val dao: AuditDao,
) : SyncPlugin {

    override val domain = "audit_opening_balance"

    override suspend fun doSync(): Boolean {
        return try {
            val sinceVersion = dao.accountOpeningBalance_readMaxVersion()
            val response = api.sync(sinceVersion)
            if (!response.isSuccessful) return false
            // A failed or empty pull returns before the push step, so dirty rows wait for the next
            // pass.
            val data = response.body()?.data ?: return false

            if (data.items.isNotEmpty()) {
                dao.accountOpeningBalance_upsertMany(data.items.map { it.toEntity() })
            }

            val dirty = dao.accountOpeningBalance_readDirty()
            if (dirty.isEmpty()) return true

            val pushResponse = api.push(AuditSyncPushRequest(dirty.map { it.toSyncDto() }))
            // Rows are marked with the version read before the push; a failed push keeps them
            // dirty but still returns true.
            if (pushResponse.isSuccessful) {
                dirty.forEach { entity ->
                    dao.accountOpeningBalance_markSynced(entity.id, entity.version)
                }
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("Sync domain $domain failed", e)
            false
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("AccountOpeningBalanceSyncPlugin")
    }
}
