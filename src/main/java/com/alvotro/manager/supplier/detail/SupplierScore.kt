package com.alvotro.manager.supplier.detail

/**
 * 供应商评分数据类
 *
 * @param supplierId 供应商 ID
 * @param dressScore 宰杀分
 * @param gradeScore 合格率分
 * @param priceStabilityScore 价格稳定度分
 * @param compositeScore 综合分
 * @param rank 排名
 */
data class SupplierScore(
    val supplierId: String,
    val dressScore: Int,
    val gradeScore: Int,
    val priceStabilityScore: Int,
    val compositeScore: Double,
    val rank: Int
)
