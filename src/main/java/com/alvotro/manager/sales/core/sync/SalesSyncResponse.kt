/*
 * Gson-mapped sync reply: a list of order payloads plus a latestVersion number.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class SalesSyncResponse(
    @SerializedName("items") val items: List<SalesSyncItem>,
    @SerializedName("latestVersion") val latestVersion: Long
)
