/*
 * Groups one order with its weighing, payment and slaughter-plan lists under the JSON keys that
 * Gson reads from SerializedName.
 */
package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

data class PurchaseSyncItem(
    @SerializedName("order") val order: PurchaseOrderDto,
    @SerializedName("weighingRecords") val weighingRecords: List<WeighingRecordDto>,
    @SerializedName("paymentRecords") val paymentRecords: List<PaymentRecordDto>,
    @SerializedName("slaughterPlans") val slaughterPlans: List<SlaughterPlanDto>
)
