package com.alvotro.manager.byproduct_category.list

/**
 * 副产品分类保存请求体。
 */
data class ByProductCategorySaveRequest(
    val name: String,
    val sort: Int = 0,
    val remark: String = ""
)
