/*
 * Builds a PigGradeViewModel around the factory's repository for ViewModelProvider and throws for
 * any other requested class.
 */
package com.alvotro.manager.pig_grade.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PigGradeViewModelFactory(
    private val repository: PigGradeRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is a supertype, so asking for ViewModel
        // itself yields a PigGradeViewModel.
        if (modelClass.isAssignableFrom(PigGradeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PigGradeViewModel(repository) as T
        }

        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
