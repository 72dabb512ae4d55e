/*
 * Room row for a fleet; version is raised by status updates, and isDirty is the sync flag they
 * set.
 */
package com.alvotro.manager.fleet.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 车队实体
 *
 * 身份标识用 Long（服务端同步协议），与领域模型 Fleet 分离
 */
@Entity(
    tableName = "fleetentity",
)
/**
 * The id is supplied by callers and is never generated by Room.
 */
data class FleetEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val name: String,
    val manager: String = "",
    val enabled: Boolean = true,

    @ColumnInfo(name = "created_at") val createdAt: Long = 0,
    @ColumnInfo(name = "updated_at") val updatedAt: Long = 0,
    val version: Long = 0,
    @ColumnInfo(defaultValue = "0") val isDirty: Boolean = false,
)
