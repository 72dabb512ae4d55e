/*
 * Pulls supplier records newer than the highest locally stored version and saves them through
 * SupplierDao; doSync returns true only when a successful response carries data, otherwise false,
 * including on exceptions.
 */
package com.alvotro.manager.supplier.sync

import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.toEntity
import com.alvotro.manager.supplier.network.SupplierSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class SupplierSyncPlugin(
    private val api: SupplierSyncApi,
    private val dao: SupplierDao
) : SyncPlugin {
    override val domain: String = "supplier"

    override suspend fun doSync(): Boolean {
        try {
            // The highest stored version becomes the since_version cursor for the request.
            val sinceVersion = dao.supplier_readMaxVersion()
            val apiResp = api.sync(sinceVersion)
            if (apiResp.isSuccessful) {
                // A successful status with no data still reports failure.
                val response = apiResp.body()?.data ?: return false
                if(response.items.isNotEmpty()) {
                    val entities = response.items.map { it.toEntity() }
                    dao.supplier_createMany(entities)
                }
                return true
            }
            return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }
}
