/*
 * Bundles one sales order with every kind of related record into a single upload payload. Gson
 * maps each property to the JSON key named in its SerializedName, so renaming a Kotlin property
 * leaves the wire format unchanged.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Each list holds all records of one kind; an empty list serializes as an empty JSON array.
 */
data class SalesUploadRequest(
    @SerializedName("order") val order: SalesOrderDto,
    @SerializedName("customerDetails") val customerDetails: List<CustomerDetailDto>,
    @SerializedName("lineItems") val lineItems: List<SalesLineItemDto>,
    @SerializedName("payments") val payments: List<SalesPaymentDto>,
    @SerializedName("freightPayments") val freightPayments: List<FreightPaymentDto>,
    @SerializedName("deductionPlans") val deductionPlans: List<DeductionPlanDto>,
    @SerializedName("deductionPayments") val deductionPayments: List<DeductionPaymentDto>,
    @SerializedName("commissionPlans") val commissionPlans: List<CommissionPlanDto>,
    @SerializedName("commissionPayments") val commissionPayments: List<CommissionPaymentDto>
)
