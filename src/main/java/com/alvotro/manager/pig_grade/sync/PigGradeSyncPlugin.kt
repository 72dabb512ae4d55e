package com.alvotro.manager.pig_grade.sync

import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.pig_grade.db.toEntity
import com.alvotro.manager.pig_grade.network.PigGradeSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class PigGradeSyncPlugin(
    private val api: PigGradeSyncApi,
    private val dao: PigGradeDao
) : SyncPlugin {

    override val domain: String = "pig_grade"

    /**
     * Returns false on a non-2xx status, a missing body or data, or any exception other than
     * cancellation, which is rethrown. Returns true when no items arrive.
     */
    override suspend fun doSync(): Boolean {
        try {
            val maxVersion = dao.pigGrade_readMaxVersion()
            val response = api.sync(maxVersion)
            if (!response.isSuccessful) return false

            val body = response.body() ?: return false
            val data = body.data ?: return false

            if (data.items.isNotEmpty()) {
                dao.pigGrade_createMany(data.items.map { it.toEntity() })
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
