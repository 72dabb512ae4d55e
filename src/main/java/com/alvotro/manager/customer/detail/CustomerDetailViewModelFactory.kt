/*
 * Builds CustomerDetailViewModel with both DAOs and the customer id, arguments the default
 * provider cannot supply.
 */
package com.alvotro.manager.customer.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.sales.core.db.SalesDao

class CustomerDetailViewModelFactory(
    private val customerDao: CustomerDao,
    private val salesDao: SalesDao,
    private val customerId: Long,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CustomerDetailViewModel::class.java)) {
            return CustomerDetailViewModel(customerDao, salesDao, customerId) as T
        }
        // Any class that CustomerDetailViewModel cannot be assigned to is rejected, so this
        // factory serves only that view model.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
