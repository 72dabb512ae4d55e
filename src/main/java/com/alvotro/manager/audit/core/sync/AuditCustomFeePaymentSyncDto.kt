package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/**
 * 自定义流水同步 DTO
 */
data class AuditCustomFeePaymentSyncDto(
    @SerializedName("id") val id: String,
    @SerializedName("fee_id") val feeId: String,
    @SerializedName("audit_day_id") val auditDayId: String,
    @SerializedName("account_id") val accountId: Long,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("service_fee") val serviceFee: Long,
    @SerializedName("remark") val remark: String,
    @SerializedName("version") val version: Long
)
