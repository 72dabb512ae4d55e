package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 版本 26 → 版本 27：客户账期字段
 *
 * 为 customers 表新增 paymentTermDays 列，默认值 30 天。
 */
val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Every existing customer gets 30. The column name is camelCase, unlike the snake_case
        // columns elsewhere.
        db.execSQL(
            "ALTER TABLE customers ADD COLUMN paymentTermDays INTEGER NOT NULL DEFAULT 30"
        )
    }
}
