package com.alvotro.manager.supplier.list

/**
 * 排序模式枚举
 */
enum class SupplierSortMode { DEFAULT, BY_SCORE }
