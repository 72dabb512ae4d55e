package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** 数据库迁移 v23 → v24：仅升级版本号，表结构不变 */
val MIGRATION_23_24 = object : Migration(23, 24) {
    // Kept so Room has a path from 23 to 24 even though the schema doesn't change.
    override fun migrate(db: SupportSQLiteDatabase) {
        // 数据库 schema 无变化，无需执行 SQL
    }
}
