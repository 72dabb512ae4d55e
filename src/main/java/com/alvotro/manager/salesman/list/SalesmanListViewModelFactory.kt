/*
 * Gives a ViewModelProvider SalesmanListViewModel instances built around the one repository passed
 * to the factory, and rejects any other requested class.
 */
package com.alvotro.manager.salesman.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alvotro.manager.salesman.repository.ISalesmanRepository

/**
 * 销售人员列表 ViewModel 工厂
 *
 * 注入 ISalesmanRepository 接口。
 */
class SalesmanListViewModelFactory(
    private val repository: ISalesmanRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel, and a SalesmanListViewModel
        // is returned in that case too.
        if (modelClass.isAssignableFrom(SalesmanListViewModel::class.java)) {
            return SalesmanListViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
