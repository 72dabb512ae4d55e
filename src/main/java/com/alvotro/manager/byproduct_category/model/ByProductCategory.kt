package com.alvotro.manager.byproduct_category.model

/**
 * 副产品分类服务端响应模型。
 */
data class ByProductCategory(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = "",
    val enabled: Boolean = true
)
