/*
 * Builds an AuditDayViewModel from the Application that this factory holds.
 */
package com.alvotro.manager.audit

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuditDayViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request returns an AuditDayViewModel.
        @Suppress("UNCHECKED_CAST")
        return AuditDayViewModel(app) as T
    }
}
