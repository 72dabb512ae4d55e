/*
 * Exposes the month list as a Flow from the audit query DAO. The DAO is taken from
 * AuditCoreContext with the Application when the ViewModel is created.
 */
package com.alvotro.manager.audit.month

import android.app.Application
import androidx.lifecycle.ViewModel
import com.alvotro.manager.audit.core.AuditCoreContext
import com.alvotro.manager.audit.core.db.AuditQueryDao
import com.alvotro.manager.audit.core.model.AuditMonthListItem
import kotlinx.coroutines.flow.Flow

class AuditMonthViewModel(app: Application) : ViewModel() {
  private val queryDao: AuditQueryDao = AuditCoreContext.queryDao.invoke(app)

  val auditMonth_readManyFlow: Flow<List<AuditMonthListItem>> =
    queryDao.auditMonth_readListFlow()
}
