package com.alvotro.manager.sales.detail

import com.alvotro.manager.fleet.db.FleetDao

/**
 * Collector for Fleets
 * Updates the fleet_readManyFlow when fleets are loaded
 */
context(dao: FleetDao, model: SalesDetailViewModel)
suspend fun loadFleets() {
    // Suspends for the life of the flow, and the latest list wins.
    dao.fleet_readManyFlow().collect { fleetList ->
        model.fleet_readManyFlow.value = fleetList

    }
}
