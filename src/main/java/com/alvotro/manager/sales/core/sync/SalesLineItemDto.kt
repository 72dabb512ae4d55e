/*
 * Holds one sales line item, tied to a customer detail by customerDetailId, as an immutable
 * Gson-mapped record. Its weights arrive as a raw string in weightsJson, which Gson stores as
 * plain text without parsing it further.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

/**
 * Data class equality compares every field, including the Double amounts and createdAt, so two
 * items count as equal only when all values match exactly. The annotated keys pin the JSON names
 * if properties are renamed.
 */
data class SalesLineItemDto(
    @SerializedName("id") val id: String,
    @SerializedName("customerDetailId") val customerDetailId: String,
    @SerializedName("type") val type: String,
    @SerializedName("gradeOrCategoryId") val gradeOrCategoryId: Long,
    @SerializedName("gradeOrCategoryName") val gradeOrCategoryName: String,
    @SerializedName("categoryId") val categoryId: Long,
    @SerializedName("categoryName") val categoryName: String,
    @SerializedName("headCount") val headCount: Double,
    @SerializedName("grossWeight") val grossWeight: Double,
    @SerializedName("unitPrice") val unitPrice: Double,
    @SerializedName("shrinkageRate") val shrinkageRate: Double,
    @SerializedName("stockDays") val stockDays: Long,
    @SerializedName("isNotSelf") val isNotSelf: Boolean,
    @SerializedName("hookWeight") val hookWeight: Double,
    @SerializedName("discountName") val discountName: String,
    @SerializedName("weightsJson") val weightsJson: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("createdAt") val createdAt: Long
)
