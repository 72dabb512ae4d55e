package com.alvotro.manager.supplier.detail

/**
 * 综合评分计算输入，纯 Kotlin data class，无 Android 依赖。
 */
data class SupplierScoreInput(
    val supplierId: String,
    /** 该供应商平均屠宰率，null 表示无数据 */
    val dressPercentage: Double?,
    /** 全店平均屠宰率，用于相对评分基准 */
    val globalAvgDressPercentage: Double?,
    /** 甲级猪占比（0.0–1.0），null 表示无数据 */
    val aGradeRatio: Double?,
    /** 收购均价变异系数（标准差 / 均值），越小越稳定，null 表示无数据 */
    val priceVariation: Double?
)
