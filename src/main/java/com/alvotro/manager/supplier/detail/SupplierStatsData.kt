package com.alvotro.manager.supplier.detail

/**
 * 供应商统计数据模型，不依赖 Android。
 */
data class SupplierStatsData(
    /** 累计收购头数 */
    val headCount: Int,
    /** 累计收购总重（克） */
    val totalWeightGram: Long,
    /** 累计应付总额（分） */
    val totalAmountFen: Long,
    /** 未结清余款（分） */
    val outstandingFen: Long,
    /** 平均屠宰率（%），无数据时为 null */
    val dressPercentage: Double?,
    /** 等级占比分布 */
    val gradeDistribution: List<GradeSlice>,
    /** 最近收款流水 */
    val recentPayments: List<RecentPaymentItem>
)
