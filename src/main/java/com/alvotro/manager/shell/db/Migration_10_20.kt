/*
 * Each object upgrades the Room database schema by exactly one version, from 10 through 20, by
 * running raw SQL against the open database. Room chains migrations by their start and end
 * numbers, so a database at version 12 opened at version 20 runs the steps 12→13 through 19→20 in
 * turn. Later steps rely on earlier ones: 16→17 renames the table made in 13→14 and rebuilds the
 * orders table from 14→15, copying the status column added in 15→16. Column names, types,
 * nullability and defaults must match what Room expects for its entities, or its check after
 * migrating fails.
 */
package com.alvotro.manager.shell.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite only allows adding a NOT NULL column when a non-null default is given, and every
        // existing purchase order gets 0.0 here.
        db.execSQL("ALTER TABLE purchase_orders ADD COLUMN carcassWeight REAL NOT NULL DEFAULT 0.0")
    }
}

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an already present table untouched, even if its columns differ.
        // Rows point at their plan by the text slaughter_plan_id with no foreign key, so nothing
        // here checks or cascades that link. Photos and deductions are stored as JSON text and
        // start as an empty array.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS slaughter_records (
        id TEXT NOT NULL PRIMARY KEY,
        slaughter_plan_id TEXT NOT NULL,
        sequence_no INTEGER NOT NULL,
        carcass_grade_id TEXT NOT NULL DEFAULT '',
        carcass_grade_name TEXT NOT NULL DEFAULT '',
        weight REAL NOT NULL DEFAULT 0.0,
        photos_json TEXT NOT NULL DEFAULT '[]',
        deductions_json TEXT NOT NULL DEFAULT '[]',
        version INTEGER NOT NULL DEFAULT 0,
        dirty INTEGER NOT NULL DEFAULT 1,
        created_at INTEGER NOT NULL,
        updated_at INTEGER NOT NULL
      )"""
        )
        // Each byproduct row links to a slaughter record only through slaughter_record_id, again
        // without a foreign key, so deleting a slaughter record leaves its byproducts in place.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS byproduct_records (
        id TEXT NOT NULL PRIMARY KEY,
        slaughter_record_id TEXT NOT NULL,
        category_id INTEGER NOT NULL,
        category_name TEXT NOT NULL DEFAULT '',
        grade TEXT NOT NULL DEFAULT '',
        quantity REAL NOT NULL DEFAULT 0.0,
        deductions_json TEXT NOT NULL DEFAULT '[]',
        created_at INTEGER NOT NULL
      )"""
        )
    }
}

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The default is written as the integer 0, but the column's REAL affinity makes SQLite
        // store existing rows as 0.0.
        db.execSQL("ALTER TABLE byproduct_records ADD COLUMN weight REAL NOT NULL DEFAULT 0")
    }
}

