/*
 * Rebuilds six tables so that weight and money columns change from REAL to INTEGER fixed-point
 * values: weights are stored in thousandths and money in hundredths. Counts such as quantity and
 * headCount are copied unchanged. Each table goes through the same create, scaled copy, drop and
 * rename sequence. purchase_orders and payment_records were already rebuilt by the previous
 * migration, so their dateMs columns are copied as they stand. The new tables add defaults such as
 * dirty 1 and version 0; these apply only to later inserts that omit those columns, and copied
 * rows keep their own values.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration 30 → 31：6 张表的小数业务字段 → INTEGER。
 *
 *  - **重量** ×1000 ROUND 后存 INTEGER
 *  - **金额** ×100 ROUND 后存 INTEGER（分）
 *  - **数量** 保持原类型 REAL
 *
 * 涉及表 6 张：
 *  purchase_orders / payment_records / slaughter_plans / slaughter_records /
 *  byproduct_records / account_transactions
 */
val MIGRATION_30_31 = object : Migration(30, 31) {
    // The six blocks are independent, because each reads and writes only its own table, so their
    // order does not change the resulting data.
    override fun migrate(db: SupportSQLiteDatabase) {
        // ---------- 1. purchase_orders ----------
        db.execSQL(
            """CREATE TABLE purchase_orders_new (
  id TEXT NOT NULL,
  orderNo TEXT NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  time TEXT NOT NULL,
  supplierName TEXT NOT NULL,
  supplierId TEXT NOT NULL,
  status TEXT NOT NULL,
  headCount INTEGER NOT NULL DEFAULT 0,
  totalWeight INTEGER NOT NULL DEFAULT 0,
  totalPrice INTEGER NOT NULL DEFAULT 0,
  paidAmount INTEGER NOT NULL DEFAULT 0,
  carcassWeight INTEGER NOT NULL DEFAULT 0,
  pigNo TEXT NOT NULL DEFAULT '',
  basicInfoDone INTEGER NOT NULL DEFAULT 0,
  weighingDone INTEGER NOT NULL DEFAULT 0,
  slaughterDone INTEGER NOT NULL DEFAULT 0,
  paymentDone INTEGER NOT NULL DEFAULT 0,
  hidden INTEGER NOT NULL DEFAULT 0,
  version INTEGER NOT NULL DEFAULT 0,
  dirty INTEGER NOT NULL DEFAULT 1,
  syncAt INTEGER,
  createdAt INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(id)
)"""
        )
        // ROUND comes before CAST because a product can land just below a whole number. As a
        // double, 19.99 × 100 is 1998.9999999999998: CAST alone would truncate it to 1998, while
        // ROUND first gives 1999. A weight of 123.4567 becomes 123456.7, which rounds to 123457.
        db.execSQL(
            """INSERT INTO purchase_orders_new
  (id, orderNo, dateMs, time, supplierName, supplierId, status,
   headCount, totalWeight, totalPrice, paidAmount, carcassWeight,
   pigNo, basicInfoDone, weighingDone, slaughterDone, paymentDone,
   hidden, version, dirty, syncAt, createdAt)
SELECT
  id, orderNo, dateMs, time, supplierName, supplierId, status,
  headCount,
  CAST(ROUND(totalWeight * 1000) AS INTEGER),
  CAST(ROUND(totalPrice * 100) AS INTEGER),
  CAST(ROUND(paidAmount * 100) AS INTEGER),
  CAST(ROUND(carcassWeight * 1000) AS INTEGER),
  pigNo, basicInfoDone, weighingDone, slaughterDone, paymentDone,
  hidden, version, dirty, syncAt, createdAt
FROM purchase_orders"""
        )
        db.execSQL("DROP TABLE purchase_orders")
        // The rename must come after the drop, because the old name is free only once
        // purchase_orders is gone.
        db.execSQL("ALTER TABLE purchase_orders_new RENAME TO purchase_orders")

        // ---------- 2. payment_records ----------
        db.execSQL(
            """CREATE TABLE payment_records_new (
  id TEXT NOT NULL,
  orderId TEXT NOT NULL,
  amount INTEGER NOT NULL DEFAULT 0,
  fee INTEGER NOT NULL DEFAULT 0,
  accountId TEXT NOT NULL,
  accountName TEXT NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL DEFAULT '',
  version INTEGER NOT NULL DEFAULT 0,
  dirty INTEGER NOT NULL DEFAULT 1,
  createdAt INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(id)
)"""
        )
        // fee is scaled by 100 like amount, so both stay in the same unit. A fee of 0.5 becomes 50
        // and an amount of 1200.75 becomes 120075.
        db.execSQL(
            """INSERT INTO payment_records_new
  (id, orderId, amount, fee, accountId, accountName,
   dateMs, remark, version, dirty, createdAt)
SELECT
  id, orderId,
  CAST(ROUND(amount * 100) AS INTEGER),
  CAST(ROUND(fee * 100) AS INTEGER),
  accountId, accountName,
  dateMs, remark, version, dirty, createdAt
FROM payment_records"""
        )
        db.execSQL("DROP TABLE payment_records")
        db.execSQL("ALTER TABLE payment_records_new RENAME TO payment_records")

        // ---------- 3. slaughter_plans ----------
        db.execSQL(
            """CREATE TABLE slaughter_plans_new (
  id TEXT NOT NULL,
  orderId TEXT NOT NULL,
  weighingRecordId TEXT NOT NULL,
  groupName TEXT NOT NULL,
  plannedDateOffset INTEGER NOT NULL,
  headCount INTEGER NOT NULL,
  weight INTEGER NOT NULL DEFAULT 0,
  deductionsJson TEXT NOT NULL DEFAULT '[]',
  version INTEGER NOT NULL DEFAULT 0,
  dirty INTEGER NOT NULL DEFAULT 1,
  createdAt INTEGER NOT NULL DEFAULT 0,
  updatedAt INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(id)
)"""
        )
        // plannedDateOffset and headCount are already integers and pass through unchanged. Only
        // weight is scaled, so 0.25 becomes 250.
        db.execSQL(
            """INSERT INTO slaughter_plans_new
  (id, orderId, weighingRecordId, groupName, plannedDateOffset,
   headCount, weight, deductionsJson, version, dirty, createdAt, updatedAt)
SELECT
  id, orderId, weighingRecordId, groupName, plannedDateOffset,
  headCount,
  CAST(ROUND(weight * 1000) AS INTEGER),
  deductionsJson, version, dirty, createdAt, updatedAt
FROM slaughter_plans"""
        )
        // The drop runs only after the copy, so from here on the scaled weights are the only
        // remaining copy of these rows.
        db.execSQL("DROP TABLE slaughter_plans")
        db.execSQL("ALTER TABLE slaughter_plans_new RENAME TO slaughter_plans")

        // ---------- 4. slaughter_records ----------
        db.execSQL(
            """CREATE TABLE slaughter_records_new (
  id TEXT NOT NULL,
  slaughter_plan_id TEXT NOT NULL,
  sequence_no INTEGER NOT NULL,
  carcass_grade_id TEXT NOT NULL DEFAULT '',
  carcass_grade_name TEXT NOT NULL DEFAULT '',
  weight INTEGER NOT NULL DEFAULT 0,
  photos_json TEXT NOT NULL DEFAULT '[]',
  deductions_json TEXT NOT NULL DEFAULT '[]',
  version INTEGER NOT NULL DEFAULT 0,
  dirty INTEGER NOT NULL DEFAULT 1,
  created_at INTEGER NOT NULL DEFAULT 0,
  updated_at INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(id)
)"""
        )
        // A NULL weight would stay NULL through ROUND and CAST and then fail the NOT NULL weight
        // column. Every source row therefore needs a weight for this insert to succeed.
        db.execSQL(
            """INSERT INTO slaughter_records_new
  (id, slaughter_plan_id, sequence_no, carcass_grade_id, carcass_grade_name,
   weight, photos_json, deductions_json, version, dirty, created_at, updated_at)
SELECT
  id, slaughter_plan_id, sequence_no, carcass_grade_id, carcass_grade_name,
  CAST(ROUND(weight * 1000) AS INTEGER),
  photos_json, deductions_json, version, dirty, created_at, updated_at
FROM slaughter_records"""
        )
        db.execSQL("DROP TABLE slaughter_records")
        db.execSQL("ALTER TABLE slaughter_records_new RENAME TO slaughter_records")

        // ---------- 5. byproduct_records ----------
        db.execSQL(
            """CREATE TABLE byproduct_records_new (
  id TEXT NOT NULL,
  slaughter_record_id TEXT NOT NULL,
  category_id INTEGER NOT NULL,
  category_name TEXT NOT NULL DEFAULT '',
  grade TEXT NOT NULL DEFAULT '',
  quantity REAL NOT NULL DEFAULT 0,
  weight INTEGER NOT NULL DEFAULT 0,
  deductions_json TEXT NOT NULL DEFAULT '[]',
  created_at INTEGER NOT NULL DEFAULT 0,
  PRIMARY KEY(id)
)"""
        )
        // quantity stays REAL and is copied as is, which keeps fractional quantities intact; only
        // weight is scaled.
        db.execSQL(
            """INSERT INTO byproduct_records_new
  (id, slaughter_record_id, category_id, category_name, grade,
   quantity, weight, deductions_json, created_at)
SELECT
  id, slaughter_record_id, category_id, category_name, grade,
  quantity,
  CAST(ROUND(weight * 1000) AS INTEGER),
  deductions_json, created_at
FROM byproduct_records"""
        )
        db.execSQL("DROP TABLE byproduct_records")
        db.execSQL("ALTER TABLE byproduct_records_new RENAME TO byproduct_records")

        // ---------- 6. account_transactions ----------
        db.execSQL(
            """CREATE TABLE account_transactions_new (
  id TEXT NOT NULL,
  accountId TEXT NOT NULL,
  amount INTEGER NOT NULL DEFAULT 0,
  direction TEXT NOT NULL,
  type TEXT NOT NULL,
  relatedId TEXT,
  time INTEGER NOT NULL,
  remark TEXT NOT NULL,
  lastModified INTEGER NOT NULL DEFAULT 0,
  isSynced INTEGER NOT NULL DEFAULT 0,
  serverId TEXT,
  PRIMARY KEY(id)
)"""
        )
        // amount gets the same hundredths scaling as the payment tables, so a stored -12.5 becomes
        // -1250. relatedId and serverId remain nullable, so their NULLs copy through unchanged.
        db.execSQL(
            """INSERT INTO account_transactions_new
  (id, accountId, amount, direction, type, relatedId,
   time, remark, lastModified, isSynced, serverId)
SELECT
  id, accountId,
  CAST(ROUND(amount * 100) AS INTEGER),
  direction, type, relatedId,
  time, remark, lastModified, isSynced, serverId
FROM account_transactions"""
        )
        db.execSQL("DROP TABLE account_transactions")
        // After this rename all six tables hold INTEGER weights and amounts. Reading them back as
        // decimals means dividing weights by 1000 and money by 100.
        db.execSQL("ALTER TABLE account_transactions_new RENAME TO account_transactions")
    }
}
