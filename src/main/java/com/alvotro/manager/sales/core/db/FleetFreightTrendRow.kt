package com.alvotro.manager.sales.core.db

/** 车队日度运费聚合行（用于趋势） */
data class FleetFreightTrendRow(
    val dateMs: Long,
    val totalFreight: Long,
    val tripCount: Int,
)
