package com.alvotro.manager.audit.core.db

/** 自定义费用支付记录 */
data class AuditCustomFeePaymentEntity(
    val id: String,
    val feeId: String,
    val auditDayId: String,
    val accountId: Long = 0L,
    val accountName: String = "",
    val amount: Long = 0L,
    val serviceFee: Long = 0L,
    val remark: String = "",
    val version: Long = 0L,
    val isDirty: Boolean = true
)
