/*
 * Syncs the audit_month domain in two phases: it pulls remote changes newer than the highest local
 * version and upserts them, then pushes locally dirty rows and marks each one as synced. The push
 * phase runs only after the pull succeeds. Any exception other than cancellation is logged and
 * reported as false.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AuditMonthSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

/**
 * Audit month 域同步插件。
 *
 * 同步逻辑：
 * 1. pull — 读取本地 max_version，调远程拉取增量，upsert 到本地
 * 2. push — 读取脏记录，调远程推送，成功则标记已同步
 */
class AuditMonthSyncPlugin(
    private val api: AuditMonthSyncApi,
    private val dao: AuditDao,
) : SyncPlugin {

    override val domain: String = "audit_month"

    override suspend fun doSync(): Boolean { return try {
        // Pull: 拉取远程增量数据
        val localMax = dao.auditMonth_readMaxVersion()
        val pullResp = api.sync(localMax)
        if (pullResp.isSuccessful) {
            // A successful response with no body or null data still fails the sync, and the push
            // phase is skipped.
            val data = pullResp.body()?.data ?: return false
            if (data.items.isNotEmpty()) {
                dao.auditMonth_upsertMany(data.items.map { it.toEntity() })
            }
        } else {
            return false
        }

        // Push: 推送本地脏数据
        val dirty = dao.auditMonth_readDirty()
        if (dirty.isNotEmpty()) {
            val pushResp = api.push(AuditSyncPushRequest(items = dirty.map { it.toSyncDto() }))
            if (pushResp.isSuccessful) {
                // Each row is marked using the id and version read before the push, so the version
                // passed back is the one that was sent.
                dirty.forEach { dao.auditMonth_markSynced(it.id, it.version) }
            } else {
                return true
            }
        }

        true
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that coroutine cancellation propagates instead of being
        // logged as a sync failure.
        throw e
    } catch (e: Exception) {
        LOGGER.e("Sync domain $domain failed", e)
        false
    }
    }

    companion object {
        private val LOGGER = _logger.getLogger("AuditMonthSyncPlugin")
    }
}
