package com.alvotro.manager.sales.core.db

/** 日期金额行 */
data class DateAmountRow(
    val dateMs: Long,
    val totalAmount: Long,
)
