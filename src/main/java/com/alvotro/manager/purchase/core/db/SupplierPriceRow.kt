package com.alvotro.manager.purchase.core.db

/** 供应商均价行。 */
data class SupplierPriceRow(
    val supplierId: String,
    val unitPrice: Double,
)
