/*
 * Holds one payment tied to a sales order through salesOrderId, a String like the order's id. Gson
 * binds each field to its annotated JSON key.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Customer and account each arrive as both id and name.
 */
data class SalesPaymentDto(
    @SerializedName("id") val id: String,
    @SerializedName("salesOrderId") val salesOrderId: String,
    @SerializedName("customerId") val customerId: Long,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("accountId") val accountId: Long,
    @SerializedName("accountName") val accountName: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("dateMs") val dateMs: Long,
    @SerializedName("remark") val remark: String,
    @SerializedName("createdAt") val createdAt: Long
)
