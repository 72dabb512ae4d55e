/*
 * Builds and caches, once per process, the SyncManager and the purchase and slaughter sync
 * plugins. Each plugin pairs a Retrofit service with DAOs taken from the given AppDatabase.
 * provideSyncManager builds the manager through buildSyncManager, which gathers one plugin per
 * domain into a set. The purchase and slaughter plugins come from their own provide methods, so
 * callers of those get the very instances the manager holds. All three caches use double-checked
 * locking on this object's single monitor, and the database passed on the first call that builds
 * an instance is the one that instance keeps.
 */
package com.alvotro.manager.shell.di

import com.alvotro.manager.account.core.network.AccountSyncApi
import com.alvotro.manager.account.core.sync.AccountSyncPlugin
import com.alvotro.manager.audit.core.network.AccountOpeningBalanceSyncApi
import com.alvotro.manager.audit.core.network.AccountTransferSyncApi
import com.alvotro.manager.audit.core.network.AuditCustomFeePaymentSyncApi
import com.alvotro.manager.audit.core.network.AuditCustomFeeSyncApi
import com.alvotro.manager.audit.core.network.AuditDaySyncApi
import com.alvotro.manager.audit.core.network.AuditMonthSyncApi
import com.alvotro.manager.audit.core.sync.AccountOpeningBalanceSyncPlugin
import com.alvotro.manager.audit.core.sync.AccountTransferSyncPlugin
import com.alvotro.manager.audit.core.sync.AuditCustomFeePaymentSyncPlugin
import com.alvotro.manager.audit.core.sync.AuditCustomFeeSyncPlugin
import com.alvotro.manager.audit.core.sync.AuditDaySyncPlugin
import com.alvotro.manager.audit.core.sync.AuditMonthSyncPlugin
import com.alvotro.manager.byproduct_category.network.ByProductCategorySyncApi
import com.alvotro.manager.byproduct_category.sync.ByProductCategorySyncPlugin
import com.alvotro.manager.carcass_grade.network.CarcassGradeSyncApi
import com.alvotro.manager.carcass_grade.sync.CarcassGradeSyncPlugin
import com.alvotro.manager.customer.network.CustomerSyncApi
import com.alvotro.manager.customer.sync.CustomerSyncPlugin
import com.alvotro.manager.fleet.network.FleetSyncApi
import com.alvotro.manager.fleet.sync.FleetSyncPlugin
import com.alvotro.manager.pig_grade.network.PigGradeSyncApi
import com.alvotro.manager.pig_grade.sync.PigGradeSyncPlugin
import com.alvotro.manager.purchase.core.sync.PurchaseSyncApi
import com.alvotro.manager.purchase.core.sync.PurchaseSyncPlugin
import com.alvotro.manager.sales.core.sync.SalesSyncApi
import com.alvotro.manager.sales.core.sync.SalesSyncPlugin
import com.alvotro.manager.salesman.network.SalesmanSyncApi
import com.alvotro.manager.salesman.sync.SalesmanSyncPlugin
import com.alvotro.manager.shell.db.AppDatabase
import com.alvotro.manager.slaughter.core.sync.SlaughterSyncApi
import com.alvotro.manager.slaughter.core.sync.SlaughterSyncPlugin
import com.alvotro.manager.supplier.network.SupplierSyncApi
import com.alvotro.manager.supplier.sync.SupplierSyncPlugin

import network.retrofit.RetrofitClient

import sync.SyncManager
import sync.SyncPlugin

/**
 * 手动依赖注入模块
 */
object ManualSyncModule {

    @Volatile
    private var syncManager: SyncManager? = null

    /**
     * Besides its own provider, this is also filled by the first provideSyncManager call, because
     * buildSyncManager goes through providePurchaseSyncPlugin.
     */
    @Volatile
    private var purchaseSyncPlugin: PurchaseSyncPlugin? = null

    /**
     * Like purchaseSyncPlugin, this is set either directly or during the first SyncManager build.
     */
    @Volatile
    private var slaughterSyncPlugin: SlaughterSyncPlugin? = null

    /**
     * 获取或创建 SyncManager 实例 (线程安全单例)
     */
    fun provideSyncManager(db: AppDatabase): SyncManager {
        // The first check skips locking once the manager exists. The second check, under the lock,
        // stops two racing threads from each building a manager. After the first build, the db
        // argument is ignored.
        return syncManager ?: synchronized(this) {
            // The field is assigned before the lock is released, so every later caller returns
            // early at the unlocked check.
            syncManager ?: buildSyncManager(db).also { syncManager = it }
        }
    }

