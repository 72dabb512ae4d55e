/*
 * Wipes and recreates the five reconciliation tables in the step from schema 25 to 26, so any rows
 * already stored in them are lost. All five drops run before any create. The definitions that
 * follow match those in MIGRATION_24_25 but use plain CREATE TABLE, which relies on the drops
 * having cleared each name.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** 版本25 → 版本26：删除并重建对账表 */
val MIGRATION_25_26 = object : Migration(25, 26) {
    // The drops need no particular order among themselves, because none of these tables declares a
    // foreign key.
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF EXISTS lets each drop pass when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS audit_days")
        db.execSQL("DROP TABLE IF EXISTS audit_custom_fees")
        db.execSQL("DROP TABLE IF EXISTS audit_account_transfers")
        db.execSQL("DROP TABLE IF EXISTS audit_account_opening_balances")
        db.execSQL("DROP TABLE IF EXISTS audit_months")
        // Without IF NOT EXISTS, this create throws if audit_days still exists, so it depends on
        // the drop above.
        db.execSQL("""CREATE TABLE audit_days (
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
        // The child tables again refer to days only through an unconstrained audit_day_id text
        // value.
        db.execSQL("""CREATE TABLE audit_custom_fees (
        id TEXT NOT NULL PRIMARY KEY,
        audit_day_id TEXT NOT NULL,
        name TEXT NOT NULL DEFAULT '',
        amount INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        db.execSQL("""CREATE TABLE audit_account_transfers (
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
        db.execSQL("""CREATE TABLE audit_account_opening_balances (
        id TEXT NOT NULL PRIMARY KEY,
        audit_day_id TEXT NOT NULL,
        account_id INTEGER NOT NULL DEFAULT 0,
        account_name TEXT NOT NULL DEFAULT '',
        balance INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )""")
        // Month rows carry version and is_dirty like the day tables, with is_dirty starting at 1
        // for new rows.
        db.execSQL("""CREATE TABLE audit_months (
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
