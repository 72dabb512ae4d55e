/*
 * Returns a ByProductCategoryListViewModel built with the repository for any requested class,
 * casting it unchecked to T.
 */
package com.alvotro.manager.byproduct_category.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ByProductCategoryListViewModelFactory(
    private val repository: ByProductCategoryListRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ByProductCategoryListViewModel(repository) as T
    }
}
