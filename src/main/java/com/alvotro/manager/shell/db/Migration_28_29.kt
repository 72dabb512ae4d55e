/*
 * Rebuilds the purchase_orders, payment_records and quarantine_records tables so that their text
 * day strings become integer millisecond columns. Each table goes through the same four statements
 * in turn: create, copy, drop, rename. A table's copy must run before its old table is dropped,
 * because the drop discards the only source rows. Each execSQL call runs in order, so a statement
 * that fails stops migrate at that point and the statements after it are not run.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration 28 → 29：购进 / 付款 / 检疫证 三个模块的日期字段
 * `String "yyyy-MM-dd"` → `Long` 毫秒时间戳。
 *
 * 策略：SQLite 不直接支持 CHANGE COLUMN 类型，需重建表：
 * 1. 创建新表结构（日期改为 INTEGER 字段）
 * 2. 把旧表数据 INSERT INTO 新表，其中 dateMs / inspectedDateMs / expiryDateMs 用
 *    `CASE WHEN x != '' THEN (strftime('%s', x) * 1000) ELSE 0 END` 转毫秒
 * 3. DROP 旧表 + RENAME TABLE 新表名
 *
 * 老数据里 "" 值转成 0 而非 null。
 */
val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // ---------- purchase_orders ----------
        db.execSQL(
            """CREATE TABLE purchase_orders_new (
  id TEXT NOT NULL,
  orderNo TEXT NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  time TEXT NOT NULL,
  supplierName TEXT NOT NULL,
  supplierId TEXT NOT NULL,
  status TEXT NOT NULL,
  headCount INTEGER NOT NULL,
  totalWeight REAL NOT NULL,
  totalPrice REAL NOT NULL,
  paidAmount REAL NOT NULL,
  carcassWeight REAL NOT NULL,
  pigNo TEXT NOT NULL,
  basicInfoDone INTEGER NOT NULL,
  weighingDone INTEGER NOT NULL,
  slaughterDone INTEGER NOT NULL,
  paymentDone INTEGER NOT NULL,
  hidden INTEGER NOT NULL,
  version INTEGER NOT NULL,
  dirty INTEGER NOT NULL,
  syncAt INTEGER,
  createdAt INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // strftime('%s', day) reads a yyyy-MM-dd string as UTC midnight and returns the seconds as
        // text, which the multiply turns into a number. A day string one day after the epoch gives
        // 86400, so 86400000 is stored. A NULL date fails the != test and also lands on 0.
        db.execSQL(
            """INSERT INTO purchase_orders_new
  (id, orderNo, dateMs, time, supplierName, supplierId, status,
   headCount, totalWeight, totalPrice, paidAmount, carcassWeight, pigNo,
   basicInfoDone, weighingDone, slaughterDone, paymentDone,
   hidden, version, dirty, syncAt, createdAt)
SELECT
  id, orderNo,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  time, supplierName, supplierId, status,
  headCount, totalWeight, totalPrice, paidAmount, carcassWeight, pigNo,
  basicInfoDone, weighingDone, slaughterDone, paymentDone,
  hidden, version, dirty, syncAt, createdAt
FROM purchase_orders"""
        )
        // The old table must go before the rename, because purchase_orders_new cannot take a name
        // that is still in use.
        db.execSQL("DROP TABLE purchase_orders")
        db.execSQL("ALTER TABLE purchase_orders_new RENAME TO purchase_orders")

        // ---------- payment_records ----------
        db.execSQL(
            """CREATE TABLE payment_records_new (
  id TEXT NOT NULL,
  orderId TEXT NOT NULL,
  amount REAL NOT NULL,
  fee REAL NOT NULL,
  accountId TEXT NOT NULL,
  accountName TEXT NOT NULL,
  dateMs INTEGER NOT NULL DEFAULT 0,
  remark TEXT NOT NULL,
  version INTEGER NOT NULL,
  dirty INTEGER NOT NULL,
  createdAt INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // A non-empty string that strftime cannot parse as a date yields NULL. An explicitly
        // inserted NULL breaks the NOT NULL constraint on dateMs instead of falling back to
        // DEFAULT 0, so the insert fails.
        db.execSQL(
            """INSERT INTO payment_records_new
  (id, orderId, amount, fee, accountId, accountName, dateMs, remark, version, dirty, createdAt)
SELECT
  id, orderId, amount, fee, accountId, accountName,
  CASE WHEN date != '' THEN (strftime('%s', date) * 1000) ELSE 0 END,
  remark, version, dirty, createdAt
FROM payment_records"""
        )
        db.execSQL("DROP TABLE payment_records")
        db.execSQL("ALTER TABLE payment_records_new RENAME TO payment_records")

        // ---------- quarantine_records ----------
        db.execSQL(
            """CREATE TABLE quarantine_records_new (
  id TEXT NOT NULL,
  orderId TEXT NOT NULL,
  certNo TEXT NOT NULL,
  unit TEXT NOT NULL,
  inspector TEXT NOT NULL,
  inspectedDateMs INTEGER NOT NULL DEFAULT 0,
  expiryDateMs INTEGER NOT NULL DEFAULT 0,
  photoPath TEXT NOT NULL,
  version INTEGER NOT NULL,
  dirty INTEGER NOT NULL,
  createdAt INTEGER NOT NULL,
  PRIMARY KEY(id)
)"""
        )
        // The two certificate dates go through separate CASE expressions, so an empty expiry
        // becomes 0 while the inspection day is still converted.
        db.execSQL(
            """INSERT INTO quarantine_records_new
  (id, orderId, certNo, unit, inspector, inspectedDateMs, expiryDateMs, photoPath, version, dirty, createdAt)
SELECT
  id, orderId, certNo, unit, inspector,
  CASE WHEN inspectedDate != '' THEN (strftime('%s', inspectedDate) * 1000) ELSE 0 END,
  CASE WHEN expiryDate != '' THEN (strftime('%s', expiryDate) * 1000) ELSE 0 END,
  photoPath, version, dirty, createdAt
FROM quarantine_records"""
        )
        db.execSQL("DROP TABLE quarantine_records")
        db.execSQL("ALTER TABLE quarantine_records_new RENAME TO quarantine_records")
    }
}
