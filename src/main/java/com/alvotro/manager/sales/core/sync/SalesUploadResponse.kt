/*
 * Holds the reply to an upload: a numeric version and a message text.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class SalesUploadResponse(
    @SerializedName("version") val version: Long,
    @SerializedName("message") val message: String = ""
)
