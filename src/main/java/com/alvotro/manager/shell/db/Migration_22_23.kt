package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库迁移 22 → 23：销售订单提成方式字段
 *
 * 向 sales_commission_plans 新增 method 列，
 * 默认值为 BY_NET_WEIGHT（按净重提成）。
 */
val MIGRATION_22_23 = object : Migration(22, 23) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing plans get BY_NET_WEIGHT, and SQLite needs that default to add a NOT NULL
        // column.
        db.execSQL("ALTER TABLE sales_commission_plans ADD COLUMN method TEXT NOT NULL DEFAULT 'BY_NET_WEIGHT'")
    }
}
