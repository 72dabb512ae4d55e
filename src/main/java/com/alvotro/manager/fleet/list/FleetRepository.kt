/*
 * Serves fleet, driver and vehicle data to callers as Result values by wrapping three DAOs,
 * turning String ids from callers into Long keys and database entities into models. Fleet
 * operations combine the fleet row with driver and vehicle counts queried per fleet id, so each
 * returned Fleet carries totals read at call time. Driver and vehicle lists for one fleet load
 * every row and filter in memory by fleet id. Updates return the copied entity they wrote, while
 * status changes write first and then read the row back. Every Exception, including a
 * NumberFormatException from a non-numeric id, becomes a failed Result instead of propagating, and
 * one shared instance is handed out through getInstance.
 */
package com.alvotro.manager.fleet.list

import base.repository.BaseRepository
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.DriverEntity
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.FleetEntity
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.db.VehicleEntity
import com.alvotro.manager.fleet.db.toModel
import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.Vehicle

/**
 * Implements IFleetRepository on top of the three DAOs it is given; the constructor only stores
 * them and runs no query.
 */
class FleetRepository(
    private val fleetDao: FleetDao,
    private val driverDao: DriverDao,
    private val vehicleDao: VehicleDao
) : BaseRepository(), IFleetRepository {
    /**
     * Runs two count queries per fleet, so n fleets cost 1 + 2n DAO calls, for example 7 calls for
     * 3 fleets; any failing query fails the whole list rather than dropping one fleet.
     */
    override suspend fun fleet_readMany(): Result<List<Fleet>> {
        return try {
            val fleets = fleetDao.fleet_readMany()
            val fleetModels = fleets.map { fleet ->
                val driverCount = driverDao.driver_countByFleetId(fleet.id)
                val vehicleCount = vehicleDao.vehicle_countByFleetId(fleet.id)
                fleet.toModel(driverCount, vehicleCount)
            }
            Result.success(fleetModels)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * The id is parsed before any query, so "abc" fails with NumberFormatException without
     * touching the database, and a missing row becomes a failure instead of a null model.
     */
    override suspend fun fleet_readOne(id: String): Result<Fleet> {
        return try {
            val fleetEntity = fleetDao.fleet_read(id.toLong())
            if (fleetEntity != null) {
                val driverCount = driverDao.driver_countByFleetId(fleetEntity.id)
                val vehicleCount = vehicleDao.vehicle_countByFleetId(fleetEntity.id)
                Result.success(fleetEntity.toModel(driverCount, vehicleCount))
            } else {
                Result.failure(Exception("车队不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun fleet_create(name: String, manager: String): Result<Fleet> {
        return try {
            // The id and both timestamps come from separate System.currentTimeMillis() calls, so
            // the id is the creation time in milliseconds and the three values can differ by one
            // if the clock ticks between calls.
            val fleet = FleetEntity(
                id = System.currentTimeMillis(),
                name = name,
                manager = manager,
                enabled = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            fleetDao.fleet_create(fleet)
            // The counts are passed as zero here instead of being queried.
            Result.success(fleet.toModel(0, 0))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun fleet_update(id: String, name: String, manager: String): Result<Fleet> {
        return try {
            val fleet = fleetDao.fleet_read(id.toLong())
            if (fleet != null) {
                // copy keeps id, enabled and createdAt from the stored row and replaces only name,
                // manager and updatedAt.
                val updated = fleet.copy(
                    name = name,
                    manager = manager,
                    updatedAt = System.currentTimeMillis()
                )
                fleetDao.fleet_update(updated)
                // The counts are queried after the write, so the returned model carries the driver
                // and vehicle totals at that moment.
                val driverCount = driverDao.driver_countByFleetId(updated.id)
                val vehicleCount = vehicleDao.vehicle_countByFleetId(updated.id)
                Result.success(updated.toModel(driverCount, vehicleCount))
            } else {
                Result.failure(Exception("车队不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun fleet_delete(id: String): Result<Unit> {
        return try {
            // No existence check is made here, so success only means the parse and the DAO call
            // did not throw.
            fleetDao.fleet_delete(id.toLong())
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun fleet_updateStatus(id: String, enabled: Boolean): Result<Fleet> {
        return try {
            // The flag is written before the read, so the returned model carries the stored value;
            // a missing row is detected only by the read that follows.
            fleetDao.fleet_updateStatus(id.toLong(), enabled)
            val fleet = fleetDao.fleet_read(id.toLong())
            if (fleet != null) {
                val driverCount = driverDao.driver_countByFleetId(fleet.id)
                val vehicleCount = vehicleDao.vehicle_countByFleetId(fleet.id)
                Result.success(fleet.toModel(driverCount, vehicleCount))
            } else {
                Result.failure(Exception("车队不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun driver_readManyByFleet(fleetId: String): Result<List<Driver>> {
        return try {
            // fleetId.toLong() runs inside the filter once per driver, so with an empty driver
            // table it never runs and even a non-numeric fleet id yields an empty success; with at
            // least one driver, such an id fails.
            val drivers = driverDao.driver_readMany()
                .filter { it.fleetId == fleetId.toLong() }
                .map { it.toModel() }
            Result.success(drivers)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun driver_create(fleetId: String, name: String, phone: String): Result<Driver> {
        return try {
            val driver = DriverEntity(
                id = System.currentTimeMillis(),
                fleetId = fleetId.toLong(),
                name = name,
                phone = phone,
                enabled = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            driverDao.driver_create(driver)
            Result.success(driver.toModel())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun driver_update(id: String, name: String, phone: String): Result<Driver> {
        return try {
            val driver = driverDao.driver_read(id.toLong())
            if (driver != null) {
                // copy keeps id, fleetId, enabled and createdAt and replaces only name, phone and
                // updatedAt.
                val updated = driver.copy(
                    name = name,
                    phone = phone,
                    updatedAt = System.currentTimeMillis()
                )
                driverDao.driver_update(updated)
                Result.success(updated.toModel())
            } else {
                Result.failure(Exception("司机不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun driver_delete(id: String): Result<Unit> {
        return try {
            // As with fleets, success only means the parse and the delete call did not throw.
            driverDao.driver_delete(id.toLong())
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun driver_updateStatus(id: String, enabled: Boolean): Result<Driver> {
        return try {
            // Same write-then-read order as fleet_updateStatus, so the returned driver reflects
            // the stored flag.
            driverDao.driver_updateStatus(id.toLong(), enabled)
            val driver = driverDao.driver_read(id.toLong())
            if (driver != null) {
                Result.success(driver.toModel())
            } else {
                Result.failure(Exception("司机不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun vehicle_readManyByFleet(fleetId: String): Result<List<Vehicle>> {
        return try {
            // Uses the same in-memory filter as drivers, including the per-row parse, then builds
            // each model inline with both ids turned back into Strings, for example 42L becoming
            // "42".
            val vehicles = vehicleDao.vehicle_readMany()
                .filter { it.fleetId == fleetId.toLong() }
                .map {
                    Vehicle(
                        id = it.id.toString(),
                        fleetId = it.fleetId.toString(),
                        model = it.model,
                        plateNumber = it.plateNumber,
                        enabled = it.enabled
                    )
                }
            Result.success(vehicles)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun vehicle_create(fleetId: String, model: String, plateNumber: String): Result<Vehicle> {
        return try {
            val vehicle = VehicleEntity(
                id = System.currentTimeMillis(),
                fleetId = fleetId.toLong(),
                plateNumber = plateNumber,
                model = model,
                enabled = true,
                createdAt = System.currentTimeMillis(),
                updatedAt = System.currentTimeMillis()
            )
            vehicleDao.vehicle_create(vehicle)
            // Builds the model positionally as id, fleetId, model, plateNumber, enabled, matching
            // the named arguments in vehicle_readManyByFleet.
            Result.success(Vehicle(vehicle.id.toString(), vehicle.fleetId.toString(), vehicle.model, vehicle.plateNumber, vehicle.enabled))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun vehicle_update(id: String, model: String, plateNumber: String): Result<Vehicle> {
        return try {
            val vehicle = vehicleDao.vehicle_read(id.toLong())
            if (vehicle != null) {
                // copy keeps id, fleetId, enabled and createdAt and replaces only plateNumber,
                // model and updatedAt.
                val updated = vehicle.copy(
                    plateNumber = plateNumber,
                    model = model,
                    updatedAt = System.currentTimeMillis()
                )
                vehicleDao.vehicle_update(updated)
                Result.success(Vehicle(updated.id.toString(), updated.fleetId.toString(), updated.model, updated.plateNumber, updated.enabled))
            } else {
                Result.failure(Exception("车辆不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun vehicle_delete(id: String): Result<Unit> {
        return try {
            // As with the other deletes, success only means the parse and the DAO call did not
            // throw.
            vehicleDao.vehicle_delete(id.toLong())
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    override suspend fun vehicle_updateStatus(id: String, enabled: Boolean): Result<Vehicle> {
        return try {
            // The flag is written first and the vehicle read back, so a missing row shows up only
            // as the read's failure.
            vehicleDao.vehicle_updateStatus(id.toLong(), enabled)
            val vehicle = vehicleDao.vehicle_read(id.toLong())
            if (vehicle != null) {
                Result.success(Vehicle(vehicle.id.toString(), vehicle.fleetId.toString(), vehicle.model, vehicle.plateNumber, vehicle.enabled))
            } else {
                Result.failure(Exception("车辆不存在"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    companion object {
        @Volatile
        private var instance: FleetRepository? = null
        
        /**
         * The fast path returns an existing instance without locking; otherwise the null check
         * repeats under the lock, so two racing first callers still create one repository, and
         * DAOs passed on any later call are ignored.
         */
        fun getInstance(fleetDao: FleetDao, driverDao: DriverDao, vehicleDao: VehicleDao): FleetRepository {
            return instance ?: synchronized(this) {
                instance ?: FleetRepository(fleetDao, driverDao, vehicleDao).also { instance = it }
            }
        }
    }
}
