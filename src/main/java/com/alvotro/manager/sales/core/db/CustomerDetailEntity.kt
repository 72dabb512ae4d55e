package com.alvotro.manager.sales.core.db

/** 销售单下的客户分配记录 */
data class CustomerDetailEntity(
    val id: String,
    val salesOrderId: String,
    val customerId: Long = 0,
    val customerName: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
