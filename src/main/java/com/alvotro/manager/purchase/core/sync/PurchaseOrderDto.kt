/*
 * Holds one purchase order in the shape exchanged as JSON, with each SerializedName fixing the key
 * so property renames keep the wire format. Progress is held in four separate done flags alongside
 * a free-form status string, and version is a Long, the same type the sync call takes as
 * since_version.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Everything except the identifiers, order number, date, time, supplier and status has a Kotlin
 * default of zero, false or empty, so a local instance can be built from those alone.
 */
data class PurchaseOrderDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderNo") val orderNo: String,
    @SerializedName("dateMs") val dateMs: Long,
    @SerializedName("time") val time: String,
    @SerializedName("supplierId") val supplierId: String,
    @SerializedName("supplierName") val supplierName: String,
    @SerializedName("pigNo") val pigNo: String = "",
    @SerializedName("status") val status: String,
    @SerializedName("headCount") val headCount: Int = 0,
    @SerializedName("totalWeight") val totalWeight: Long = 0,
    @SerializedName("totalPrice") val totalPrice: Long = 0,
    @SerializedName("paidAmount") val paidAmount: Long = 0,
    @SerializedName("carcassWeight") val carcassWeight: Long = 0,
    @SerializedName("basicInfoDone") val basicInfoDone: Boolean = false,
    @SerializedName("weighingDone") val weighingDone: Boolean = false,
    @SerializedName("slaughterDone") val slaughterDone: Boolean = false,
    @SerializedName("paymentDone") val paymentDone: Boolean = false,
    @SerializedName("hidden") val hidden: Boolean = false,
    @SerializedName("version") val version: Long = 0L
)
