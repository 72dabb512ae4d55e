package com.alvotro.manager.fleet.detail

/** 运费均值数据点 */
data class FreightAvgPoint(val date: String, val avgFreight: Long)
