/*
 * Declares the suspend operations on fleets and on the drivers and vehicles that belong to them.
 * Each one returns a Result, which holds either the value or a failure. Drivers and vehicles are
 * listed and created under a fleetId, but they are updated, toggled and deleted by their own id.
 * Create, update and status changes hand back the saved entity, while delete returns only success
 * or failure.
 */
package com.alvotro.manager.fleet.list

import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.Vehicle

interface IFleetRepository {

    @vm
    suspend fun fleet_readMany(): Result<List<Fleet>>

    @vm
    suspend fun fleet_readOne(id: String): Result<Fleet>

    @vm
    suspend fun fleet_create(name: String, manager: String): Result<Fleet>

    @vm
    suspend fun fleet_update(id: String, name: String, manager: String): Result<Fleet>

    /**
     * The caller sends the new enabled value outright instead of asking for a toggle, so it must
     * read the current state first.
     */
    @vm
    suspend fun fleet_updateStatus(id: String, enabled: Boolean): Result<Fleet>

    @vm
    suspend fun fleet_delete(id: String): Result<Unit>

    /**
     * Returns only the drivers of the given fleet, not all drivers.
     */
    @vm
    suspend fun driver_readManyByFleet(fleetId: String): Result<List<Driver>>

    @vm
    suspend fun driver_create(fleetId: String, name: String, phone: String): Result<Driver>

    @vm
    suspend fun driver_update(id: String, name: String, phone: String): Result<Driver>

    @vm
    suspend fun driver_updateStatus(id: String, enabled: Boolean): Result<Driver>

    @vm
    suspend fun driver_delete(id: String): Result<Unit>

    @vm
    suspend fun vehicle_readManyByFleet(fleetId: String): Result<List<Vehicle>>

    @vm
    suspend fun vehicle_create(fleetId: String, model: String, plateNumber: String): Result<Vehicle>

    @vm
    suspend fun vehicle_update(id: String, model: String, plateNumber: String): Result<Vehicle>

    @vm
    suspend fun vehicle_updateStatus(id: String, enabled: Boolean): Result<Vehicle>

    @vm
    suspend fun vehicle_delete(id: String): Result<Unit>
}
