/*
 * Describes one payment against a purchase order, linked to it by orderId; each SerializedName
 * fixes the JSON key, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

data class PaymentRecordDto(
    @SerializedName("id") val id: String,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("amount") val amount: Long,
    @SerializedName("fee") val fee: Long,
    @SerializedName("accountId") val accountId: String,
    @SerializedName("accountName") val accountName: String,
    @SerializedName("dateMs") val dateMs: Long,
    @SerializedName("remark") val remark: String = ""
)
