package com.alvotro.manager.customer.detail

/**
 * 将领域特定数据映射为 [DimensionScore] 维度分的输入参数。
 */
data class CustomerGradeInput(
    /** 平均回款天数，负数表示数据不足 */
    val avgPaymentDays: Double,
    /** 该客户成交均价，0 表示无数据 */
    val customerAvgPrice: Long,
    /** 全场平均成交价（用于对比基准），0 表示无参照 */
    val globalAvgPrice: Long,
    /** 最近一次成交日期 yyyy-MM-dd，null 表示从未成交  */
    val lastPurchaseDate: String?,
    /** 今天日期 yyyy-MM-dd  */
    val todayDate: String
)
