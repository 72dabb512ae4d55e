/*
 * Builds SlaughterRecordViewModel with its repository and plan arguments, so that the Android
 * ViewModel provider can create it.
 */
package com.alvotro.manager.slaughter.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.alvotro.manager.slaughter.repository.SlaughterRepository

class SlaughterRecordViewModelFactory(
    private val repository: SlaughterRepository,
    private val planId: String,
    private val headCount: Int,
    private val currentCount: Int,
    private val editRecordId: String? = null
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that SlaughterRecordViewModel can be assigned to gets this
        // ViewModel; any other class throws.
        if (modelClass.isAssignableFrom(SlaughterRecordViewModel::class.java))
            return SlaughterRecordViewModel(repository, planId, headCount, currentCount, editRecordId) as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
