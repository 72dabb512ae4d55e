package com.alvotro.manager.sales.detail

import com.alvotro.manager.fleet.db.VehicleEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for vehicles
 * Updates the vehicle_readManyFlow when vehicles are loaded
 */
class VehicleListCollector(private val model: SalesDetailViewModel) : FlowCollector<List<VehicleEntity>> {
    /**
     * Called once per upstream emission and keeps no state, so the latest list wins.
     */
    override suspend fun emit(value: List<VehicleEntity>)
    {
        model.vehicle_readManyFlow.value = value
    }
}
