/*
 * Server reply to an upload, holding a version number and a message text.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

data class PurchaseUploadResponse(
    @SerializedName("version") val version: Long,
    @SerializedName("message") val message: String
)
