/*
 * Gson mapping of a supplier sync reply: the items plus the latest version.
 */
package com.alvotro.manager.supplier.model

import com.google.gson.annotations.SerializedName

data class SupplierSyncResponse(
    @SerializedName("items") val items: List<SupplierSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
