/*
 * Holds one line item of a customer detail, linked by customerDetailId, with its weighing records
 * kept as a JSON string.
 */
package com.alvotro.manager.sales.core.db

/**
 * A bare instance is a CARCASS item whose weightsJson is an empty JSON array and whose hookWeight
 * is 3700; copy() keeps the original createdAt.
 */
data class SalesLineItemEntity(
    val id: String,
    val customerDetailId: String,
    // 行项目类型，默认 CARCASS
    val type: String = "CARCASS",
    val gradeOrCategoryId: Long = 0L,     // 等级ID 或 分类ID
    val gradeOrCategoryName: String = "",  // 等级名 或 分类名
    val categoryId: Long = 0L,
    val categoryName: String = "",
    val headCount: Double = 0.0,
    val grossWeight: Long = 0L,
    val unitPrice: Long = 0L,
    val shrinkageRate: Long = 0L,
    val stockDays: Long = 0L,
    val isNotSelf: Boolean = false,
    val hookWeight: Long = 3700L,
    val discountName: String = "",
    val weightsJson: String = "[]",        // 称重明细 JSON
    val comment: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
