/*
 * Holds a batch of customer records under items, with one latest_version number from the same
 * JSON.
 */
package com.alvotro.manager.customer.model

import com.google.gson.annotations.SerializedName

data class CustomerSyncResponse(
    @SerializedName("items") val items: List<CustomerSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
