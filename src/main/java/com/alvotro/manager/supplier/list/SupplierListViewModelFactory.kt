/*
 * Hands SupplierListViewModel to a ViewModelProvider, built from the repository and the optional
 * purchase-supplier DAO this factory holds.
 */
package com.alvotro.manager.supplier.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.supplier.repository.ISupplierRepository

class SupplierListViewModelFactory(
    private val repository: ISupplierRepository,
    private val purchaseSupplierDao: PurchaseSupplierDao? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SupplierListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SupplierListViewModel(repository, purchaseSupplierDao) as T
        }
        // Any other requested ViewModel class fails here instead of being built.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
