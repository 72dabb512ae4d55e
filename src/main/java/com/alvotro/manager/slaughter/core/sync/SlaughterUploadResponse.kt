/*
 * Gson-mapped reply carrying a single numeric value read from the "version" field.
 */
package com.alvotro.manager.slaughter.core.sync

import com.google.gson.annotations.SerializedName

data class SlaughterUploadResponse(
    @SerializedName("version") val version: Long
)
