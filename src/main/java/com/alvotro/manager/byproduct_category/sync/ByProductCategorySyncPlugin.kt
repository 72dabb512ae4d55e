/*
 * Pulls byproduct category changes from the API and writes them locally. It reads the highest
 * stored version, requests items after it, and saves them with the DAO's createMany. An
 * unsuccessful response, a missing body or data, or any other exception returns false.
 */
package com.alvotro.manager.byproduct_category.sync

import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.byproduct_category.db.toEntity
import com.alvotro.manager.byproduct_category.network.ByProductCategorySyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class ByProductCategorySyncPlugin(
    private val api: ByProductCategorySyncApi,
    private val dao: ByProductCategoryDao
) : SyncPlugin {
    override val domain = "byproduct_category"

    override suspend fun doSync(): Boolean {
        try {
            // The local maximum version is sent as since_version, so each call asks only for what
            // is newer.
            val maxVersion = dao.byproductCategory_readMaxVersion()
            val response = api.sync(maxVersion)
            if (!response.isSuccessful) return false

            val body = response.body() ?: return false
            val syncData = body.data ?: return false

            if (syncData.items.isNotEmpty()) {
                val entities = syncData.items.map { it.toEntity() }
                dao.byproductCategory_createMany(entities)
            }
            return true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
