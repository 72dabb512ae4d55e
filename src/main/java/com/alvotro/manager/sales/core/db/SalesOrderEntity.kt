/*
 * Room row stored in the sales_orders table and keyed by a string id. Each linked fleet, driver,
 * vehicle and salesman is kept as an id next to its name, and a new row starts with status "OPEN"
 * and isDirty set to true.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * createdAt and updatedAt take the clock time when the object is built; copy() keeps the old
 * values, so updatedAt changes only when it is passed in.
 */
@Entity(tableName = "sales_orders")
data class SalesOrderEntity(
    @PrimaryKey val id: String,
    val dateMs: Long = 0,
    val fleetId: Long = 0,
    val fleetName: String = "",
    val driverId: Long = 0,
    val driverName: String = "",
    val vehicleId: Long = 0,
    val vehicleNo: String = "",
    val salesmanId: Long = 0,
    val salesmanName: String = "",
    val freight: Long = 0,
    val status: String = "OPEN",
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val version: Long = 0,
    val isDirty: Boolean = true,
)
