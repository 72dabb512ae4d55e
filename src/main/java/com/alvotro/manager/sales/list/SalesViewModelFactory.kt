/*
 * Supplies ViewModelProvider with SalesViewModel instances built on one shared repository.
 */
package com.alvotro.manager.sales.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SalesViewModelFactory(
    private val repository: SalesRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for SalesViewModel or any supertype of it, which makes the cast valid.
        if (modelClass.isAssignableFrom(SalesViewModel::class.java)) {
            return SalesViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
