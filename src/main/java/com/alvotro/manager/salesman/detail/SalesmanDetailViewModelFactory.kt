/*
 * Builds SalesmanDetailViewModel with the two DAOs and the salesman id captured at construction.
 * The provider cannot supply these arguments on its own, and any other requested class makes
 * create throw.
 */
package com.alvotro.manager.salesman.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.sales.core.db.SalesSalesmanDao
import com.alvotro.manager.salesman.db.SalesmanDao

class SalesmanDetailViewModelFactory(
    private val salesmanDao: SalesmanDao,
    private val salesSalesmanDao: SalesSalesmanDao,
    private val salesmanId: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches when the requested class is SalesmanDetailViewModel or one of its supertypes;
        // the cast is unchecked because T is erased at runtime.
        if (modelClass.isAssignableFrom(SalesmanDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SalesmanDetailViewModel(salesmanDao, salesSalesmanDao, salesmanId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
