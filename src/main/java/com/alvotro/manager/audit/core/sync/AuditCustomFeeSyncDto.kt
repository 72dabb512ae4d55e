package com.alvotro.manager.audit.core.sync

import com.google.gson.annotations.SerializedName

/**
 * 自定义费用项同步 DTO
 */
data class AuditCustomFeeSyncDto(
    @SerializedName("id") val id: String,
    @SerializedName("audit_day_id") val auditDayId: String,
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("version") val version: Long
)
