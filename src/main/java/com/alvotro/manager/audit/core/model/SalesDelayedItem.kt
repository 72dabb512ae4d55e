package com.alvotro.manager.audit.core.model

/** 积压库存：按库存天数分组的头数 */
data class SalesDelayedItem(
    val stockDays: Long,
    val headCount: Double
)
