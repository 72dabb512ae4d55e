/*
 * Syncs "audit_day" records in two steps: it first pulls server items newer than the highest local
 * version and upserts them, then pushes locally dirty rows and marks them synced. It returns false
 * when the pull fails or when an exception other than cancellation is thrown. A failed push still
 * returns true.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AuditDaySyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

/**
 * SyncPlugin cho domain "audit_day".
 */
class AuditDaySyncPlugin(
    private val api: AuditDaySyncApi,
    private val dao: AuditDao
) : SyncPlugin {

    companion object {
        private val LOGGER = _logger.getLogger("AuditDaySyncPlugin")
    }

    override val domain = "audit_day"

    override suspend fun doSync(): Boolean {
        return try {
            // ── PULL ───────────────────────────────────────────────────────
            val maxVersion = dao.auditDay_readMaxVersion()
            // Sending the stored maximum version asks only for changes after it.
            val pullResp   = api.sync(maxVersion)

            if (!pullResp.isSuccessful) return false
            // A missing body or missing data counts as a failed pull.
            val pullData = pullResp.body()?.data ?: return false

            if (pullData.items.isNotEmpty()) {
                dao.auditDay_upsertMany(pullData.items.map { it.toEntity() })
            }

            // ── PUSH ───────────────────────────────────────────────────────
            val dirty = dao.auditDay_readDirty()
            // With nothing dirty, the pull alone is full success.
            if (dirty.isEmpty()) return true

            val pushResp = api.push(
                AuditSyncPushRequest(dirty.map { it.toSyncDto() })
            )

            if (!pushResp.isSuccessful) return true // pull OK, push lỗi, vẫn thành công một phần

            // Each row is marked using the id and version read before the push.
            dirty.forEach { dao.auditDay_markSynced(it.id, it.version) }
            true
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            LOGGER.e("Sync domain $domain failed", e)
            false
        }
    }
}
