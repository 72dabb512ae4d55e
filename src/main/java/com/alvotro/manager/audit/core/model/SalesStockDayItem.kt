package com.alvotro.manager.audit.core.model

/** 按库存天数分组汇总的头数、重量（克）与金额（分） */
data class SalesStockDayItem(
    val stockDays: Long,
    val headCount: Double,
    val weightG: Long,
    val amountF: Long
)
