package com.alvotro.manager.audit.core.model

/** 按 dayOffset 聚合的已安排屠宰头数 */
data class PurchaseSlaughterArrangement(val dayOffset: Int, val headCount: Int)
