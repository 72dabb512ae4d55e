package com.alvotro.manager.purchase.core.model

/**
 * 收购单头
 */
data class PurchaseOrder(
    val id: String,
    val orderNo: String,
    val dateMs: Long,
    val time: String,
    val supplierName: String,
    val supplierId: String,
    val status: String,
    val headCount: Int = 0,
    val totalWeight: Long = 0L,
    val totalPrice: Long = 0L,
    val paidAmount: Long = 0L,      // 已付金额
    val carcassWeight: Long = 0L,   // 净肉重
    val pigNo: String = "",         // 猪耳标号
    val basicInfoDone: Boolean = false,   // 基本信息完成
    val weighingDone: Boolean = false,    // 称重完成
    val slaughterDone: Boolean = false,   // 出成完成
    val paymentDone: Boolean = false,     // 付款完成
    val hidden: Boolean = false           // 已隐藏
)
