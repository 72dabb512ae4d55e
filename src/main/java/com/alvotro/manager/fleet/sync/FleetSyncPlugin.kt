/*
 * Syncs three record kinds in a fixed order: fleets, then drivers, then vehicles. For each kind it
 * reads the highest version stored in its DAO, passes that to the matching API call, and writes
 * any returned items after converting them with toEntity. An unsuccessful HTTP response only
 * clears the result flag, so the later kinds still run. Any exception other than cancellation
 * skips the remaining steps and also makes the result false.
 */
package com.alvotro.manager.fleet.sync

import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.db.toEntity
import com.alvotro.manager.fleet.network.FleetSyncApi
import sync.SyncPlugin
import kotlin.coroutines.cancellation.CancellationException

/**
 * فلوت - پلاگین سینک
 *
 * فلوت‌ها، رانندگان و خودروها را از API سمت سرور می‌آورد و در دیتابیس محلی نگه می‌دارد.
 */
class FleetSyncPlugin(
    private val api: FleetSyncApi,
    private val fleetDao: FleetDao,
    private val driverDao: DriverDao,
    private val vehicleDao: VehicleDao,
) : SyncPlugin {

    override val domain = "fleet"

    override suspend fun doSync(): Boolean {
        var success = true

        try {
            // ── فلوت‌ها ──
            val fleetVer = fleetDao.fleet_readMaxVersion()
            val fleetResp = api.syncFleets(fleetVer)
            if (fleetResp.isSuccessful) {
                // A successful response whose body, data or items is null counts as zero items, so
                // nothing is written.
                val items = fleetResp.body()?.data?.items ?: listOf()
                if (items.isNotEmpty()) {
                    fleetDao.fleet_createMany(items.map { it.toEntity() })
                }
            } else success = false

            // ── رانندگان ──
            val driverVer = driverDao.driver_readMaxVersion()
            val driverResp = api.syncDrivers(driverVer)
            if (driverResp.isSuccessful) {
                val items = driverResp.body()?.data?.items ?: listOf()
                if (items.isNotEmpty()) {
                    driverDao.driver_createMany(items.map { it.toEntity() })
                }
            } else success = false

            // ── خودروها ──
            val vehicleVer = vehicleDao.vehicle_readMaxVersion()
            val vehicleResp = api.syncVehicles(vehicleVer)
            if (vehicleResp.isSuccessful) {
                val items = vehicleResp.body()?.data?.items ?: listOf()
                if (items.isNotEmpty()) {
                    vehicleDao.vehicle_createMany(items.map { it.toEntity() })
                }
            } else success = false

        } catch (e: CancellationException) {
            // Rethrowing cancellation keeps the general handler below from swallowing it, so
            // coroutine cancellation still propagates.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            success = false
        }

        // True only if all three responses succeeded and nothing threw.
        return success
    }
}
