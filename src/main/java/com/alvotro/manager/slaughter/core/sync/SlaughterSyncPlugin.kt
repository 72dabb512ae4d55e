/*
 * Syncs slaughter records between the local DAO and the server API, uploading before pulling. The
 * upload phase sends each dirty record with its by-products and marks it synced with the version
 * the server returns. The pull phase requests changes starting from the highest local version.
 * Local records that are still dirty are kept, and the others are rewritten from the server.
 * Cancellation is rethrown, while other exceptions are logged and reported as false.
 */
package com.alvotro.manager.slaughter.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.slaughter.core.db.SlaughterDao
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

/**
 * 宰杀同步插件实现。
 * 实现 SyncPlugin 接口。
 */
class SlaughterSyncPlugin(
    private val api: SlaughterSyncApi,
    private val dao: SlaughterDao
) : SyncPlugin {
    companion object {
        private val LOGGER = _logger.getLogger("SlaughterSyncPlugin")
    }

    override val domain: String = "slaughter"

    override suspend fun doSync(): Boolean {
        return try {
            val uploaded = uploadDirtyRecords()
            val downloaded = pullFromServer()
            // Both calls finish before their results are combined, so a failed upload still lets
            // the pull run.
            uploaded && downloaded
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being turned into a false result.
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "宰杀记录同步失败")
            false
        }
    }

    /**
     * 上传本地脏数据
     */
    private suspend fun uploadDirtyRecords(): Boolean {
        var success = true
        val dirtyRecords = dao.slaughterRecord_readDirty()
        if (dirtyRecords.isEmpty()) {
            return true
        }

        // Each record has its own try, so one failure is remembered in success but does not stop
        // later uploads.
        for (record in dirtyRecords) {
            try {
                val byProducts = dao.byProductRecord_readByRecord(record.id)
                val request = SlaughterUploadRequest(
                    record = record.toDto(),
                    byProducts = byProducts.map { it.toDto() }
                )
                val response = api.upload(request)
                if (response.isSuccessful) {
                    // A missing body or version marks the record synced at version 0.
                    val version = response.body()?.data?.version ?: 0L
                    dao.slaughterRecord_markSynced(record.id, version)
                } else {
                    success = false
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LOGGER.e(e, "上传宰杀记录 ${record.id} 失败")
                success = false
            }
        }
        return success
    }

    /**
     * 从服务端拉取增量变更
     */
    private suspend fun pullFromServer(): Boolean {
        val currentVersion = dao.slaughterRecord_readMaxVersion()
        val response = api.sync(currentVersion)
        if (!response.isSuccessful) {
            return false
        }

        val syncData = response.body()?.data ?: return false
        if (syncData.items.isEmpty()) {
            return true
        }

        for (item in syncData.items) {
            // 检查本地是否有脏数据，存在则跳过（保留本地修改）
            val existing = dao.slaughterRecord_read(item.record.id)
            // A local record with dirty equal to 1 has unsent edits, so it is skipped to keep
            // those edits for a later upload.
            if (existing != null && existing.dirty == 1) {
                continue
            }
            dao.slaughterRecord_create(item.record.toEntity())
            // The old by-products are deleted before the insert, so the record ends up with only
            // the server's list, or none if that list is empty.
            dao.byProductRecord_deleteByRecord(item.record.id)
            if (item.byProducts.isNotEmpty()) {
                dao.byProductRecord_createMany(item.byProducts.map { it.toEntity() })
            }
        }

        return true
    }
}
