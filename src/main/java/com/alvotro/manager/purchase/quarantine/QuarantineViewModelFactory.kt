/*
 * Lets the ViewModel provider build QuarantineViewModel with the repository passed in here.
 */
package com.alvotro.manager.purchase.quarantine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository

class QuarantineViewModelFactory(
    private val repository: IPurchaseRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T holds because this check accepts only classes that a QuarantineViewModel
        // can be assigned to; any other class throws below.
        if (modelClass.isAssignableFrom(QuarantineViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return QuarantineViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
