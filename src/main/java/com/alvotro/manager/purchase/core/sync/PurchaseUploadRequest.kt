package com.alvotro.manager.purchase.core.sync

import com.google.gson.annotations.SerializedName

// ========== 上传请求/响应 ==========

data class PurchaseUploadRequest(
    @SerializedName("order") val order: PurchaseOrderDto,
    @SerializedName("weighingRecords") val weighingRecords: List<WeighingRecordDto>,
    @SerializedName("paymentRecords") val paymentRecords: List<PaymentRecordDto>,
    @SerializedName("slaughterPlans") val slaughterPlans: List<SlaughterPlanDto>
)
