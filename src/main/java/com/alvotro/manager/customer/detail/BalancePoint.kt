package com.alvotro.manager.customer.detail

/** 余额历史数据点 */
data class BalancePoint(val date: String, val cumulativeBalance: Long)
