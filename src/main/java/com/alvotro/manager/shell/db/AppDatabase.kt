/*
 * Acts as the shell's shared Room database and hands out DAOs to modules through DaoProvider.
 * PigApplication gets it through getInstance and passes it to the manual sync manager. Other code
 * asks getDao for a DAO class and gets the result of the matching abstract accessor. Upgrades of
 * older files rely on the Migration objects registered in getInstance.
 */
package com.alvotro.manager.shell.db

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.db.AuditQueryDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.message.core.db.MessageDao
import com.alvotro.manager.overview.db.OverviewDao
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.sales.core.db.SalesFleetDao
import com.alvotro.manager.sales.core.db.SalesSalesmanDao
import com.alvotro.manager.sales.core.db.SalesSyncDao
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.slaughter.core.db.SlaughterDao
import com.alvotro.manager.supplier.db.SupplierDao

import database.DaoProvider

/**
 * 主数据库, 按 DAO 类型向各模块提供 DAO, 并注册 v10 到 v35 的全部 Migration。
 */
abstract class AppDatabase : RoomDatabase(), DaoProvider {

    /**
     * Dispatch uses exact Class equality over 21 branches, so getDao(SalesSyncDao::class.java)
     * returns salesSyncDao(). The unchecked cast holds because each branch returns the type it
     * matched. Any class without a branch, including a subclass of a listed DAO, throws
     * IllegalArgumentException with that class name. A newly added DAO therefore needs both an
     * accessor and a branch here.
     */
    override fun <T> getDao(daoClass: Class<T>): T = when (daoClass) {
        AccountDao::class.java -> accountDao() as T
        PigGradeDao::class.java -> pigGradeDao() as T
        CarcassGradeDao::class.java -> carcassGradeDao() as T
        PurchaseDao::class.java -> purchaseDao() as T
        PurchaseSupplierDao::class.java -> purchaseSupplierDao() as T
        SupplierDao::class.java -> supplierDao() as T
        CustomerDao::class.java -> customerDao() as T
        FleetDao::class.java -> fleetDao() as T
        DriverDao::class.java -> driverDao() as T
        VehicleDao::class.java -> vehicleDao() as T
        ByProductCategoryDao::class.java -> byproductCategoryDao() as T
        SlaughterDao::class.java -> slaughterDao() as T
        SalesmanDao::class.java -> salesmanDao() as T
        SalesDao::class.java -> salesDao() as T
        SalesFleetDao::class.java -> salesFleetDao() as T
        SalesSalesmanDao::class.java -> salesSalesmanDao() as T
        SalesSyncDao::class.java -> salesSyncDao() as T
        AuditDao::class.java -> auditDao() as T
        AuditQueryDao::class.java -> auditQueryDao() as T
        OverviewDao::class.java -> overviewDao() as T
        MessageDao::class.java -> messageDao() as T
        else -> throw IllegalArgumentException("Unknown DAO class: ${daoClass.name}")
    }

    /**
     * An accessor is reachable through getDao only when a branch above names its DAO class. Each
     * of the 21 accessors currently has one.
     */
    abstract fun accountDao(): AccountDao
    abstract fun pigGradeDao(): PigGradeDao
    abstract fun carcassGradeDao(): CarcassGradeDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun purchaseSupplierDao(): PurchaseSupplierDao
    abstract fun supplierDao(): SupplierDao
    abstract fun customerDao(): CustomerDao
    abstract fun fleetDao(): FleetDao
    abstract fun driverDao(): DriverDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun byproductCategoryDao(): ByProductCategoryDao
    abstract fun slaughterDao(): SlaughterDao
    abstract fun salesmanDao(): SalesmanDao
    abstract fun salesDao(): SalesDao
    abstract fun salesFleetDao(): SalesFleetDao
    abstract fun salesSalesmanDao(): SalesSalesmanDao
    abstract fun salesSyncDao(): SalesSyncDao
    abstract fun auditDao(): AuditDao
    abstract fun auditQueryDao(): AuditQueryDao
    abstract fun overviewDao(): OverviewDao
    abstract fun messageDao(): MessageDao

    companion object {
        /**
         * com.alvotro.manager.shell.database.AppDatabase uses the same name, so both classes point
         * at one database file.
         */
        private const val DATABASE_NAME = "pig_manager.db"

        /**
         * Volatile, so the unlocked read in getInstance sees an instance published by another
         * thread only after it is fully built.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * The unlocked read serves every call after the first. The repeat check inside
         * synchronized stops two racing first callers from each building a database. Using
         * applicationContext keeps the singleton from holding an Activity. Room chains the
         * registered migrations by the start and end versions each one declares and runs them in
         * order. There is no destructive fallback, so if a file's version has no registered path,
         * Room throws IllegalStateException when the database is first opened.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME,
                )
                    .addMigrations(
                        MIGRATION_10_11,
                        MIGRATION_11_12,
                        MIGRATION_12_13,
                        MIGRATION_13_14,
                        MIGRATION_14_15,
                        MIGRATION_15_16,
                        MIGRATION_16_17,
                        MIGRATION_17_18,
                        MIGRATION_18_19,
                        MIGRATION_19_20,
                        MIGRATION_20_21,
                        MIGRATION_21_22,
                        MIGRATION_22_23,
                        MIGRATION_23_24,
                        MIGRATION_24_25,
                        MIGRATION_25_26,
                        MIGRATION_26_27,
                        MIGRATION_27_28,
                        MIGRATION_28_29,
                        MIGRATION_29_30,
                        MIGRATION_30_31,
                        MIGRATION_31_32,
                        MIGRATION_32_33,
                        MIGRATION_33_34,
                        MIGRATION_34_35,
                    )
                    .build().also { INSTANCE = it }
            }
        }
    }
}
