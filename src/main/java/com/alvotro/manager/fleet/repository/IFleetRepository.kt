/*
 * Defines create, read, update, status and delete operations for fleets and for the vehicles and
 * drivers under them; each is a suspend call returning a Result, so callers receive success or
 * failure as a value.
 */
package com.alvotro.manager.fleet.repository

import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.Vehicle

interface IFleetRepository {
    suspend fun fleet_create(name: String, manager: String): Result<Fleet>
    suspend fun fleet_delete(id: String): Result<Unit>
    suspend fun fleet_readMany(): Result<List<Fleet>>
    suspend fun fleet_readOne(id: String): Result<Fleet>
    suspend fun fleet_update(id: String, name: String, manager: String): Result<Fleet>
    /**
     * Changes only the enabled flag, apart from fleet_update, which changes name and manager.
     */
    suspend fun fleet_updateStatus(id: String, enabled: Boolean): Result<Fleet>
    /**
     * Vehicles and drivers are created under a fleet given by its id; all ids pass here as String,
     * while the sync DTOs carry them as Long.
     */
    suspend fun vehicle_create(fleetId: String, model: String, plateNumber: String): Result<Vehicle>
    suspend fun vehicle_delete(id: String): Result<Unit>
    suspend fun vehicle_readManyByFleet(fleetId: String): Result<List<Vehicle>>
    suspend fun vehicle_update(id: String, model: String, plateNumber: String): Result<Vehicle>
    suspend fun vehicle_updateStatus(id: String, enabled: Boolean): Result<Vehicle>
    suspend fun driver_create(fleetId: String, name: String, phone: String): Result<Driver>
    suspend fun driver_delete(id: String): Result<Unit>
    suspend fun driver_readManyByFleet(fleetId: String): Result<List<Driver>>
    suspend fun driver_update(id: String, name: String, phone: String): Result<Driver>
    suspend fun driver_updateStatus(id: String, enabled: Boolean): Result<Driver>
}
