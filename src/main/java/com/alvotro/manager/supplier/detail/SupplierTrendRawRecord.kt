package com.alvotro.manager.supplier.detail

/**
 * 供应商趋势原始统计数据
 */
data class SupplierTrendRawRecord(
    val dateMs: Long,       // 毫秒时间戳
    val totalWeight: Long,  // 总重量
    val totalAmount: Long,  // 总金额
    val headCount: Int      // 头数
)
