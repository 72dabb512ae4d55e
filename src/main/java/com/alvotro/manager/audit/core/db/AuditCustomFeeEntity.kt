package com.alvotro.manager.audit.core.db

/** 自定义费用项 */
data class AuditCustomFeeEntity(
    val id: String,
    val auditDayId: String,
    val name: String = "",
    val amount: Long = 0L,
    val version: Long = 0L,
    val isDirty: Boolean = true
)
