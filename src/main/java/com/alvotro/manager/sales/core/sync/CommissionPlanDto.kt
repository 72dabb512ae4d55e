/*
 * Gson-mapped commission plan for one sales order; ratePerKg is a whole-number Long while amount
 * is a Double, so a fractional JSON rate fails to parse.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class CommissionPlanDto(
    @SerializedName("id") val id: String,
    @SerializedName("salesOrderId") val salesOrderId: String,
    @SerializedName("salesmanName") val salesmanName: String,
    @SerializedName("method") val method: String,
    @SerializedName("ratePerKg") val ratePerKg: Long,
    @SerializedName("amount") val amount: Double,
    @SerializedName("createdAt") val createdAt: Long,
)
