package com.alvotro.manager.supplier.model

/**
 * 供应商数据（本地 View 层模型）。
 */
data class Supplier(
    val id: String,
    val name: String,
    val phone: String,
    val remark: String = "",
    val enabled: Boolean = true
)
