/*
 * Builds CarcassGradeViewModel instances for ViewModelProvider, handing each one the same
 * repository; any other requested class is rejected.
 */
package com.alvotro.manager.carcass_grade.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModel 工厂 - 用于创建带 Repository 依赖的 ViewModel
 */
class CarcassGradeViewModelFactory(
    private val repository: CarcassGradeRepository
) : ViewModelProvider.Factory {
    
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when T is CarcassGradeViewModel or one of its supertypes, which makes the unchecked
        // cast hold; anything else throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(CarcassGradeViewModel::class.java)) {
            return CarcassGradeViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