    /**
     * 获取或创建 PurchaseSyncPlugin 实例 (线程安全单例)
     */
    fun providePurchaseSyncPlugin(db: AppDatabase): PurchaseSyncPlugin {
        // This uses the same monitor as provideSyncManager. When buildSyncManager calls it while
        // already holding that lock, the reentrant JVM monitor lets it proceed instead of
        // deadlocking.
        return purchaseSyncPlugin ?: synchronized(this) {
            purchaseSyncPlugin ?: PurchaseSyncPlugin(
                api = RetrofitClient.createService(PurchaseSyncApi::class.java),
                dao = db.purchaseDao()
            ).also { purchaseSyncPlugin = it }
        }
    }

    /**
     * 获取或创建 SlaughterSyncPlugin 实例 (线程安全单例)
     */
    fun provideSlaughterSyncPlugin(db: AppDatabase): SlaughterSyncPlugin {
        // This is reentrant for the same reason as providePurchaseSyncPlugin, since
        // buildSyncManager calls it while holding this monitor.
        return slaughterSyncPlugin ?: synchronized(this) {
            slaughterSyncPlugin ?: SlaughterSyncPlugin(
                api = RetrofitClient.createService(SlaughterSyncApi::class.java),
                dao = db.slaughterDao()
            ).also { slaughterSyncPlugin = it }
        }
    }

    /**
     * Called only under the lock in provideSyncManager. Apart from the purchase and slaughter
     * plugins, each plugin here is created fresh and held only by the returned manager. Six
     * audit-related plugins share the single auditDao below.
     */
    private fun buildSyncManager(db: AppDatabase): SyncManager {
        // 所有审计插件共用同一个 AuditDao
        val auditDao = db.auditDao()

        // 创建所有插件实例
        val plugins = setOf<SyncPlugin>(
            // 账户插件
            AccountSyncPlugin(
                api = RetrofitClient.createService(AccountSyncApi::class.java),
                dao = db.accountDao()
            ),
            // 品类插件
            ByProductCategorySyncPlugin(
                api = RetrofitClient.createService(ByProductCategorySyncApi::class.java),
                dao = db.byproductCategoryDao()
            ),
            // 等级插件
            CarcassGradeSyncPlugin(
                api = RetrofitClient.createService(CarcassGradeSyncApi::class.java),
                dao = db.carcassGradeDao()
            ),
//            相关人插件
            CustomerSyncPlugin(
                api = RetrofitClient.createService(CustomerSyncApi::class.java),
                dao = db.customerDao()
            ),
            // 车队插件
            FleetSyncPlugin(
                api = RetrofitClient.createService(FleetSyncApi::class.java),
                fleetDao = db.fleetDao(),
                driverDao = db.driverDao(),
                vehicleDao = db.vehicleDao()
            ),
            // 品种等级插件
            PigGradeSyncPlugin(
                api = RetrofitClient.createService(PigGradeSyncApi::class.java),
                dao = db.pigGradeDao()
            ),
            // 业务员插件
            SalesmanSyncPlugin(
                api = RetrofitClient.createService(SalesmanSyncApi::class.java),
                dao = db.salesmanDao()
            ),
            // 供应商插件
            SupplierSyncPlugin(
                api = RetrofitClient.createService(SupplierSyncApi::class.java),
                dao = db.supplierDao()
            ),
            // 进猪插件
            providePurchaseSyncPlugin(db),
            // 宰前账插件
            provideSlaughterSyncPlugin(db),
            // 销售外卖插件
            SalesSyncPlugin(
                api = RetrofitClient.createService(SalesSyncApi::class.java),
                dao = db.salesSyncDao()
            ),
            AuditDaySyncPlugin(
                api = RetrofitClient.createService(AuditDaySyncApi::class.java),
                dao = auditDao
            ),
            AuditCustomFeeSyncPlugin(
                api = RetrofitClient.createService(AuditCustomFeeSyncApi::class.java),
                dao = auditDao
            ),
            AuditCustomFeePaymentSyncPlugin(
                api = RetrofitClient.createService(AuditCustomFeePaymentSyncApi::class.java),
                dao = auditDao
            ),
            AccountTransferSyncPlugin(
                api = RetrofitClient.createService(AccountTransferSyncApi::class.java),
                dao = auditDao
            ),
            AccountOpeningBalanceSyncPlugin(
                api = RetrofitClient.createService(AccountOpeningBalanceSyncApi::class.java),
                dao = auditDao
            ),
            AuditMonthSyncPlugin(
                api = RetrofitClient.createService(AuditMonthSyncApi::class.java),
                dao = auditDao
            )
        )

        // setOf iterates in the order written, so the set handed over lists the plugins exactly as
        // above, from accounts first through the audit month plugin last.
        return SyncManager(plugins)
    }
}
