/*
 * Synchronises purchase orders in two steps: it uploads each dirty local order together with its
 * weighing, payment and slaughter-plan records, then pulls server changes and writes them into the
 * local database. The upload step runs first, and the pull reads the dirty set only after it. An
 * order still dirty at that point keeps its local edits rather than being overwritten. Coroutine
 * cancellation is always rethrown, while other exceptions are logged and turned into a false
 * result.
 */
package com.alvotro.manager.purchase.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.purchase.core.db.PurchaseDao
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class PurchaseSyncPlugin(
    private val api: PurchaseSyncApi,
    private val dao: PurchaseDao
) : SyncPlugin {

    companion object {
        private val LOGGER = _logger.getLogger("PurchaseSyncPlugin")
    }

    override val domain: String = "purchase"

    /**
     * Both steps always run, even when the upload reports failure. The result is true only when
     * both succeed.
     */
    override suspend fun doSync(): Boolean {
        return try {
            val uploadOk = uploadDirtyOrders()
            val pullOk = purchaseOrder_syncPull()
            uploadOk && pullOk
        } catch (e: CancellationException) {
            // Rethrown so that the broad Exception catch below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "采购订单同步失败")
            false
        }
    }

    /**
     * 上传 dirty 采购订单
     */
    suspend fun uploadDirtyOrders(): Boolean {
        val dirtyOrders = dao.purchaseOrder_readDirty()
        if (dirtyOrders.isEmpty()) return true

        LOGGER.d("发现 ${dirtyOrders.size} 个待上传采购订单")

        // A failing order only clears this flag, so the remaining dirty orders are still
        // attempted.
        var allSuccess = true
        for (order in dirtyOrders) {
            try {
                val weighingRecords = dao.weighingRecord_readByOrder(order.id)
                val paymentRecords = dao.paymentRecord_readByOrder(order.id)
                val slaughterPlans = dao.slaughterPlan_readByOrder(order.id)

                val request = PurchaseUploadRequest(
                    order = order.toDto(),
                    weighingRecords = weighingRecords.map { it.toDto() },
                    paymentRecords = paymentRecords.map { it.toDto() },
                    slaughterPlans = slaughterPlans.map { it.toDto() }
                )

                val resp = api.upload(request)
                if (resp.isSuccessful) {
                    val result = resp.body()?.data
                    if (result != null) {
                        // Stores the version returned by the server together with the local time
                        // of the upload.
                        dao.purchaseOrder_markSynced(order.id, result.version, System.currentTimeMillis())
                        LOGGER.d("采购订单 ${order.id} 上传成功, version=${result.version}")
                    } else {
                        LOGGER.e("上传采购订单 ${order.id} 响应体为空")
                        allSuccess = false
                    }
                } else {
                    LOGGER.e("上传采购订单 ${order.id} 失败: HTTP ${resp.code()}")
                    allSuccess = false
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LOGGER.e(e, "上传采购订单 ${order.id} 异常")
                allSuccess = false
            }
        }
        return allSuccess
    }

    /**
     * 拉取采购订单增量
     */
    private suspend fun purchaseOrder_syncPull(): Boolean {
        // The highest local version is sent to the server as the cursor for the incremental pull.
        val version = dao.purchaseOrder_readMaxVersion().toLong()
        val resp = api.sync(version)
        if (!resp.isSuccessful) {
            LOGGER.e("拉取采购订单增量失败: HTTP ${resp.code()}")
            return false
        }

        // A successful HTTP response whose body or data is null still counts as a failure.
        val syncResponse = resp.body()?.data ?: return false
        if (syncResponse.items.isEmpty()) {
            LOGGER.d("采购订单无增量数据")
            return true
        }

        // Orders that were uploaded successfully above may be refreshed by the pull. Orders that
        // are still dirty, for example because their upload failed, are skipped.
        val dirtyOrderIds = dao.purchaseOrder_readDirty().map { it.id }.toSet()
        LOGGER.d("拉取到 ${syncResponse.items.size} 个采购订单增量")

        for (item in syncResponse.items) {
            if (item.order.id in dirtyOrderIds) {
                LOGGER.d("跳过本地 dirty 订单 ${item.order.id}")
                continue
            }

            // Child records are written only when their lists are non-empty. Slaughter plans are
            // created one at a time.
            dao.purchaseOrder_create(item.order.toEntity())

            if (item.weighingRecords.isNotEmpty()) {
                dao.weighingRecord_createMany(item.weighingRecords.map { it.toEntity() })
            }
            if (item.paymentRecords.isNotEmpty()) {
                dao.paymentRecord_createMany(item.paymentRecords.map { it.toEntity() })
            }
            for (plan in item.slaughterPlans) {
                dao.slaughterPlan_create(plan.toEntity())
            }
        }
        return true
    }
}
