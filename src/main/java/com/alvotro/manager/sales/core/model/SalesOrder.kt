/*
 * Holds one sales order header, with date, fleet, driver, vehicle and salesman stored as id and
 * name pairs, and status starting as OPEN. The last three fields carry per-order aggregates and
 * default to zero.
 */
package com.alvotro.manager.sales.core.model

data class SalesOrder(
    val id: String,
    val dateMs: Long = 0L,
    val fleetId: Long = 0L,
    val fleetName: String = "",
    val driverId: Long = 0L,
    val driverName: String = "",
    val vehicleId: Long = 0L,
    val vehicleNo: String = "",
    val salesmanId: Long = 0L,
    val salesmanName: String = "",
    val status: String = "OPEN",
    val freight: Long = 0L,
    val remark: String = "",
    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    // JOIN 聚合字段（列表用）
    val customerCount: Int = 0,
    val totalAmount: Long = 0L,
    val totalWeight: Long = 0L,
)
