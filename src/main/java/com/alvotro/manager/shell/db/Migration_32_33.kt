/*
 * Moves the schema from version 32 to 33. It adds a payment table for custom fees, seeds that
 * table from existing fee rows, and adds fee and remark columns to account transfers.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val MIGRATION_32_33 = object : Migration(32, 33) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This table must exist before the INSERT below fills it.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS audit_custom_fee_payments (
              id TEXT NOT NULL PRIMARY KEY,
              fee_id TEXT NOT NULL,
              audit_day_id TEXT NOT NULL,
              account_id INTEGER NOT NULL DEFAULT 0,
              account_name TEXT NOT NULL DEFAULT '',
              amount INTEGER NOT NULL DEFAULT 0,
              service_fee INTEGER NOT NULL DEFAULT 0,
              remark TEXT NOT NULL DEFAULT '',
              version INTEGER NOT NULL DEFAULT 0,
              is_dirty INTEGER NOT NULL DEFAULT 1
            )
            """.trimIndent()
        )
        // Copies one payment for each fee whose amount is above zero, with fee_id set to that
        // fee's id and a fresh id of 32 hex digits made from 16 random bytes. account_id and
        // account_name take their defaults, 0 and ''.
        db.execSQL(
            """
            INSERT INTO audit_custom_fee_payments (id, fee_id, audit_day_id, amount, service_fee, remark, version, is_dirty)
            SELECT hex(randomblob(16)), id, audit_day_id, amount, 0, '', version, is_dirty
            FROM audit_custom_fees
            WHERE amount > 0
            """.trimIndent()
        )
        db.execSQL("ALTER TABLE audit_account_transfers ADD COLUMN service_fee INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE audit_account_transfers ADD COLUMN remark TEXT NOT NULL DEFAULT ''")
    }
}
