/*
 * Exposes a flow of every audit-day list item, read through the query DAO that AuditCoreContext
 * supplies for the application.
 */
package com.alvotro.manager.audit

import android.app.Application
import androidx.lifecycle.ViewModel
import com.alvotro.manager.audit.core.AuditCoreContext
import com.alvotro.manager.audit.core.db.AuditQueryDao
import com.alvotro.manager.audit.core.model.AuditDayListItem
import kotlinx.coroutines.flow.Flow

class AuditDayViewModel(app: Application) : ViewModel() {
    private val queryDao: AuditQueryDao = AuditCoreContext.queryDao(app)
    /**
     * The flow is created once, when the model is built. Callers collect it to get list updates.
     */
    val auditDay_readManyFlow: Flow<List<AuditDayListItem>> = queryDao.auditDay_readAllFlow()
}
