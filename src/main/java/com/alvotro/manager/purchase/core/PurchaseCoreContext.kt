/*
 * Global slot for a factory that builds a PurchaseDao from an Application; assign it before first
 * read.
 */
package com.alvotro.manager.purchase.core

import android.app.Application

import com.alvotro.manager.purchase.core.db.PurchaseDao

object PurchaseCoreContext {
    lateinit var dao: (Application) -> PurchaseDao
}
