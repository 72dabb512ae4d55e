/*
 * Runs one sync round for account transfers: it pulls server changes and upserts them, then pushes
 * locally dirty rows and marks each one synced. It returns false when the pull fails or a
 * non-cancellation exception occurs.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AccountTransferSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class AccountTransferSyncPlugin(
    private val api: AccountTransferSyncApi,
    private val dao: AuditDao,
) : SyncPlugin {
    companion object {
        private val LOGGER = _logger.getLogger("AccountTransferSyncPlugin")
    }

    override val domain = "audit_account_transfer"

    override suspend fun doSync(): Boolean {
        try {
            // The highest stored version is sent as the point the pull starts from.
            val lastVersion = dao.accountTransfer_readMaxVersion()

            val pullResponse = api.sync(lastVersion)
            if (!pullResponse.isSuccessful) return false
            val body = pullResponse.body() ?: return false
            val data = body.data ?: return false

            if (data.items.isNotEmpty()) {
                dao.accountTransfer_upsertMany(data.items.map { it.toEntity() })
            }

            val dirty = dao.accountTransfer_readDirty()
            if (dirty.isEmpty()) return true

            val pushResponse = api.push(AuditSyncPushRequest(dirty.map { it.toSyncDto() }))
            // A failed push still returns true; the rows stay dirty, so the next round sends them
            // again.
            if (!pushResponse.isSuccessful) return true

            dirty.forEach {
                dao.accountTransfer_markSynced(it.id, it.version)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("Sync domain $domain failed", e)
            return false
        }
        return true
    }
}
