package com.alvotro.manager.sales.core.db

/** 车队订单行 */
data class FleetOrderRow(
    val id: String,
    val dateMs: Long,
    val freight: Long,
    // 该笔运费累计已付金额
    val freightPaid: Long,
)
