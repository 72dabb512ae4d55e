package com.alvotro.manager.fleet.detail

/**
 * 车队评级计算输入
 */
data class FleetGradeInput(
    val avgFreight: Long,          // 车队平均运费
    val globalAvgFreight: Long,    // 全局平均运费
    val lastTripDate: String?,     // 最近走货日期 yyyy-MM-dd（无数据时为 null）
    val todayDate: String,         // 今天日期 yyyy-MM-dd
    val avgPaymentDays: Double     // 平均付款天数
)
