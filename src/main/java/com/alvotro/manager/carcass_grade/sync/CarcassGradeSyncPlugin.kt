package com.alvotro.manager.carcass_grade.sync

import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.toEntity
import com.alvotro.manager.carcass_grade.network.CarcassGradeSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class CarcassGradeSyncPlugin(
    private val api: CarcassGradeSyncApi,
    private val dao: CarcassGradeDao
) : SyncPlugin {

    override val domain: String = "carcass_grade"

    /**
     * Returns false on a non-2xx status, a missing body or data, or any exception other than
     * cancellation, which is rethrown. Returns true when no items arrive.
     */
    override suspend fun doSync(): Boolean {
        try {
            val maxVersion = dao.carcassGrade_readMaxVersion()
            val response = api.sync(maxVersion)
            if (!response.isSuccessful) return false

            val body = response.body() ?: return false
            val data = body.data ?: return false

            if (data.items.isNotEmpty()) {
                // Stored items raise the local max version, which becomes the cursor for the next
                // call.
                dao.carcassGrade_createMany(data.items.map { it.toEntity() })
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
