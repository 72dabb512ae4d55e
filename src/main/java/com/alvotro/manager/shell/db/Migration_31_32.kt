package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration 31 → 32：audit_days 加场地费字段。
 *
 *  - `venue_fee_formula` TEXT DEFAULT '' — 表达式源码
 *  - `venue_fee` INTEGER DEFAULT 0 — 场地费金额
 */
val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite accepts ADD COLUMN NOT NULL only with a non-null default, so existing rows
        // receive '' and 0.
        db.execSQL("ALTER TABLE audit_days ADD COLUMN venue_fee_formula TEXT NOT NULL DEFAULT ''")
        db.execSQL("ALTER TABLE audit_days ADD COLUMN venue_fee INTEGER NOT NULL DEFAULT 0")
    }
}
