package com.alvotro.manager.customer.detail

/** 历史单价数据点 */
data class AvgPricePoint(val date: String, val avgPrice: Long)
