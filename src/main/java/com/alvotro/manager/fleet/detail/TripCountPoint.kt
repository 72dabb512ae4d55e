package com.alvotro.manager.fleet.detail

/** 行程次数数据点 */
data class TripCountPoint(val date: String, val count: Int)
