package com.alvotro.manager.sales.core.model

/**
 * 货款抵扣（付款）流水。
 */
data class DeductionPayment(
    val id: String,
    val salesOrderId: String,
    val accountId: Long = 0,           // 付款账户（可选）
    val accountName: String = "",
    val amount: Long = 0,              // 单位：分
    val dateMs: Long = 0,              // 付款日期（毫秒时间戳）
    val remark: String = "",           // 备注
    val createdAt: Long = 0
)
