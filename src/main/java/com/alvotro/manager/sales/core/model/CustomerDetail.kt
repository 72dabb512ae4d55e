package com.alvotro.manager.sales.core.model

/**
 * 销售单下的客户明细，包含该客户的 SalesLineItem（猪栏明细行）。
 */
data class CustomerDetail(
    val id: String,
    val salesOrderId: String,
    val customerId: Long = 0,
    val customerName: String = "",
    val createdAt: Long = 0,
    val lineItems: List<SalesLineItem> = emptyList(),
    val totalAmount: Long = 0,          // 汇总金额（分）
    val totalWeight: Long = 0,          // 汇总净重（kg×100）
    val totalPaid: Long = 0,            // 已收金额（分）
    val totalOwed: Long = 0             // 应收金额（分）
)
