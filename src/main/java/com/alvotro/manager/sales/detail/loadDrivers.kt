package com.alvotro.manager.sales.detail

import com.alvotro.manager.fleet.db.DriverDao

/**
 * Collector for Drivers
 * Updates the driver_readManyFlow when drivers are loaded
 */
context(dao: DriverDao, model: SalesDetailViewModel)
suspend fun loadDrivers() {
    // Each emission replaces the drivers wholesale and is not merged with earlier lists.
    dao.driver_readManyFlow().collect{ driverList ->
        model.driver_readManyFlow.value = driverList

    }
}
