/*
 * Sync reply holding a list of account records plus the latest_version value.
 */
package com.alvotro.manager.account.core.model

import com.google.gson.annotations.SerializedName

data class AccountSyncResponse(
    @SerializedName("items") val items: List<AccountSyncDto>,
    @SerializedName("latest_version") val latestVersion: Long
)
