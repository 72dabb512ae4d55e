/*
 * Holds one weighing record of an order, keeping head count, weight, price and deduction as
 * unparsed strings.
 */
package com.alvotro.manager.purchase.core.db

/**
 * By default a new record is dirty, at version 0, with an empty JSON array of deductions and the
 * current time as createdAt.
 */
data class WeighingRecordEntity(
    val id: String,
    val orderId: String,
    val grouping: String = "",
    val pigMark: String = "",
    val headCountRaw: String = "",   // 原始字符串
    val weightRaw: String = "",      // 原始字符串
    val priceRaw: String = "",       // 原始字符串
    val deductionRaw: String = "",   // 原始字符串
    val deductionsJson: String = "[]",
    val photos: String = "",
    val version: Long = 0L,
    val dirty: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
)
