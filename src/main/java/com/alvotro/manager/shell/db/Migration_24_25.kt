/*
 * Adds five empty tables for daily and monthly reconciliation in the step from schema 24 to 25.
 * They are a day record, three tables that each carry an audit_day_id, and a month record.
 * Money-like columns are INTEGER with default 0. Every table carries version and is_dirty, and
 * is_dirty defaults to 1, so rows inserted without it start out flagged.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** 版本24 → 版本25：新增月度对账和日核数相关表 */
val MIGRATION_24_25 = object : Migration(24, 25) {
    // IF NOT EXISTS turns each create into a no-op when the table is already present, which leaves
    // that table's existing columns as they are.
    override fun migrate(db: SupportSQLiteDatabase) {
        // Each fee formula is kept as text with a default expression beside an INTEGER amount
        // column that defaults to 0. wages_formula defaults to an empty string.
        db.execSQL("""CREATE TABLE IF NOT EXISTS audit_days (
        id TEXT NOT NULL PRIMARY KEY,
        note TEXT NOT NULL DEFAULT '',
        slaughter_fee_formula TEXT NOT NULL DEFAULT 's*25',
        slaughter_fee INTEGER NOT NULL DEFAULT 0,
        workshop1_fee_formula TEXT NOT NULL DEFAULT 'r(s,0,600)*12.5+r(s,600,1000)*7.5+r(s,1000)*3',
        workshop1_fee INTEGER NOT NULL DEFAULT 0,
        workshop2_fee_formula TEXT NOT NULL DEFAULT 's*16.5',
        workshop2_fee INTEGER NOT NULL DEFAULT 0,
        wages_formula TEXT NOT NULL DEFAULT '',
        wages INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        // audit_day_id is a plain TEXT column with no foreign key, so nothing in the schema
        // prevents fees whose day row is gone.
        db.execSQL("""CREATE TABLE IF NOT EXISTS audit_custom_fees (
        id TEXT NOT NULL PRIMARY KEY,
        audit_day_id TEXT NOT NULL,
        name TEXT NOT NULL DEFAULT '',
        amount INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        db.execSQL("""CREATE TABLE IF NOT EXISTS audit_account_transfers (
        id TEXT NOT NULL PRIMARY KEY,
        audit_day_id TEXT NOT NULL,
        from_account_id INTEGER NOT NULL DEFAULT 0,
        from_account_name TEXT NOT NULL DEFAULT '',
        to_account_id INTEGER NOT NULL DEFAULT 0,
        to_account_name TEXT NOT NULL DEFAULT '',
        amount INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        db.execSQL("""CREATE TABLE IF NOT EXISTS audit_account_opening_balances (
        id TEXT NOT NULL PRIMARY KEY,
        audit_day_id TEXT NOT NULL,
        account_id INTEGER NOT NULL DEFAULT 0,
        account_name TEXT NOT NULL DEFAULT '',
        balance INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        // Months stand alone, since no column links them to audit_days.
        db.execSQL("""CREATE TABLE IF NOT EXISTS audit_months (
        id TEXT NOT NULL PRIMARY KEY,
        note TEXT NOT NULL DEFAULT '',
        slaughter_fee_payment INTEGER NOT NULL DEFAULT 0,
        workshop1_fee_payment INTEGER NOT NULL DEFAULT 0,
        workshop2_fee_payment INTEGER NOT NULL DEFAULT 0,
        wages_payment INTEGER NOT NULL DEFAULT 0,
        shipping_fee INTEGER NOT NULL DEFAULT 0,
        venue_fee INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
    }
}
