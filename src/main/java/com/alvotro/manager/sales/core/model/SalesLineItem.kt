/*
 * Holds one sales line, linked to its customer detail by customerDetailId. Fields are grouped by
 * item type, and the fields a given type does not use keep their zero or empty defaults.
 */
package com.alvotro.manager.sales.core.model

/**
 * A new item is a CARCASS unless a type is given, and weightsJson starts as an empty JSON array.
 */
data class SalesLineItem(
    val id: String,
    val customerDetailId: String,
    val type: LineItemType = LineItemType.CARCASS,

    // 通用字段
    val gradeOrCategoryId: Long = 0L,
    val gradeOrCategoryName: String = "",

    // 猪头特有
    val categoryId: Long = 0L,
    val categoryName: String = "",
    val headCount: Double = 0.0,
    val grossWeight: Long = 0L,   // 单位：0.001kg

    // 共用数值
    val unitPrice: Long = 0L,
    val shrinkageRate: Long = 0L,
    val stockDays: Long = 0L,

    // 肉块特有
    val isNotSelf: Boolean = false,

    // 白条料特有
    val hookWeight: Long = PricingEngine.DEFAULT_HOOK_WEIGHT,
    val discountName: String = "",
    val weightsJson: String = "[]",

    // 备注（猪头 + 白条料）
    val comment: String = "",

    val createdAt: Long = 0L,
)
