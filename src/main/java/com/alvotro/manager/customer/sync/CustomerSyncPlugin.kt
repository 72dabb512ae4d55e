/*
 * Runs an incremental customer sync. It reads a version from customer_readMaxVersion, asks the API
 * for anything newer, and passes the returned items to customer_createMany. Failures return false.
 */
package com.alvotro.manager.customer.sync

import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.toEntity
import com.alvotro.manager.customer.network.CustomerSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class CustomerSyncPlugin(
    private val api: CustomerSyncApi,
    private val dao: CustomerDao
) : SyncPlugin {

    override val domain = "customer"

    override suspend fun doSync(): Boolean {
        return try {
            val since = dao.customer_readMaxVersion()
            val resp = api.sync(since)

            if (!resp.isSuccessful) return false

            // A missing body or null data counts as a failed sync.
            val data = resp.body()?.data ?: return false

            if (data.items.isNotEmpty()) {
                dao.customer_createMany(data.items.map { it.toEntity() })
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
