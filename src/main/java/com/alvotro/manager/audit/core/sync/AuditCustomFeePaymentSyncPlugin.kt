/*
 * Syncs custom fee payments in two phases: it pulls remote changes newer than the highest local
 * version and upserts them, then pushes locally dirty rows and marks them synced. The result is
 * false when the pull fails, its body is missing, or an exception occurs. Once the pull succeeds
 * the result is true even if the push fails, which leaves dirty rows for a later run. Cancellation
 * is rethrown rather than logged.
 */
package com.alvotro.manager.audit.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.network.AuditCustomFeePaymentSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class AuditCustomFeePaymentSyncPlugin(
    private val api: AuditCustomFeePaymentSyncApi,
    private val dao: AuditDao
) : SyncPlugin {

    override val domain: String = "audit_custom_fee_payment"

    override suspend fun doSync(): Boolean {
        return try {
            // The pull asks only for changes above this stored version.
            val lastVersion = dao.customFeePayment_readMaxVersion()

            val pullResp = api.sync(lastVersion)
            if (!pullResp.isSuccessful) return false

            // A missing body or payload counts as a failed pull
            val data = pullResp.body()?.data ?: return false
            if (data.items.isNotEmpty()) {
                val entities = data.items.map { it.toEntity() }
                dao.customFeePayment_upsertMany(entities)
            }

            val dirty = dao.customFeePayment_readDirty()
            if (dirty.isEmpty()) return true

            val pushResp = api.push(AuditSyncPushRequest(dirty.map { it.toSyncDto() }))
            if (!pushResp.isSuccessful) return true

            // Each row is marked with the id and version read before the push, not values read
            // again afterward.
            for (p in dirty) {
                dao.customFeePayment_markSynced(p.id, p.version)
            }

            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("Sync domain ${domain} failed", e)
            false
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("AuditCustomFeePaymentSyncPlugin")
    }
}
