/*
 * Holds salesman records pulled from the server plus the latest_version value it reports.
 */
package com.alvotro.manager.salesman.model

import com.google.gson.annotations.SerializedName

data class SalesmanSyncResponse(
    @SerializedName("items")
    val items: List<SalesmanSyncDto>,

    @SerializedName("latest_version")
    val latestVersion: Long
)
