/*
 * Keeps local custom-fee rows in step with the server in two phases, pull and then push. It asks
 * for everything newer than the highest stored version and upserts those rows. It then sends the
 * dirty rows and marks each one synced. A failed pull stops the run with false. A failed push
 * still returns true.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AuditCustomFeeSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class AuditCustomFeeSyncPlugin(private val api: AuditCustomFeeSyncApi, private val dao: AuditDao) : SyncPlugin {
    companion object {
        private val LOGGER = _logger.getLogger("AuditCustomFeeSyncPlugin")
    }

    override val domain: String = "audit_custom_fee"

    override suspend fun doSync(): Boolean { return try {
        val sinceVersion = dao.auditCustomFee_readMaxVersion()
        val pullResponse = api.sync(sinceVersion)
        if (pullResponse.isSuccessful) {
            // A successful response with a null body or null data returns false before any push is
            // tried.
            pullResponse.body()?.data?.let { data ->
                if (data.items.isNotEmpty()) {
                    val entities = data.items.map { it.toEntity() }
                    dao.auditCustomFee_upsertMany(entities)
                }
            } ?: return false
        } else return false

        val dirtyItems = dao.auditCustomFee_readDirty()
        if (dirtyItems.isEmpty()) return true
        val pushRequest = AuditSyncPushRequest(items = dirtyItems.map { it.toSyncDto() })
        val pushResponse = api.push(pushRequest)
        if (pushResponse.isSuccessful) {
            // Each row is marked using the id and version it had when read, before the push.
            dirtyItems.forEach { dao.auditCustomFee_markSynced(it.id, it.version) }
            true
        } else true
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation spreads instead of being logged as a sync
        // failure.
        throw e
    } catch (e: Exception) {
        LOGGER.e("Sync domain $domain failed", e)
        false
    }
    }
}
