package com.alvotro.manager.byproduct_category.model

import com.google.gson.annotations.SerializedName

/**
 * 副产品分类分页列表响应。
 */
data class ByProductCategoryListResponse(
    val categories: List<ByProductCategory>,
    val total: Long,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("total_pages") val totalPages: Int
)
