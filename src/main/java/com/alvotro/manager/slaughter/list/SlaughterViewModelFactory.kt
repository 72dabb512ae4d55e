/*
 * Supplies ViewModelProvider with a SlaughterViewModel built on the given repository and rejects
 * every other requested class.
 */
package com.alvotro.manager.slaughter.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.slaughter.repository.SlaughterRepository

class SlaughterViewModelFactory(
    private val repository: SlaughterRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This accepts SlaughterViewModel itself or any of its supertypes.
        if (modelClass.isAssignableFrom(SlaughterViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SlaughterViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
