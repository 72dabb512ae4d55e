/*
 * Room row for one vehicle of a fleet. The unique index on fleet_id plus plate_number allows one
 * plate in several fleets but only once per fleet; the other two indexes cover filtering by fleet
 * and by is_dirty.
 */
package com.alvotro.manager.fleet.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 车辆实体类
 *
 * 车队下的车辆，每个车辆属于一个车队。
 * 车牌号 + 车队 ID 联合唯一确定一辆车。
 */
@Entity(
    tableName = "vehicles",
    indices = [
        Index(value = ["fleet_id", "plate_number"], unique = true),
        Index(value = ["fleet_id"]),
        Index(value = ["is_dirty"])
    ]
)
/**
 * Each defaultValue is the SQL column default and matches its Kotlin default: model "", enabled
 * true, zero times and version, not dirty.
 */
data class VehicleEntity(
    /** 车辆 ID */
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: Long,

    /** 所属车队 ID，关联 FleetEntity.id */
    @ColumnInfo(name = "fleet_id")
    val fleetId: Long,

    /** 车牌号（如 "苏E12345"），车队内唯一 */
    @ColumnInfo(name = "plate_number")
    val plateNumber: String,

    /** 车型（如 "解放J6P"、"东风天龙"） */
    @ColumnInfo(name = "model", defaultValue = "")
    val model: String = "",

    /** 是否启用 */
    @ColumnInfo(name = "enabled", defaultValue = "1")
    val enabled: Boolean = true,

    /** 创建时间（毫秒时间戳） */
    @ColumnInfo(name = "created_at", defaultValue = "0")
    val createdAt: Long = 0L,

    /** 最后更新时间（毫秒时间戳） */
    @ColumnInfo(name = "updated_at", defaultValue = "0")
    val updatedAt: Long = 0L,

    /** 服务端版本号 */
    @ColumnInfo(name = "version", defaultValue = "0")
    val version: Long = 0L,

    /** 本地修改未同步标记 */
    @ColumnInfo(name = "is_dirty", defaultValue = "0")
    val isDirty: Boolean = false
)
