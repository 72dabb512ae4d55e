/*
 * Uploads dirty purchase orders through the sync plugin, logging any Exception instead of passing
 * it to the caller.
 */
package com.alvotro.manager.purchase.list

import com.alvotro.manager.purchase.core.sync.PurchaseSyncPlugin

internal suspend fun purchaseRepositoryTryUploadInBackground(plugin: PurchaseSyncPlugin) {
    try {
        plugin.uploadDirtyOrders()
    } catch (e: Exception) {
        PurchaseRepository.LOGGER.e(e, "后台上传采购订单失败")
    }
}
