/*
 * Gson-mapped named deduction amount for one sales order; unlike DeductionPaymentDto it carries no
 * account, date or remark.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class DeductionPlanDto(
    @SerializedName("id") val id: String,
    @SerializedName("salesOrderId") val salesOrderId: String,
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("createdAt") val createdAt: Long,
)
