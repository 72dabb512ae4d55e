/*
 * Account record as exchanged in sync JSON; Gson maps each snake_case key onto a Kotlin property.
 */
package com.alvotro.manager.account.core.model

import com.google.gson.annotations.SerializedName

/**
 * Timestamps stay strings here, unlike SettlementAccount's millisecond Long values.
 */
data class AccountSyncDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("remark") val remark: String?,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("updated_at") val updatedAt: String,
    @SerializedName("version") val version: Long
)
