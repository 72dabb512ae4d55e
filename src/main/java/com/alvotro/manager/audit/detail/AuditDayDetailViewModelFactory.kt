/*
 * Builds an AuditDayDetailViewModel from the application and a date string for whatever class is
 * requested, so the unchecked cast only holds for that ViewModel.
 */
package com.alvotro.manager.audit.detail

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 审计日明细 ViewModel 工厂。
 */
class AuditDayDetailViewModelFactory(
    private val app: Application,
    private val date: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AuditDayDetailViewModel(app, date) as T
}
