/*
 * Runs one incremental pull of settlement accounts for the sync framework under the domain
 * "account". It reads the DAO's max version, requests items after it, and stores them through
 * account_createMany. The Boolean result is true only when a successful response carries non-null
 * data.
 */
package com.alvotro.manager.account.core.sync

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.account.core.db.toEntity
import com.alvotro.manager.account.core.network.AccountSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class AccountSyncPlugin(
    private val api: AccountSyncApi,
    private val dao: AccountDao
) : SyncPlugin {

    override val domain = "account"

    override suspend fun doSync(): Boolean {
        try {
            val sinceVersion = dao.account_readMaxVersion()

            val response = api.sync(sinceVersion)

            // A status outside 200..299 returns false before anything is written.
            if (!response.isSuccessful) {
                return false
            }

            val apiResponse = response.body()

            if (apiResponse != null) {
                val data = apiResponse.data
                if (data != null) {
                    // 处理 Accounts
                    if (data.items.isNotEmpty()) {
                        // An empty item list skips the write but still returns true.
                        dao.account_createMany(data.items.map { it.toEntity() })
                    }
                    return true
                }
            }
        } catch (ex: CancellationException) {
            // Cancellation is rethrown so the coroutine ends rather than reporting false.
            throw ex
        } catch (ex: Exception) {
            // Other errors are printed and reported as false.
            ex.printStackTrace()
            return false
        }
        return false
    }
}
