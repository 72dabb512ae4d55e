/*
 * Gives ViewModelProvider CustomerListViewModel instances that share the one repository passed in,
 * and throws for any other requested class.
 */
package com.alvotro.manager.customer.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CustomerListViewModelFactory(
    private val repository: ICustomerRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for CustomerListViewModel or any of its supertypes, such as ViewModel, so a
        // subclass request falls through to the exception.
        if (modelClass.isAssignableFrom(CustomerListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CustomerListViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
