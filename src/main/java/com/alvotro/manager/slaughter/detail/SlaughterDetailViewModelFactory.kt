/*
 * Builds SlaughterDetailViewModel with the repository, plan id and head count handed to this
 * factory.
 */
package com.alvotro.manager.slaughter.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.slaughter.repository.SlaughterRepository

class SlaughterDetailViewModelFactory(
    private val repository: SlaughterRepository,
    private val planId: String,
    private val headCount: Int
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of SlaughterDetailViewModel; any other class
        // falls through to the exception.
        if (modelClass.isAssignableFrom(SlaughterDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SlaughterDetailViewModel(repository, planId, headCount) as T  // 传进去
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
