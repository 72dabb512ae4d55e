/*
 * Builds SalesDetailViewModel instances for a ViewModelProvider, giving each one the repository
 * and Application this factory was built with.
 */
package com.alvotro.manager.sales.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.sales.list.SalesRepository

/** 销售详情 ViewModel 工厂：注入 SalesRepository 与 Application */
class SalesDetailViewModelFactory(
    private val repository: SalesRepository,
    private val application: Application,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for SalesDetailViewModel or any supertype of it; each call builds a new instance.
        if (modelClass.isAssignableFrom(SalesDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SalesDetailViewModel(repository, application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
