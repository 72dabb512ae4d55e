/*
 * Runs one two-way sync for salesmen against the remote API and the local DAO. It pulls items past
 * the highest local version and stores them, then pushes dirty rows and marks them synced. A
 * failed or empty pull response returns false before any push is made.
 */
package com.alvotro.manager.salesman.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.toEntity
import com.alvotro.manager.salesman.db.toSyncDto
import com.alvotro.manager.salesman.model.SalesmanPushRequest
import com.alvotro.manager.salesman.network.SalesmanSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sync plugin for the salesman domain.
 */
internal class SalesmanSyncPlugin(
    private val api: SalesmanSyncApi,
    private val dao: SalesmanDao,
) : SyncPlugin {

    override val domain: String = "salesman"

    override suspend fun doSync(): Boolean {
        return try {
            // The highest stored version is the pull cursor.
            val maxVersion = dao.salesman_readMaxVersion()
            val pullResponse = api.sync(maxVersion)
            if (!pullResponse.isSuccessful) return false
            val syncData = pullResponse.body()?.data ?: return false
            if (syncData.items.isNotEmpty()) {
                dao.salesman_createMany(syncData.items.map { it.toEntity() })
            }
            val dirty = dao.salesman_readDirty()
            if (dirty.isNotEmpty()) {
                val pushResponse = api.push(SalesmanPushRequest(dirty.map { it.toSyncDto() }))
                // On a failed push the rows stay dirty for the next run, and the method still
                // returns true.
                if (pushResponse.isSuccessful) {
                    dirty.forEach { dao.salesman_markSynced(it.id, it.version) }
                }
            }
            true
        } catch (e: CancellationException) {
            // Rethrown so that the Exception catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            LOGGER.e("Sync domain $domain failed", e)
            false
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesmanSyncPlugin")
    }
}
