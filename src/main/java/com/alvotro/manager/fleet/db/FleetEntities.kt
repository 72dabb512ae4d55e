/*
 * Converts between fleet and driver Room rows, domain models and server sync DTOs. Models carry
 * String ids while rows use Long, so each conversion parses or prints the id, and rows built from
 * sync DTOs always have isDirty false.
 */
package com.alvotro.manager.fleet.db

import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.DriverSyncDto
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.FleetSyncDto

// ─── Fleet 实体映射 ───

fun FleetEntity.toModel(driverCount: Int = 0, vehicleCount: Int = 0): Fleet {
    // Counts are not stored on the row; callers pass them in, otherwise both show 0.
    return Fleet(
        id = id.toString(),
        name = name,
        manager = manager,
        driverCount = driverCount,
        vehicleCount = vehicleCount,
        enabled = enabled,
    )
}

fun Fleet.toEntity(): FleetEntity {
    // An id that does not parse, such as "abc", becomes 0; timestamps, version and isDirty fall
    // back to their defaults.
    return FleetEntity(
        id = id.toLongOrNull() ?: 0,
        name = name,
        manager = manager,
        enabled = enabled,
    )
}

// ─── Driver 实体映射 ───

fun DriverEntity.toModel(): Driver {
    // carNumber is not passed to the model.
    return Driver(
        id = id.toString(),
        fleetId = fleetId.toString(),
        name = name,
        phone = phone,
        enabled = enabled,
    )
}

fun Driver.toEntity(): DriverEntity {
    // carNumber is reset to empty, and ids parse as in Fleet.toEntity.
    return DriverEntity(
        id = id.toLongOrNull() ?: 0,
        fleetId = fleetId.toLongOrNull() ?: 0,
        name = name,
        phone = phone,
        enabled = enabled,
    )
}

// ─── 同步 DTO → 实体（服务端同步协议用） ───

fun FleetSyncDto.toEntity(): FleetEntity {
    // Rows built from the server arrive with isDirty false; createdAt is the server's, updatedAt stays 0.
    return FleetEntity(
        id = id,
        name = name,
        manager = manager,
        enabled = enabled,
        version = version,
        isDirty = false,
        createdAt = runCatching { java.time.Instant.parse(createdAt).toEpochMilli() }.getOrDefault(0L),
    )
}

fun DriverSyncDto.toEntity(): DriverEntity {
    // A null phone or carNumber becomes empty; unlike the fleet DTO, no timestamp is set here, so
    // both stay 0.
    return DriverEntity(
        id = id,
        fleetId = fleetId,
        name = name,
        phone = phone ?: "",
        carNumber = carNumber ?: "",
        enabled = enabled,
        version = version,
        isDirty = false,
    )
}
