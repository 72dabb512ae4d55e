/*
 * Creates FleetListViewModel for ViewModelProvider and passes it the repository given to this
 * factory.
 */
package com.alvotro.manager.fleet.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FleetListViewModelFactory(
    private val repository: IFleetRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a requested supertype such as ViewModel. Any other class throws.
        if (modelClass.isAssignableFrom(FleetListViewModel::class.java)) {
            return FleetListViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
