/*
 * Passes the application and month string into AuditMonthDetailViewModel, whose constructor
 * arguments a default factory cannot supply.
 */
package com.alvotro.manager.audit.month.detail

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 月度核算详情 ViewModel 工厂。
 */
class AuditMonthDetailViewModelFactory(
    private val app: Application,
    private val month: String,
) : ViewModelProvider.Factory {
    /**
     * The view model is built and cast to T whatever modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AuditMonthDetailViewModel(app, month) as T
}
