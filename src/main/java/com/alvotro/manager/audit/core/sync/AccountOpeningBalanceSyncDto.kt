/*
 * Gson-mapped wire form of one opening balance, tying an account to an audit day with a balance
 * and a version.
 */
package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

data class AccountOpeningBalanceSyncDto(
    @SerializedName("id") val id: String,
    @SerializedName("audit_day_id") val auditDayId: String,
    @SerializedName("account_id") val accountId: Long,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("balance") val balance: Long,
    @SerializedName("version") val version: Long,
)
