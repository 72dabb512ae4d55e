/*
 * Pairs synced vehicle records with the latest version the server reports.
 */
package com.alvotro.manager.fleet.model

import com.google.gson.annotations.SerializedName

data class VehicleSyncResponse(
    @SerializedName("items") val items: List<VehicleSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
