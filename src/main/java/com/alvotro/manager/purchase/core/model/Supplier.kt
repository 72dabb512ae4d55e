package com.alvotro.manager.purchase.core.model

/**
 * 供应商
 *
 * 纯数据类，不依赖任何框架。
 */
data class Supplier(
    val id: String,
    val name: String,
    val phone: String = ""
)
