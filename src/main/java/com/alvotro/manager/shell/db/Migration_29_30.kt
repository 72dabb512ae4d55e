/*
 * Rebuilds five sales tables so that each one replaces its text date column with an integer dateMs
 * holding milliseconds. Every table goes through the same create, copy, drop and rename sequence,
 * one table after another inside migrate. Each sequence touches only its own table. The other
 * columns keep their snake_case names, but the new day column is named dateMs.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration 29 → 30：销售相关 5 张表的 `date: String` → `dateMs: Long` 转换。
 *
 * 与 Migration 28→29 同法：SQLite 不支持 CHANGE COLUMN，需建新表 → INSERT SELECT (
 * `CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END` 把老 yyyy-MM-dd
 * 字符串转毫秒时间戳) → DROP 旧表 → RENAME 新表。
 */
val MIGRATION_29_30 = object : Migration(29, 30) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // ---------- 1. sales_orders ----------
        db.execSQL(
            """CREATE TABLE sales_orders_new (
  id TEXT NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  fleet_id INTEGER NOT NULL,
  fleet_name TEXT NOT NULL,
  driver_id INTEGER NOT NULL,
  driver_name TEXT NOT NULL,
  vehicle_id INTEGER NOT NULL,
  vehicle_no TEXT NOT NULL,
  salesman_id INTEGER NOT NULL,
  salesman_name TEXT NOT NULL,
  freight INTEGER NOT NULL,
  status TEXT NOT NULL,
  remark TEXT NOT NULL,
  created_at INTEGER NOT NULL,
  updated_at INTEGER NOT NULL,
  version INTEGER NOT NULL,
  is_dirty INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // Rows are matched to the new columns by position. The CASE sits second in the SELECT
        // because dateMs is second in the column list, and moving one without the other would put
        // values in the wrong columns.
        db.execSQL(
            """INSERT INTO sales_orders_new
  (id, dateMs, fleet_id, fleet_name, driver_id, driver_name,
   vehicle_id, vehicle_no, salesman_id, salesman_name,
   freight, status, remark, created_at, updated_at, version, is_dirty)
SELECT
  id,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  fleet_id, fleet_name, driver_id, driver_name,
  vehicle_id, vehicle_no, salesman_id, salesman_name,
  freight, status, remark, created_at, updated_at, version, is_dirty
FROM sales_orders"""
        )
        // DROP must come before the rename, because sales_orders_new cannot be renamed onto a name
        // the old table still holds.
        db.execSQL("DROP TABLE sales_orders")
        db.execSQL("ALTER TABLE sales_orders_new RENAME TO sales_orders")

        // ---------- 2. sales_payments ----------
        db.execSQL(
            """CREATE TABLE sales_payments_new (
  id TEXT NOT NULL,
  sales_order_id TEXT NOT NULL,
  customer_id INTEGER NOT NULL,
  customer_name TEXT NOT NULL,
  account_id INTEGER NOT NULL,
  account_name TEXT NOT NULL,
  amount INTEGER NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL,
  created_at INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // amount is already INTEGER here and is copied unchanged; only the day column is
        // transformed. An empty date becomes 0, the same value a NULL date gets, so the two cannot
        // be told apart afterwards.
        db.execSQL(
            """INSERT INTO sales_payments_new
  (id, sales_order_id, customer_id, customer_name, account_id, account_name,
   amount, dateMs, remark, created_at)
SELECT
  id, sales_order_id, customer_id, customer_name, account_id, account_name,
  amount,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  remark, created_at
FROM sales_payments"""
        )
        db.execSQL("DROP TABLE sales_payments")
        db.execSQL("ALTER TABLE sales_payments_new RENAME TO sales_payments")

        // ---------- 3. sales_freight_payments ----------
        db.execSQL(
            """CREATE TABLE sales_freight_payments_new (
  id TEXT NOT NULL,
  sales_order_id TEXT NOT NULL,
  account_id INTEGER NOT NULL,
  account_name TEXT NOT NULL,
  amount INTEGER NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL,
  created_at INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // The freight, deduction and commission payment tables share one column layout, so this
        // statement and the two that follow differ only in their table names.
        db.execSQL(
            """INSERT INTO sales_freight_payments_new
  (id, sales_order_id, account_id, account_name, amount, dateMs, remark, created_at)
SELECT
  id, sales_order_id, account_id, account_name, amount,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  remark, created_at
FROM sales_freight_payments"""
        )
        // After this drop the original date strings are gone. Getting a day back from dateMs means
        // taking its UTC day, because strftime read the strings as UTC.
        db.execSQL("DROP TABLE sales_freight_payments")
        db.execSQL("ALTER TABLE sales_freight_payments_new RENAME TO sales_freight_payments")

        // ---------- 4. sales_deduction_payments ----------
        db.execSQL(
            """CREATE TABLE sales_deduction_payments_new (
  id TEXT NOT NULL,
  sales_order_id TEXT NOT NULL,
  account_id INTEGER NOT NULL,
  account_name TEXT NOT NULL,
  amount INTEGER NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL,
  created_at INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // A day string two days after the epoch yields 172800 seconds here, so 172800000 is
        // stored.
        db.execSQL(
            """INSERT INTO sales_deduction_payments_new
  (id, sales_order_id, account_id, account_name, amount, dateMs, remark, created_at)
SELECT
  id, sales_order_id, account_id, account_name, amount,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  remark, created_at
FROM sales_deduction_payments"""
        )
        db.execSQL("DROP TABLE sales_deduction_payments")
        db.execSQL("ALTER TABLE sales_deduction_payments_new RENAME TO sales_deduction_payments")

        // ---------- 5. sales_commission_payments ----------
        db.execSQL(
            """CREATE TABLE sales_commission_payments_new (
  id TEXT NOT NULL,
  sales_order_id TEXT NOT NULL,
  account_id INTEGER NOT NULL,
  account_name TEXT NOT NULL,
  amount INTEGER NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL,
  created_at INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // As in every block, a non-empty date that strftime cannot parse becomes NULL. The NOT
        // NULL dateMs column rejects it, so the migration stops here and the later statements are
        // not run.
        db.execSQL(
            """INSERT INTO sales_commission_payments_new
  (id, sales_order_id, account_id, account_name, amount, dateMs, remark, created_at)
SELECT
  id, sales_order_id, account_id, account_name, amount,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  remark, created_at
FROM sales_commission_payments"""
        )
        db.execSQL("DROP TABLE sales_commission_payments")
        // This is the last rename. After it, all five sales tables carry dateMs and none of them
        // keeps a date column.
        db.execSQL("ALTER TABLE sales_commission_payments_new RENAME TO sales_commission_payments")
    }
}
