/*
 * Chooses a backend address, then wires every feature module's shared context objects to concrete
 * DAOs, repositories, fragments, navigation and update actions. A one-second TCP probe decides
 * between the LAN URL and the tunnel URL, and that choice is passed to Retrofit, the splash,
 * message and update code. Most context fields receive lambdas rather than objects, so DAOs and
 * fragments are produced only when a module invokes them. Repositories are built in dependency
 * order, because purchase needs the supplier and pig-grade repositories. An optional debug server
 * is started last through reflection.
 */
package com.alvotro.manager.shell.init

import android.app.Application
import android.content.Intent
import android.os.StrictMode
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.Gson
import com.alvotro.manager.account.AccountRepository
import com.alvotro.manager.app.Config
import com.alvotro.manager.account.core.AccountCoreContext
import com.alvotro.manager.account.core.api.AccountApiService
import com.alvotro.manager.audit.AuditFragment
import com.alvotro.manager.audit.core.AuditCoreContext
import com.alvotro.manager.business.BusinessCoreContext
import com.alvotro.manager.business.BusinessFragment
import com.alvotro.manager.byproduct_category.ByproductCategoryCoreContext
import com.alvotro.manager.carcass_grade.CarcassGradeCoreContext
import com.alvotro.manager.customer.CustomerCoreContext
import com.alvotro.manager.fleet.FleetCoreContext
import com.alvotro.manager.login.login.LoginActivity
import com.alvotro.manager.main_home.MainActivity
import com.alvotro.manager.main_home.MainHomeCoreContext
import com.alvotro.manager.message.core.MessageCoreContext
import com.alvotro.manager.mine.MineCoreContext
import com.alvotro.manager.mine.MineFragment
import com.alvotro.manager.overview.OverviewCoreContext
import com.alvotro.manager.overview.OverviewFragment
import com.alvotro.manager.pig_grade.PigGradeCoreContext
import com.alvotro.manager.pig_grade.list.PigGradeApi
import com.alvotro.manager.pig_grade.list.PigGradeRepository
import com.alvotro.manager.purchase.core.PurchaseCoreContext
import com.alvotro.manager.purchase.list.PurchaseApiService
import com.alvotro.manager.purchase.list.PurchaseHomeFragment
import com.alvotro.manager.purchase.list.PurchaseRepository
import com.alvotro.manager.sales.list.SalesHomeFragment
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.salesman.SalesmanCoreContext
import com.alvotro.manager.salesman.list.SalesmanRepository
import com.alvotro.manager.shell.db.AppDatabase
import com.alvotro.manager.shell.di.ManualSyncModule
import com.alvotro.manager.slaughter.list.SlaughterHomeFragment
import com.alvotro.manager.slaughter.repository.SlaughterRepository
import com.alvotro.manager.splash.AppUpdater
import com.alvotro.manager.splash.SplashCoreContext
import com.alvotro.manager.supplier.SupplierCoreContext
import com.alvotro.manager.supplier.list.SupplierRepository
import database.DaoProviderRegistry
import datastore.TokenDataStore
import java.net.InetSocketAddress
import java.net.URI
import java.net.Socket
import network.retrofit.RetrofitClient
import okhttp3.OkHttpClient
import sync.SyncProvider

/**
 * 全模块统一初始化：探测服务地址、注册数据库 DAO，并集中完成各 <Core>Context 的注入。
 */
object ContextInit {

    private const val TAG = "ContextInit"

