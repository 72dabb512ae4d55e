/*
 * Builds SupplierDetailViewModel from the two DAOs and the supplier id fixed at construction, so
 * ViewModelProvider can create a view model that needs constructor arguments. Any unrelated class
 * throws IllegalArgumentException.
 */
package com.alvotro.manager.supplier.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.supplier.db.SupplierDao

class SupplierDetailViewModelFactory(
    private val supplierDao: SupplierDao,
    private val purchaseSupplierDao: PurchaseSupplierDao,
    private val supplierId: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when a supertype of SupplierDetailViewModel is requested.
        if (modelClass.isAssignableFrom(SupplierDetailViewModel::class.java))
            return SupplierDetailViewModel(supplierDao, purchaseSupplierDao, supplierId) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
