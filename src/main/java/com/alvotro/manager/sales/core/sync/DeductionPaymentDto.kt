/*
 * Holds one deduction payment against a sales order with the same keys and types as
 * CommissionPaymentDto, so JSON for either type parses into the other.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class DeductionPaymentDto(
    @SerializedName("id") val id: String,
    @SerializedName("salesOrderId") val salesOrderId: String,
    @SerializedName("accountId") val accountId: Long,
    @SerializedName("accountName") val accountName: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("dateMs") val dateMs: Long,
    @SerializedName("remark") val remark: String,
    @SerializedName("createdAt") val createdAt: Long,
)
