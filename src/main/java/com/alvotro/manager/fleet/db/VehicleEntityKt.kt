/*
 * Converts vehicles between the Room entity, the UI model with string ids, and the sync DTO.
 */
@file:JvmName("VehicleEntityKt")

package com.alvotro.manager.fleet.db

import com.alvotro.manager.fleet.model.Vehicle
import com.alvotro.manager.fleet.model.VehicleSyncDto

fun VehicleEntity.toModel(): Vehicle = Vehicle(
    id = id.toString(),
    fleetId = fleetId.toString(),
    plateNumber = plateNumber,
    model = model,
    enabled = enabled
)

/**
 * Non-numeric ids such as "abc" become 0; times, version and dirty flag take their defaults.
 */
fun Vehicle.toEntity(): VehicleEntity = VehicleEntity(
    id = id.toLongOrNull() ?: 0L,
    fleetId = fleetId.toLongOrNull() ?: 0L,
    plateNumber = plateNumber,
    model = model,
    enabled = enabled
)

/**
 * A null model is stored as "".
 */
fun VehicleSyncDto.toEntity(): VehicleEntity = VehicleEntity(
    id = id,
    fleetId = fleetId,
    plateNumber = plateNumber,
    model = model ?: "",
    enabled = enabled,
    version = version,
    isDirty = false
)
