package com.alvotro.manager.fleet.detail

/** 运费累计结余数据点 */
data class FreightBalancePoint(val date: String, val cumulativeBalance: Long)
