/*
 * Holds the factory that builds a SupplierDao from the Application; assign it before first use,
 * since reading an unset lateinit throws.
 */
package com.alvotro.manager.supplier

import android.app.Application

import com.alvotro.manager.supplier.db.SupplierDao

/**
 * 供应商核心模块依赖容器
 *
 * 持有 DAO 的获取方式，使用前需先赋值。
 */
object SupplierCoreContext {
    lateinit var dao: (Application) -> SupplierDao
}
