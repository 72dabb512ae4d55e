/*
 * Creates the quarantine_records table in one statement run by migrate, with every column except
 * id given a default.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration 27 → 28：新增检疫证表 quarantine_records。
 */
val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS makes this a no-op when the table already exists. An insert that leaves
        // columns out gets '' or 0 for them, and 1 for dirty.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS quarantine_records (
  id TEXT NOT NULL PRIMARY KEY,
  orderId TEXT NOT NULL DEFAULT '',
  certNo TEXT NOT NULL DEFAULT '',
  unit TEXT NOT NULL DEFAULT '',
  inspector TEXT NOT NULL DEFAULT '',
  inspectedDate TEXT NOT NULL DEFAULT '',
  expiryDate TEXT NOT NULL DEFAULT '',
  photoPath TEXT NOT NULL DEFAULT '',
  version INTEGER NOT NULL DEFAULT 0,
  dirty INTEGER NOT NULL DEFAULT 1,
  createdAt INTEGER NOT NULL DEFAULT 0
)"""
        )
    }
}