    /**
     * Runs on the calling thread and can block it for up to one second while the LAN probe waits.
     */
    fun init(app: Application, syncProvider: SyncProvider) {
        // If LAN_BASE_URL has no explicit port, lan.port is -1. InetSocketAddress then throws
        // inside isReachable, which returns false, so the tunnel URL is chosen.
        val lan = URI(Config.LAN_BASE_URL)
        val baseUrl = if (isReachable(lan.host, lan.port)) {
            Config.LAN_BASE_URL
        } else {
            Config.API_BASE_URL
        }
        Log.d(TAG, "网络探测: LAN=${Config.LAN_BASE_URL}, tunnel=${Config.API_BASE_URL}, 选择=$baseUrl")
        // Set before any createService call further down in this method.
        RetrofitClient.setBaseUrl(baseUrl)
        // 路由表初始化
        RouterInit.init()
        // --- 数据库与 DAO 注册 ---
        val db = AppDatabase.getInstance(app)
        // The registry receives the same database instance that the repositories below use.
        DaoProviderRegistry.init(db)
        // Each DAO field holds a factory that resolves AppDatabase from the caller's context on
        // every call, not a DAO captured here.
        SupplierCoreContext.dao         = { ctx -> AppDatabase.getInstance(ctx).supplierDao() }
        PigGradeCoreContext.dao         = { ctx -> AppDatabase.getInstance(ctx).pigGradeDao() }
        PurchaseCoreContext.dao         = { ctx -> AppDatabase.getInstance(ctx).purchaseDao() }
        CustomerCoreContext.dao         = { ctx -> AppDatabase.getInstance(ctx).customerDao() }
        CarcassGradeCoreContext.dao     = { ctx -> AppDatabase.getInstance(ctx).carcassGradeDao() }
        FleetCoreContext.fleetDao       = { ctx -> AppDatabase.getInstance(ctx).fleetDao() }
        FleetCoreContext.driverDao      = { ctx -> AppDatabase.getInstance(ctx).driverDao() }
        FleetCoreContext.vehicleDao     = { ctx -> AppDatabase.getInstance(ctx).vehicleDao() }
        AccountCoreContext.dao          = { ctx -> AppDatabase.getInstance(ctx).accountDao() }
        // Unlike its neighbours, the message context gets ready objects: the message DAO, a new
        // OkHttpClient and Gson, and the probed base URL.
        MessageCoreContext.init(app, AppDatabase.getInstance(app).messageDao(), OkHttpClient(), Gson(), baseUrl)
        ByproductCategoryCoreContext.dao = { ctx -> AppDatabase.getInstance(ctx).byproductCategoryDao() }
        SalesmanCoreContext.dao         = { ctx -> AppDatabase.getInstance(ctx).salesmanDao() }
        AuditCoreContext.dao            = { ctx -> AppDatabase.getInstance(ctx).auditDao() }
        AuditCoreContext.queryDao       = { ctx -> AppDatabase.getInstance(ctx).auditQueryDao() }
        // The overview context shares customerDao with CustomerCoreContext; both resolve to the
        // same DAO method.
        OverviewCoreContext.customerDao = { ctx -> AppDatabase.getInstance(ctx).customerDao() }
        OverviewCoreContext.salesDao    = { ctx -> AppDatabase.getInstance(ctx).salesDao() }
        OverviewCoreContext.overviewDao = { ctx -> AppDatabase.getInstance(ctx).overviewDao() }

        // --- SplashCoreContext ---
        val manualSyncManager = ManualSyncModule.provideSyncManager(db)
        // This is the probed URL, either the LAN address or the tunnel address.
        SplashCoreContext.apiBaseUrl = baseUrl
        // Both sync lambdas capture the single manualSyncManager built from db, so every
        // splash-triggered sync goes through one manager.
        SplashCoreContext.syncAll = { manualSyncManager.syncAll() }
        SplashCoreContext.syncWithProgress = { onStage -> manualSyncManager.syncWithProgress(onStage) }
        // CLEAR_TASK with NEW_TASK removes the splash from the back stack,
        // overridePendingTransition(0, 0) suppresses the animation, and finish() closes the
        // calling activity.
        SplashCoreContext.navigateToMain = { activity ->
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
        // Login uses the same task-clearing, animation-free switch as the main-screen route.
        SplashCoreContext.navigateToLogin = { activity ->
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }

        // --- MainHomeCoreContext ---
        MainHomeCoreContext.overviewFragment = { OverviewFragment() }
        // Each factory call returns a new fragment instance, so the host decides when and how
        // often to create tabs.
        MainHomeCoreContext.businessFragment = { BusinessFragment() }
        MainHomeCoreContext.auditFragment    = { AuditFragment() }
        MainHomeCoreContext.mineFragment     = { MineFragment() }

        // --- BusinessCoreContext ---
        BusinessCoreContext.purchaseFragment = { PurchaseHomeFragment() }
        // Business tabs follow the same pattern: a new fragment per call.
        BusinessCoreContext.slaughterFragment = { SlaughterHomeFragment() }
        BusinessCoreContext.salesFragment = { SalesHomeFragment() }

        // --- MineCoreContext ---
        MineCoreContext.checkUpdate = { ctx ->
            val curVer = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
            AppUpdater.update_checkLatest(baseUrl, curVer)?.let { r ->
                MineCoreContext.UpdateResult(r.version, r.sizeText) { updCtx ->
                    AppUpdater.update_download(updCtx, baseUrl, r)
                }
            }
        }
        // checkUpdate above reads versionName (an empty string if null) and queries AppUpdater at
        // baseUrl. A null result means no update, so the lambda returns null. Otherwise it wraps
        // version, size text and a download action bound to that release. queryProgress forwards
        // the id unchanged.
        MineCoreContext.queryProgress = { ctx, qid -> AppUpdater.update_queryProgress(ctx, qid) }
        // Unlike the splash routes, logout keeps the default transition animation.
        MineCoreContext.navigateToLogin = { activity ->
            val intent = Intent(activity, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.finish()
        }

        // --- 数据层初始化 ---
        val supplierRepo = SupplierRepository.getInstance(db.supplierDao())
        // The return value is not kept here.
        SalesmanRepository.getInstance(db.salesmanDao())
        // Built directly rather than as a singleton; this instance is handed to PurchaseRepository
        // below.
        val pigGradeRepo = PigGradeRepository(
            RetrofitClient.createService(PigGradeApi::class.java),
            db.pigGradeDao())

        // init must run before AccountRepository.INSTANCE is read on the next statement.
        AccountRepository.init(
            db.accountDao(),
            RetrofitClient.createService(AccountApiService::class.java))
        AccountCoreContext.repository = AccountRepository.INSTANCE

        // Depends on supplierRepo and pigGradeRepo from above, and gets its own TokenDataStore
        // plus a sync plugin from the same db.
        PurchaseRepository.init(
            RetrofitClient.createService(PurchaseApiService::class.java),
            db.purchaseDao(), supplierRepo, pigGradeRepo, TokenDataStore(app),
            ManualSyncModule.providePurchaseSyncPlugin(db))

        // Slaughter reads purchase, carcass-grade and byproduct-category DAOs alongside its own,
        // with its own sync plugin.
        SlaughterRepository.init(
            db.slaughterDao(), db.purchaseDao(), db.carcassGradeDao(), db.byproductCategoryDao(),
            ManualSyncModule.provideSlaughterSyncPlugin(db))

        // SalesRepository 初始化
        SalesRepository.init(
            db.salesDao(), TokenDataStore(app))

        // --- Debug server init（仅当 debug-server 模块存在时启动） ---
        try {
            // Only ClassNotFoundException is caught. A missing start method, or an exception
            // thrown by start, propagates out of init.
            val cls = Class.forName("com.alvotro.manager.debug.server.DebugServerInit")
            val m = cls.getMethod("start", SupportSQLiteDatabase::class.java)
            m.invoke(null, db.openHelper.readableDatabase)
        } catch (_: ClassNotFoundException) { /* debug-server 模块不存在，跳过 */ }
    }

    /**
     * Opens a TCP connection with a 1000 ms timeout. Any exception, including a bad port or an
     * unresolvable host, yields false.
     */
    private fun isReachable(host: String, port: Int): Boolean {
        // The current thread policy is saved so the finally block can restore it whatever the
        // outcome.
        val oldPolicy = StrictMode.getThreadPolicy()
        return try {
            // Network access is allowed on this thread just for the probe, so a policy that
            // detects network calls does not flag the connect.
            StrictMode.setThreadPolicy(
                StrictMode.ThreadPolicy.Builder().permitNetwork().build()
            )
            // use closes the socket after a successful connect; only whether the connect succeeded
            // matters.
            Socket().use {
                it.connect(InetSocketAddress(host, port), 1000)
            }
            true
        } catch (_: Exception) {
            false
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }
}
