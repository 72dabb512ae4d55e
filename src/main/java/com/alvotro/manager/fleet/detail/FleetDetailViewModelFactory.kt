/*
 * Builds FleetDetailViewModel from the repository, DAOs and fleet id it was given, making a new
 * instance on each create call with the same constructor values.
 */
package com.alvotro.manager.fleet.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.list.FleetRepository
import com.alvotro.manager.sales.core.db.SalesFleetDao

/**
 * FleetDetailViewModel 工厂
 *
 * 构造 FleetDetailViewModel。
 */
class FleetDetailViewModelFactory(
    private val repository: FleetRepository,
    private val fleetDao: FleetDao,
    private val salesFleetDao: SalesFleetDao,
    private val fleetId: Long
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of FleetDetailViewModel; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(FleetDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FleetDetailViewModel(repository, fleetDao, salesFleetDao, fleetId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
