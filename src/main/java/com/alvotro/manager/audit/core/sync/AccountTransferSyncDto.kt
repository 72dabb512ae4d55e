/*
 * Carries one account transfer within an audit day as JSON for sync, with Gson mapping each
 * snake_case key onto a Kotlin property.
 */
package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, and the amount, service fee and version are whole Long values.
 */
data class AccountTransferSyncDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("audit_day_id")
    val auditDayId: String,
    @SerializedName("from_account_id")
    val fromAccountId: Long,
    @SerializedName("from_account_name")
    val fromAccountName: String,
    @SerializedName("to_account_id")
    val toAccountId: Long,
    @SerializedName("to_account_name")
    val toAccountName: String,
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("service_fee")
    val serviceFee: Long,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("version")
    val version: Long,
)
