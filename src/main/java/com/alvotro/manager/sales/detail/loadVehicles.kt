/*
 * Collects the vehicle DAO's flow into a VehicleListCollector for the model, suspending until that
 * flow completes.
 */
package com.alvotro.manager.sales.detail

import com.alvotro.manager.fleet.db.VehicleDao

internal suspend fun loadVehicles(
    vehicleDao: VehicleDao,
    model: SalesDetailViewModel,
) {
    vehicleDao.vehicle_readManyFlow()
        .collect(VehicleListCollector(model))
}
