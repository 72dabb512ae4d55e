/*
 * Gives ViewModelProvider an AuditMonthViewModel built with the Application, whatever modelClass
 * it asks for.
 */
package com.alvotro.manager.audit.month

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuditMonthViewModelFactory(
  private val app: Application,
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    AuditMonthViewModel(app) as T
}
