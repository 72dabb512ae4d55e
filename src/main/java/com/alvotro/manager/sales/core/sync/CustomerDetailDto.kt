/*
 * Links one customer, by numeric id and name, to a sales order identified by a string id, for
 * Gson.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

data class CustomerDetailDto(
    @SerializedName("id") val id: String,
    @SerializedName("salesOrderId") val salesOrderId: String,
    @SerializedName("customerId") val customerId: Long,
    @SerializedName("customerName") val customerName: String,
    @SerializedName("createdAt") val createdAt: Long,
)
