/*
 * Builds an OverviewViewModel from the customer, sales and overview DAOs passed into the
 * constructor, and rejects any other requested ViewModel class.
 */
package com.alvotro.manager.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.overview.db.OverviewDao
import com.alvotro.manager.sales.core.db.SalesDao

class OverviewViewModelFactory(
    private val customerDao: CustomerDao,
    private val salesDao: SalesDao,
    private val overviewDao: OverviewDao,
) : ViewModelProvider.Factory {
    /**
     * The unchecked cast holds because the check below confirms that T can hold an
     * OverviewViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OverviewViewModel::class.java)) {
            return OverviewViewModel(customerDao, salesDao, overviewDao) as T
        }
        // Any other requested class throws here instead of returning null.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
