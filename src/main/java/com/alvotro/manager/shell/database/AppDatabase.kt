/*
 * Provides module DAOs by class through DaoProvider and keeps one process-wide Room database.
 * Callers go through getInstance, which builds the database once with two upgrade steps starting
 * at version 10. getDao then maps each requested DAO class to its matching abstract accessor.
 */
package com.alvotro.manager.shell.database

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.supplier.db.SupplierDao

import database.DaoProvider

/**
 * 主数据库。
 *
 * 版本历史：
 * - v11：添加 purchase_orders.hidden 列
 * - v12：新增 quarantine_records
 *
 * 无法迁移时回退为破坏性重建。
 */
abstract class AppDatabase : RoomDatabase(), DaoProvider {

    /**
     * Matches by exact Class equality, so getDao(SupplierDao::class.java) returns supplierDao().
     * The unchecked cast holds because each branch returns the type it matched. A class with no
     * branch throws IllegalArgumentException naming that class, and so does a subclass of a listed
     * DAO.
     */
    override fun <T> getDao(daoClass: Class<T>): T = when (daoClass) {
        AccountDao::class.java -> accountDao() as T
        PigGradeDao::class.java -> pigGradeDao() as T
        CarcassGradeDao::class.java -> carcassGradeDao() as T
        PurchaseDao::class.java -> purchaseDao() as T
        SupplierDao::class.java -> supplierDao() as T
        CustomerDao::class.java -> customerDao() as T
        FleetDao::class.java -> fleetDao() as T
        DriverDao::class.java -> driverDao() as T
        VehicleDao::class.java -> vehicleDao() as T
        ByProductCategoryDao::class.java -> byproductCategoryDao() as T
        else -> throw IllegalArgumentException("Unknown DAO class: ${daoClass.name}")
    }

    abstract fun accountDao(): AccountDao
    abstract fun pigGradeDao(): PigGradeDao
    abstract fun carcassGradeDao(): CarcassGradeDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun supplierDao(): SupplierDao
    abstract fun customerDao(): CustomerDao
    abstract fun fleetDao(): FleetDao
    abstract fun driverDao(): DriverDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun byproductCategoryDao(): ByProductCategoryDao

    companion object {
        /**
         * com.alvotro.manager.shell.db.AppDatabase uses the same file name, so both classes
         * resolve to one database file.
         */
        private const val DATABASE_NAME = "pig_manager.db"

        /**
         * Volatile, so the unlocked read in getInstance sees an instance published by another
         * thread only after it is fully built.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * SQLite needs a default to add a NOT NULL column, so every existing purchase_orders row
         * gets hidden = 0.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE purchase_orders ADD COLUMN hidden INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * IF NOT EXISTS lets this step succeed if the table already exists. Room checks migrated
         * tables against their entities, so these column types and nullability must match. dirty
         * defaults to 1, while the other integers default to 0 and the text columns to ''.
         */
        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS quarantine_records (\n" +
                        "  id TEXT NOT NULL PRIMARY KEY,\n" +
                        "  orderId TEXT NOT NULL DEFAULT '',\n" +
                        "  certNo TEXT NOT NULL DEFAULT '',\n" +
                        "  unit TEXT NOT NULL DEFAULT '',\n" +
                        "  inspector TEXT NOT NULL DEFAULT '',\n" +
                        "  inspectedDate TEXT NOT NULL DEFAULT '',\n" +
                        "  expiryDate TEXT NOT NULL DEFAULT '',\n" +
                        "  photoPath TEXT NOT NULL DEFAULT '',\n" +
                        "  version INTEGER NOT NULL DEFAULT 0,\n" +
                        "  dirty INTEGER NOT NULL DEFAULT 1,\n" +
                        "  createdAt INTEGER NOT NULL DEFAULT 0\n" +
                        ")"
                )
            }
        }

        /**
         * The repeat check inside synchronized stops two racing first callers from both building a
         * database. Upgrading a version-10 file to 12 runs MIGRATION_10_11 and then
         * MIGRATION_11_12. A file below 10 has no registered path, so the fallback drops and
         * recreates its tables.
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
                    )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
