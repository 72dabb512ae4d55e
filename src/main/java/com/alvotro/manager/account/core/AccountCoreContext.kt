/*
 * Global holder for account data access. Assign both properties before reading either, or Kotlin
 * throws UninitializedPropertyAccessException.
 */
package com.alvotro.manager.account.core

import android.app.Application

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.account.core.repository.IAccountRepository

/** 账户数据访问上下文，使用前需先注入 dao 与 repository */
object AccountCoreContext {
    /**
     * A factory, not an instance: each caller passes an Application to obtain the dao.
     */
    lateinit var dao: (Application) -> AccountDao
    lateinit var repository: IAccountRepository
}
