/*
 * Process-wide holder of factories that build the audit DAOs from an Application.
 */
package com.alvotro.manager.audit.core

import android.app.Application
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.db.AuditQueryDao

/**
 * 核心服务上下文 — DAO 工厂需在使用前注入
 */
object AuditCoreContext {
    /**
     * Reading either factory before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var dao: (Application) -> AuditDao
    lateinit var queryDao: (Application) -> AuditQueryDao
}
