package com.alvotro.manager.supplier.detail

/** 带时间的余额记录 */
data class SupplierBalanceRecord(
    val dateMs: Long,
    val amount: Long,
    val paid: Long,
)
