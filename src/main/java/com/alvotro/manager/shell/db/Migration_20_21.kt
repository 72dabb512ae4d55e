/*
 * Converts the sales tables from schema 20 to 21, turning money columns from REAL yuan into
 * INTEGER fen, and gross weight and rate_per_kg into INTEGER thousandths. SQLite cannot change a
 * column's type in place, so each table is rebuilt the same way. A _new table is created with the
 * target columns, rows are copied and converted with CAST(ROUND(x * factor) AS INTEGER), the old
 * table is dropped, and _new is renamed to the old name. sales_customer_details also loses
 * discount_rate, whose value moves into each CARCASS line item's shrinkage_rate.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 版本20 → 版本21：金额字段从 REAL(元) 多步迁移为 INTEGER(分)
 *
 * 金额乘以 100 四舍五入；毛重与 rate_per_kg 乘以 1000 四舍五入。
 */
val MIGRATION_20_21 = object : Migration(20, 21) {
    // Runs nine rebuilds one after another. Each copy reads only the table it replaces, except the
    // line-item copy, which also joins the old customer details, so that table's drop has to stay
    // after it.
    override fun migrate(db: SupportSQLiteDatabase) {
        // 1. sales_orders.freight: REAL(元) → INTEGER(分)
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_orders_new (
          id TEXT NOT NULL PRIMARY KEY,
          date TEXT NOT NULL DEFAULT '',
          fleet_id INTEGER NOT NULL DEFAULT 0,
          fleet_name TEXT NOT NULL DEFAULT '',
          driver_id INTEGER NOT NULL DEFAULT 0,
          driver_name TEXT NOT NULL DEFAULT '',
          vehicle_id INTEGER NOT NULL DEFAULT 0,
          vehicle_no TEXT NOT NULL DEFAULT '',
          salesman_id INTEGER NOT NULL DEFAULT 0,
          salesman_name TEXT NOT NULL DEFAULT '',
          freight INTEGER NOT NULL DEFAULT 0,
          status TEXT NOT NULL DEFAULT 'OPEN',
          remark TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL,
          updated_at INTEGER NOT NULL,
          version INTEGER NOT NULL DEFAULT 0,
          is_dirty INTEGER NOT NULL DEFAULT 1
        )""")
        // Only freight changes here: for example, 12.346 yuan gives ROUND(1234.6) = 1235 fen, and
        // the other columns are copied as stored. A NULL freight would stay NULL through ROUND and
        // CAST and be refused by the NOT NULL column, which aborts the migration.
        db.execSQL("""INSERT INTO sales_orders_new (id, date, fleet_id, fleet_name, driver_id, driver_name,
          vehicle_id, vehicle_no, salesman_id, salesman_name, freight, status, remark,
          created_at, updated_at, version, is_dirty)
          SELECT id, date, fleet_id, fleet_name, driver_id, driver_name,
          vehicle_id, vehicle_no, salesman_id, salesman_name,
          CAST(ROUND(freight * 100) AS INTEGER),
          status, remark, created_at, updated_at, version, is_dirty
          FROM sales_orders""")
        // The old table has to be dropped before the rename, because SQLite refuses to rename a
        // table to a name that is already taken.
        db.execSQL("DROP TABLE sales_orders")
        // Room checks the migrated tables against the version 21 schema, so the names, types,
        // nullability and defaults in the new definition have to match it.
        db.execSQL("ALTER TABLE sales_orders_new RENAME TO sales_orders")

        // 2. sales_customer_details 去掉 discount_rate（并入明细行 shrinkage_rate），sales_line_items 数值字段迁移为整数
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_customer_details_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          customer_id INTEGER NOT NULL DEFAULT 0,
          customer_name TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // discount_rate is left out of this copy, so the column disappears from customer details.
        // Its value survives only through the shrinkage_rate written into line items below.
        db.execSQL("""INSERT INTO sales_customer_details_new (id, sales_order_id, customer_id, customer_name, created_at)
          SELECT id, sales_order_id, customer_id, customer_name, created_at
          FROM sales_customer_details""")
        // head_count stays REAL while gross_weight and unit_price become INTEGER. The added
        // columns start at 0, an empty string or '[]', and hook_weight defaults to 3700.
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_line_items_new (
          id TEXT NOT NULL PRIMARY KEY,
          customer_detail_id TEXT NOT NULL,
          type TEXT NOT NULL DEFAULT 'CARCASS',
          grade_or_category_id INTEGER NOT NULL DEFAULT 0,
          grade_or_category_name TEXT NOT NULL DEFAULT '',
          head_count REAL NOT NULL DEFAULT 0.0,
          gross_weight INTEGER NOT NULL DEFAULT 0,
          unit_price INTEGER NOT NULL DEFAULT 0,
          shrinkage_rate INTEGER NOT NULL DEFAULT 0,
          stock_days INTEGER NOT NULL DEFAULT 0,
          is_not_self INTEGER NOT NULL DEFAULT 0,
          hook_weight INTEGER NOT NULL DEFAULT 3700,
          discount_name TEXT NOT NULL DEFAULT '',
          weights_json TEXT NOT NULL DEFAULT '[]',
          comment TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // The LEFT JOIN keeps line items whose customer_detail_id matches no detail. For CARCASS
        // rows a missing or NULL discount_rate falls back to 0.003, giving shrinkage_rate
        // ROUND(3.0) = 3, while a rate of 0.005 gives 5. Other types get 0 shrinkage, 0
        // hook_weight and an empty discount_name. Example: gross_weight 1.2346 becomes 1235 and
        // unit_price 8.5 becomes 850.
        db.execSQL("""INSERT INTO sales_line_items_new (id, customer_detail_id, type, grade_or_category_id,
          grade_or_category_name, head_count, gross_weight, unit_price,
          shrinkage_rate, stock_days, is_not_self, hook_weight, discount_name,
          weights_json, comment, created_at)
          SELECT li.id, li.customer_detail_id, li.type, li.grade_or_category_id,
          li.grade_or_category_name, li.head_count,
          CAST(ROUND(li.gross_weight * 1000) AS INTEGER),
          CAST(ROUND(li.unit_price * 100) AS INTEGER),
          CASE WHEN li.type = 'CARCASS' THEN CAST(ROUND(COALESCE(cd.discount_rate, 0.003) * 1000) AS INTEGER) ELSE 0 END,
          0, 0,
          CASE WHEN li.type = 'CARCASS' THEN 3700 ELSE 0 END,
          CASE WHEN li.type = 'CARCASS' THEN '钩重' ELSE '' END,
          '[]', '', li.created_at
          FROM sales_line_items li
          LEFT JOIN sales_customer_details cd ON li.customer_detail_id = cd.id""")
        // 用新表替换旧表
        db.execSQL("DROP TABLE sales_line_items")
        db.execSQL("ALTER TABLE sales_line_items_new RENAME TO sales_line_items")
        // The old customer details are dropped only after the line-item INSERT has read
        // discount_rate through its join. Dropping them earlier would make that INSERT fail on the
        // missing table.
        db.execSQL("DROP TABLE sales_customer_details")
        db.execSQL("ALTER TABLE sales_customer_details_new RENAME TO sales_customer_details")

        // 3. sales_payments.amount: REAL → INTEGER
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_payments_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          customer_id INTEGER NOT NULL DEFAULT 0,
          customer_name TEXT NOT NULL DEFAULT '',
          amount INTEGER NOT NULL DEFAULT 0,
          date TEXT NOT NULL DEFAULT '',
          remark TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // Payment amounts go from yuan to fen, for example 300.5 becomes 30050, and every other
        // column is copied unchanged.
        db.execSQL("""INSERT INTO sales_payments_new (id, sales_order_id, customer_id, customer_name, amount, date, remark, created_at)
          SELECT id, sales_order_id, customer_id, customer_name,
          CAST(ROUND(amount * 100) AS INTEGER),
          date, remark, created_at FROM sales_payments""")
        db.execSQL("DROP TABLE sales_payments")
        db.execSQL("ALTER TABLE sales_payments_new RENAME TO sales_payments")

        // 4. sales_freight_payments.amount: REAL → INTEGER
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_freight_payments_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          account_id INTEGER NOT NULL DEFAULT 0,
          account_name TEXT NOT NULL DEFAULT '',
          amount INTEGER NOT NULL DEFAULT 0,
          date TEXT NOT NULL DEFAULT '',
          remark TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // Uses the same yuan-to-fen conversion as payments, and carries account_id and
        // account_name over as they are.
        db.execSQL("""INSERT INTO sales_freight_payments_new (id, sales_order_id, account_id, account_name, amount, date, remark, created_at)
          SELECT id, sales_order_id, account_id, account_name,
          CAST(ROUND(amount * 100) AS INTEGER),
          date, remark, created_at FROM sales_freight_payments""")
        db.execSQL("DROP TABLE sales_freight_payments")
        db.execSQL("ALTER TABLE sales_freight_payments_new RENAME TO sales_freight_payments")

        // 5. sales_deduction_plans.amount: REAL → INTEGER
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_deduction_plans_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          name TEXT NOT NULL DEFAULT '',
          amount INTEGER NOT NULL DEFAULT 0,
          created_at INTEGER NOT NULL
        )""")
        // Deduction plans hold only a name and an amount, so amount is the single converted value.
        db.execSQL("""INSERT INTO sales_deduction_plans_new (id, sales_order_id, name, amount, created_at)
          SELECT id, sales_order_id, name,
          CAST(ROUND(amount * 100) AS INTEGER),
          created_at FROM sales_deduction_plans""")
        db.execSQL("DROP TABLE sales_deduction_plans")
        db.execSQL("ALTER TABLE sales_deduction_plans_new RENAME TO sales_deduction_plans")

        // 6. sales_deduction_payments.amount: REAL → INTEGER
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_deduction_payments_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          account_id INTEGER NOT NULL DEFAULT 0,
          account_name TEXT NOT NULL DEFAULT '',
          amount INTEGER NOT NULL DEFAULT 0,
          date TEXT NOT NULL DEFAULT '',
          remark TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // Deduction payments follow the same fen conversion and keep their account and date
        // columns unchanged.
        db.execSQL("""INSERT INTO sales_deduction_payments_new (id, sales_order_id, account_id, account_name, amount, date, remark, created_at)
          SELECT id, sales_order_id, account_id, account_name,
          CAST(ROUND(amount * 100) AS INTEGER),
          date, remark, created_at FROM sales_deduction_payments""")
        db.execSQL("DROP TABLE sales_deduction_payments")
        db.execSQL("ALTER TABLE sales_deduction_payments_new RENAME TO sales_deduction_payments")

        // 7. sales_commission_plans: rate_per_kg REAL→INTEGER(×1000), amount REAL→INTEGER(×100)
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_commission_plans_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          salesman_name TEXT NOT NULL DEFAULT '',
          rate_per_kg INTEGER NOT NULL DEFAULT 10,
          amount INTEGER NOT NULL DEFAULT 0,
          created_at INTEGER NOT NULL
        )""")
        // rate_per_kg is stored in thousandths and amount in fen. For example, rate_per_kg 0.01
        // becomes 10, which matches the new column default of 10, and amount 45.67 becomes 4567.
        db.execSQL("""INSERT INTO sales_commission_plans_new (id, sales_order_id, salesman_name, rate_per_kg, amount, created_at)
          SELECT id, sales_order_id, salesman_name,
          CAST(ROUND(rate_per_kg * 1000) AS INTEGER),
          CAST(ROUND(amount * 100) AS INTEGER),
          created_at FROM sales_commission_plans""")
        db.execSQL("DROP TABLE sales_commission_plans")
        db.execSQL("ALTER TABLE sales_commission_plans_new RENAME TO sales_commission_plans")

        // 8. sales_commission_payments.amount: REAL → INTEGER
        db.execSQL("""CREATE TABLE IF NOT EXISTS sales_commission_payments_new (
          id TEXT NOT NULL PRIMARY KEY,
          sales_order_id TEXT NOT NULL,
          account_id INTEGER NOT NULL DEFAULT 0,
          account_name TEXT NOT NULL DEFAULT '',
          amount INTEGER NOT NULL DEFAULT 0,
          date TEXT NOT NULL DEFAULT '',
          remark TEXT NOT NULL DEFAULT '',
          created_at INTEGER NOT NULL
        )""")
        // This is the last rebuild; after it, every money column converted in these steps holds an
        // INTEGER count of fen.
        db.execSQL("""INSERT INTO sales_commission_payments_new (id, sales_order_id, account_id, account_name, amount, date, remark, created_at)
          SELECT id, sales_order_id, account_id, account_name,
          CAST(ROUND(amount * 100) AS INTEGER),
          date, remark, created_at FROM sales_commission_payments""")
        db.execSQL("DROP TABLE sales_commission_payments")
        db.execSQL("ALTER TABLE sales_commission_payments_new RENAME TO sales_commission_payments")
    }
}
