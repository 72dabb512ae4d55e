/*
 * Builds a PurchaseViewModel with the given repository whenever the requested class is
 * PurchaseViewModel or one of its supertypes, and throws IllegalArgumentException for any other
 * class.
 */
package com.alvotro.manager.purchase.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository

/**
 * PurchaseViewModel 手动工厂
 */
class PurchaseViewModelFactory(
    private val repository: IPurchaseRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PurchaseViewModel::class.java)) {
            // The cast cannot be checked at runtime, but the isAssignableFrom test guarantees a
            // PurchaseViewModel fits T.
            @Suppress("UNCHECKED_CAST")
            return PurchaseViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
