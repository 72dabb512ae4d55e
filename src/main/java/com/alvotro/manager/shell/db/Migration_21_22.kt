package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库迁移 21 → 22：分离 grade_or_category_id/name
 *
 * 1. 向 sales_line_items 新增 category_id、category_name 列
 * 2. 将 BYPRODUCT/BYPRODUCT_AGENT 行的 grade_or_category 值迁移到 category 字段
 */
val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. 新增 category_id 和 category_name 列
        db.execSQL("ALTER TABLE sales_line_items ADD COLUMN category_id INTEGER NOT NULL DEFAULT 0")
        // SQLite requires a non-null default to add a NOT NULL column. Existing rows start at 0
        // and '' until the update below fills the byproduct rows and clears their grade columns.
        db.execSQL("ALTER TABLE sales_line_items ADD COLUMN category_name TEXT NOT NULL DEFAULT ''")

        // 2. 数据迁移：将 BYPRODUCT/BYPRODUCT_AGENT 的 grade 值迁移到 category
        db.execSQL("""UPDATE sales_line_items
          SET category_id = grade_or_category_id,
              category_name = grade_or_category_name,
              grade_or_category_id = 0,
              grade_or_category_name = ''
          WHERE type IN ('BYPRODUCT', 'BYPRODUCT_AGENT')""")
    }
}
