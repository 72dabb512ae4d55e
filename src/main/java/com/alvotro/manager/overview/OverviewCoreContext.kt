package com.alvotro.manager.overview

import android.app.Application
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.overview.db.OverviewDao
import com.alvotro.manager.sales.core.db.SalesDao

/**
 * 注入 pig-manager-overview 模块所需的底层 DAO 提供方。
 *
 * @property customerDao 客户 DAO 提供方
 * @property salesDao 销售 DAO 提供方
 * @property overviewDao 经营总览 DAO 提供方
 */
object OverviewCoreContext {
    /**
     * Assign all three before anything calls them; reading an unset provider throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerDao: (Application) -> CustomerDao
    lateinit var salesDao: (Application) -> SalesDao
    lateinit var overviewDao: (Application) -> OverviewDao
}