val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Unlike most other tables, this one uses camelCase column names such as createdAt and
        // isDirty, which must stay in step with the entity's field names. An INTEGER PRIMARY KEY
        // here acts as SQLite's rowid.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS salespersons (
        id INTEGER NOT NULL PRIMARY KEY,
        name TEXT NOT NULL,
        phone TEXT NOT NULL DEFAULT '',
        remark TEXT NOT NULL DEFAULT '',
        enabled INTEGER NOT NULL DEFAULT 1,
        createdAt INTEGER NOT NULL DEFAULT 0,
        updatedAt INTEGER NOT NULL DEFAULT 0,
        version INTEGER NOT NULL DEFAULT 0,
        isDirty INTEGER NOT NULL DEFAULT 0
      )"""
        )
    }
}

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Names of the fleet, driver, vehicle and salesperson are stored next to their ids, so a
        // later change to a name does not alter orders already saved.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_orders (
        id TEXT NOT NULL PRIMARY KEY,
        date TEXT NOT NULL DEFAULT '',
        fleet_id INTEGER NOT NULL DEFAULT 0,
        fleet_name TEXT NOT NULL DEFAULT '',
        driver_id INTEGER NOT NULL DEFAULT 0,
        driver_name TEXT NOT NULL DEFAULT '',
        vehicle_id INTEGER NOT NULL DEFAULT 0,
        vehicle_no TEXT NOT NULL DEFAULT '',
        salesperson_id INTEGER NOT NULL DEFAULT 0,
        salesperson_name TEXT NOT NULL DEFAULT '',
        freight REAL NOT NULL DEFAULT 0.0,
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL,
        updated_at INTEGER NOT NULL,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )"""
        )
        // Customer rows inserted without a discount_rate get 0.003.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_customer_details (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        customer_id INTEGER NOT NULL DEFAULT 0,
        customer_name TEXT NOT NULL DEFAULT '',
        discount_rate REAL NOT NULL DEFAULT 0.003,
        created_at INTEGER NOT NULL
      )"""
        )
        // Line items default to type 'CARCASS'. head_count is REAL, so it can hold fractional
        // values.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_line_items (
        id TEXT NOT NULL PRIMARY KEY,
        customer_detail_id TEXT NOT NULL,
        type TEXT NOT NULL DEFAULT 'CARCASS',
        grade_or_category_id INTEGER NOT NULL DEFAULT 0,
        grade_or_category_name TEXT NOT NULL DEFAULT '',
        head_count REAL NOT NULL DEFAULT 0.0,
        gross_weight REAL NOT NULL DEFAULT 0.0,
        unit_price REAL NOT NULL DEFAULT 0.0,
        created_at INTEGER NOT NULL
      )"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_payments (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        customer_id INTEGER NOT NULL DEFAULT 0,
        customer_name TEXT NOT NULL DEFAULT '',
        amount REAL NOT NULL DEFAULT 0.0,
        date TEXT NOT NULL DEFAULT '',
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL
      )"""
        )
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Every sales order that already exists gets the status 'OPEN'.
        db.execSQL("ALTER TABLE sales_orders ADD COLUMN status TEXT NOT NULL DEFAULT 'OPEN'")
    }
}

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // This step only renames the table; its columns and rows stay as they are.
        db.execSQL("ALTER TABLE salespersons RENAME TO salesmans")
        // The order columns are renamed by building a new table, copying into it, dropping the old
        // one and renaming the new one. The new table must include status, which 15→16 added, or
        // the copy below would have nowhere to put it.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_orders_new (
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
        freight REAL NOT NULL DEFAULT 0.0,
        status TEXT NOT NULL DEFAULT 'OPEN',
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL,
        updated_at INTEGER NOT NULL,
        version INTEGER NOT NULL DEFAULT 0,
        is_dirty INTEGER NOT NULL DEFAULT 1
      )"""
        )
        // Columns pair up by position, so salesperson_id and salesperson_name from the old table
        // fill salesman_id and salesman_name. If the two lists fall out of order, values end up in
        // the wrong columns.
        db.execSQL(
            """INSERT INTO sales_orders_new (id, date, fleet_id, fleet_name, driver_id, driver_name,
        vehicle_id, vehicle_no, salesman_id, salesman_name, freight, status, remark,
        created_at, updated_at, version, is_dirty)
        SELECT id, date, fleet_id, fleet_name, driver_id, driver_name,
        vehicle_id, vehicle_no, salesperson_id, salesperson_name, freight, status, remark,
        created_at, updated_at, version, is_dirty FROM sales_orders"""
        )
        // The drop must come after the copy, or every order would be lost. It also frees the name
        // sales_orders for the rename that follows.
        db.execSQL("DROP TABLE sales_orders")
        db.execSQL("ALTER TABLE sales_orders_new RENAME TO sales_orders")
    }
}

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Freight payments belong to an order through sales_order_id and record the paying account
        // by both id and name.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_freight_payments (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        account_id INTEGER NOT NULL DEFAULT 0,
        account_name TEXT NOT NULL DEFAULT '',
        amount REAL NOT NULL DEFAULT 0.0,
        date TEXT NOT NULL DEFAULT '',
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL
      )"""
        )
    }
}

val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Deduction plans and deduction payments both hang off sales_order_id, so the planned
        // amounts and the amounts paid can be totalled per order.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_deduction_plans (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        name TEXT NOT NULL DEFAULT '',
        amount REAL NOT NULL DEFAULT 0.0,
        created_at INTEGER NOT NULL
      )"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_deduction_payments (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        account_id INTEGER NOT NULL DEFAULT 0,
        account_name TEXT NOT NULL DEFAULT '',
        amount REAL NOT NULL DEFAULT 0.0,
        date TEXT NOT NULL DEFAULT '',
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL
      )"""
        )
    }
}

val MIGRATION_19_20 = object : Migration(19, 20) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Commission plans that are inserted without a rate get rate_per_kg 0.01. The salesman is
        // kept by name only, with no id column.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_commission_plans (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        salesman_name TEXT NOT NULL DEFAULT '',
        rate_per_kg REAL NOT NULL DEFAULT 0.01,
        amount REAL NOT NULL DEFAULT 0.0,
        created_at INTEGER NOT NULL
      )"""
        )
        // Commission payments use the same layout as the freight and deduction payment tables.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS sales_commission_payments (
        id TEXT NOT NULL PRIMARY KEY,
        sales_order_id TEXT NOT NULL,
        account_id INTEGER NOT NULL DEFAULT 0,
        account_name TEXT NOT NULL DEFAULT '',
        amount REAL NOT NULL DEFAULT 0.0,
        date TEXT NOT NULL DEFAULT '',
        remark TEXT NOT NULL DEFAULT '',
        created_at INTEGER NOT NULL
      )"""
        )
    }
}
