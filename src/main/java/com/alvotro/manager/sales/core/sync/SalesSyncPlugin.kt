/*
 * Synchronises the "sales" domain in two passes: each locally dirty sales order is uploaded with
 * all of its child records, then changes newer than the highest local version are pulled and
 * upserted. doSync always runs both passes, upload first, so the pull can read which orders are
 * still dirty after uploading. Failures are logged and reported through the Boolean result rather
 * than thrown, except cancellation.
 */
package com.alvotro.manager.sales.core.sync

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.sales.core.db.SalesSyncDao

import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

class SalesSyncPlugin(private val api: SalesSyncApi, private val dao: SalesSyncDao) : SyncPlugin {
    override val domain = "sales"

    /**
     * Both passes run even if the upload fails. For example, upload false and pull true returns
     * false, yet the pulled rows are already written.
     */
    override suspend fun doSync(): Boolean {
        return try {
            val uploadOk = uploadDirtyOrders()
            val pullOk = salesOrder_syncPull()
            uploadOk && pullOk
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "销售订单同步失败")
            false
        }
    }

    /**
     * Each order is uploaded in its own request and its own try block, so one failing order does
     * not stop the rest. The method returns true only if every dirty order was accepted and marked
     * synced.
     */
    suspend fun uploadDirtyOrders(): Boolean {
        val dirtyOrders = dao.salesOrder_readDirty()
        // With nothing to upload, the pass counts as successful.
        if (dirtyOrders.isEmpty()) return true
        LOGGER.d("发现 ${dirtyOrders.size} 个待上传销售订单")

        var allSuccess = true
        for (order in dirtyOrders) {
            try {
                val request = SalesUploadRequest(
                    order = order.toDto(),
                    customerDetails = dao.customerDetail_readBySalesOrder(order.id).map { it.toDto() },
                    lineItems = dao.salesLineItem_readBySalesOrder(order.id).map { it.toDto() },
                    payments = dao.salesPayment_readBySalesOrder(order.id).map { it.toDto() },
                    freightPayments = dao.freightPayment_readBySalesOrder(order.id).map { it.toDto() },
                    deductionPlans = dao.deductionPlan_readBySalesOrder(order.id).map { it.toDto() },
                    deductionPayments = dao.deductionPayment_readBySalesOrder(order.id).map { it.toDto() },
                    commissionPlans = dao.commissionPlan_readBySalesOrder(order.id).map { it.toDto() },
                    commissionPayments = dao.commissionPayment_readBySalesOrder(order.id).map { it.toDto() }
                )
                val response = api.upload(request)
                if (!response.isSuccessful) {
                    LOGGER.e("上传销售订单 ${order.id} 失败: HTTP ${response.code()}")
                    allSuccess = false
                    // The order is left unmarked and so stays dirty for a later sync.
                    continue
                }
                val data = response.body()?.data
                if (data != null) {
                    // Only the server-returned version is stored, along with the local time of the
                    // sync. The next pull uses this version through salesOrder_readMaxVersion.
                    dao.salesOrder_markSynced(order.id, data.version, System.currentTimeMillis())
                    LOGGER.d("销售订单 ${order.id} 上传成功, version=${data.version}")
                } else {
                    LOGGER.e("上传销售订单 ${order.id} 响应体为空")
                    allSuccess = false
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LOGGER.e(e, "上传销售订单 ${order.id} 异常")
                allSuccess = false
            }
        }
        return allSuccess
    }

    private suspend fun salesOrder_syncPull(): Boolean {
        // The pull asks only for changes after the highest version already stored locally.
        val sinceVersion = dao.salesOrder_readMaxVersion()
        val response = api.sync(sinceVersion)
        if (!response.isSuccessful) {
            LOGGER.e("拉取销售订单增量失败: HTTP ${response.code()}")
            return false
        }
        // A missing body or data field counts as a failure, without a log entry.
        val syncData = response.body()?.data ?: return false
        // An empty change set is a successful pull.
        if (syncData.items.isEmpty()) {
            LOGGER.d("销售订单无增量数据")
            return true
        }

        // Locally modified orders are not overwritten by pulled changes
        val dirtyIds = dao.salesOrder_readDirty().map { it.id }.toSet()
        LOGGER.d("拉取到 ${syncData.items.size} 个销售订单增量")

        for (item in syncData.items) {
            if (item.order.id in dirtyIds) {
                LOGGER.d("跳过本地 dirty 订单 ${item.order.id}")
                continue
            }
            // Only upserts run here. A child list that comes back empty leaves that order's
            // existing local child rows untouched, and nothing is deleted.
            dao.salesOrder_upsert(item.order.toEntity())
            if (item.customerDetails.isNotEmpty()) dao.customerDetail_upsertMany(item.customerDetails.map { it.toEntity() })
            if (item.lineItems.isNotEmpty()) dao.salesLineItem_upsertMany(item.lineItems.map { it.toEntity() })
            if (item.payments.isNotEmpty()) dao.salesPayment_upsertMany(item.payments.map { it.toEntity() })
            if (item.freightPayments.isNotEmpty()) dao.freightPayment_upsertMany(item.freightPayments.map { it.toEntity() })
            if (item.deductionPlans.isNotEmpty()) dao.deductionPlan_upsertMany(item.deductionPlans.map { it.toEntity() })
            if (item.deductionPayments.isNotEmpty()) dao.deductionPayment_upsertMany(item.deductionPayments.map { it.toEntity() })
            if (item.commissionPlans.isNotEmpty()) dao.commissionPlan_upsertMany(item.commissionPlans.map { it.toEntity() })
            if (item.commissionPayments.isNotEmpty()) dao.commissionPayment_upsertMany(item.commissionPayments.map { it.toEntity() })
        }
        // Reaching this point means true even when some items were skipped as dirty.
        return true
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesSyncPlugin")
    }
}
