package com.alvotro.manager.customer.detail

/**
 * 原始趋势记录。
 */
data class TrendRawRecord(
    val date      : String,   // 日期（分桶 key）
    val weight    : Long,     // 重量（克）
    val amount    : Long,     // 金额（分）
    val headCount : Double,   // 头数
    val grade     : String    // gradeOrCategoryName（用作堆叠品类 key）
)
