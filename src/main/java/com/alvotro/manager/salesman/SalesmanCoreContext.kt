/*
 * Exposes one global factory that builds a SalesmanDao from an Application; reading dao before it
 * is assigned throws UninitializedPropertyAccessException.
 */
package com.alvotro.manager.salesman

import android.app.Application

import com.alvotro.manager.salesman.db.SalesmanDao

/** 由外部设置的 DAO 工厂，使用前须先赋值 */
object SalesmanCoreContext {
    lateinit var dao: (Application) -> SalesmanDao
}
