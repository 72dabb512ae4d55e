/*
 * Room row for a driver with the same sync columns as fleets; fleet_id holds a fleet id with no
 * declared foreign key.
 */
package com.alvotro.manager.fleet.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 司机实体
 *
 * 带有与 FleetEntity 相同的同步协议字段，fleetId 标识所属车队
 */
@Entity(
    tableName = "driverEntity",
)
/**
 * Callers must supply id; SQLite matches table names case-insensitively, so DAO queries on
 * driverentity reach this table.
 */
data class DriverEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    @ColumnInfo(name = "fleet_id") val fleetId: Long,
    val name: String,
    val phone: String = "",
    @ColumnInfo(name = "car_number") val carNumber: String = "",
    val enabled: Boolean = true,

    @ColumnInfo(name = "created_at") val createdAt: Long = 0,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0,
    val version: Long = 0,
    @ColumnInfo(defaultValue = "0") val isDirty: Boolean = false,
)
