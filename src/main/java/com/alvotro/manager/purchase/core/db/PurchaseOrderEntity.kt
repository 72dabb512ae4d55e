package com.alvotro.manager.purchase.core.db

// ─── PurchaseOrderEntity ──────────────────────────────────────────────────────
data class PurchaseOrderEntity(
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
    val paidAmount: Long = 0L,
    val carcassWeight: Long = 0L,
    val pigNo: String = "",
    val basicInfoDone: Boolean = false,
    val weighingDone: Boolean = false,
    val slaughterDone: Boolean = false,
    val paymentDone: Boolean = false,
    val hidden: Boolean = false,
    val version: Long = 0L,
    val dirty: Boolean = true,
    val syncAt: Long? = null,
    val createdAt: Long = System.currentTimeMillis()
)
