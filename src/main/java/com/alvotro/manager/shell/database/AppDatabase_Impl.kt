/*
 * Defines the SQLite schema for AppDatabase and hands out its data access objects through the Room
 * runtime. createAllTables builds fourteen tables plus room_master_table, and dropAllTables
 * removes the fourteen. onOpen turns on foreign-key enforcement and starts invalidation tracking
 * for each new connection. onValidateSchema compares each table as it exists on disk with the
 * expected layout, in a fixed order, and reports the first table that differs. Ten DAOs are
 * created lazily, each bound to this database instance. The same list of fourteen table names also
 * appears in the invalidation tracker and in clearAllTables, and each of those lists has to stay
 * in step with createAllTables.
 */
package com.alvotro.manager.shell.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLite
import androidx.sqlite.SQLiteConnection

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.account.core.db.AccountDao_AppDatabase_0_Impl
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao_AppDatabase_0_Impl
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao_AppDatabase_0_Impl
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerDao_AppDatabase_0_Impl
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.DriverDao_AppDatabase_0_Impl
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.FleetDao_AppDatabase_0_Impl
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.db.VehicleDao_AppDatabase_0_Impl
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.pig_grade.db.PigGradeDao_AppDatabase_0_Impl
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.purchase.core.db.PurchaseDao_AppDatabase_0_Impl
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.SupplierDao_AppDatabase_0_Impl

import kotlin.reflect.KClass

/**
 * Subclasses AppDatabase and supplies the schema hooks, tracker, converter map and DAO getters
 * that its abstract members need. Every DAO field below stays unbuilt until its getter first runs.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * A plain lazy block uses Kotlin's synchronized mode, so concurrent first calls to accountDao()
   * still produce exactly one AccountDao_AppDatabase_0_Impl. Passing this ties the DAO to this
   * database's connections and its invalidation tracker.
   */
  private val _accountDao: Lazy<AccountDao> = lazy {
    AccountDao_AppDatabase_0_Impl(this)
  }

  /**
   * pig_grades, carcass_grades and byproduct_categories share the same nine-column layout, but
   * each has its own table and its own DAO instance, so rows never mix between them.
   */
  private val _pigGradeDao: Lazy<PigGradeDao> = lazy {
    PigGradeDao_AppDatabase_0_Impl(this)
  }

  private val _carcassGradeDao: Lazy<CarcassGradeDao> = lazy {
    CarcassGradeDao_AppDatabase_0_Impl(this)
  }

  /**
   * The purchase DAO is bound here the same way as the others. Which of the order, weighing,
   * payment, slaughter and quarantine tables it reaches is decided by its own code, not by this
   * class.
   */
  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_AppDatabase_0_Impl(this)
  }

  private val _supplierDao: Lazy<SupplierDao> = lazy {
    SupplierDao_AppDatabase_0_Impl(this)
  }

  private val _customerDao: Lazy<CustomerDao> = lazy {
    CustomerDao_AppDatabase_0_Impl(this)
  }

  /**
   * The fleet, driver and vehicle DAOs are three separate lazies. Building one never builds the
   * others, even though their tables are linked by foreign keys.
   */
  private val _fleetDao: Lazy<FleetDao> = lazy {
    FleetDao_AppDatabase_0_Impl(this)
  }

  private val _driverDao: Lazy<DriverDao> = lazy {
    DriverDao_AppDatabase_0_Impl(this)
  }

  private val _vehicleDao: Lazy<VehicleDao> = lazy {
    VehicleDao_AppDatabase_0_Impl(this)
  }

  /**
   * The field is spelled _byProductCategoryDao, while the getter at the bottom of the class is
   * byproductCategoryDao(). Renaming either one means updating that getter line as well.
   */
  private val _byProductCategoryDao: Lazy<ByProductCategoryDao> = lazy {
    ByProductCategoryDao_AppDatabase_0_Impl(this)
  }

  /**
   * Returns an anonymous RoomOpenDelegate that holds all schema knowledge: how to create the
   * tables, how to drop them, what to do on open and before or after migration, and how to
   * validate an existing file.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument, 12, is the schema version that Room compares with the file's stored
    // version. The second string must equal the value that createAllTables writes into
    // room_master_table, or an opened file will not match its expected identity.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(12, "6504da28216345b2c34519695080ef7d", "6b30b431fcea390d5f7db62e10d82225") {
      // Every statement uses IF NOT EXISTS, so running this against a file that already holds some
      // of the tables leaves those tables as they are and creates only the missing ones.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The camelCase columns createdAt, updatedAt and isDirty here differ from the snake_case
        // names in pig_grades. onValidateSchema compares names exactly, so both spellings must be
        // kept as written.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `settlement_accounts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // pig_grades uses updated_at, is_dirty and cached_at, and it has no createdAt column. Any
        // DAO query against it must use these exact snake_case names.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `pig_grades` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `carcass_grades` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // id is TEXT here, unlike the INTEGER ids of the reference tables. dateMs carries DEFAULT
        // 0, so an insert that leaves it out stores 0 rather than failing NOT NULL. syncAt is the
        // only entity column in the whole schema declared without NOT NULL, so it alone may hold
        // null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchase_orders` (`id` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `time` TEXT NOT NULL, `supplierName` TEXT NOT NULL, `supplierId` TEXT NOT NULL, `status` TEXT NOT NULL, `headCount` INTEGER NOT NULL, `totalWeight` INTEGER NOT NULL, `totalPrice` INTEGER NOT NULL, `paidAmount` INTEGER NOT NULL, `carcassWeight` INTEGER NOT NULL, `pigNo` TEXT NOT NULL, `basicInfoDone` INTEGER NOT NULL, `weighingDone` INTEGER NOT NULL, `slaughterDone` INTEGER NOT NULL, `paymentDone` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `syncAt` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // orderId is an ordinary TEXT column with no FOREIGN KEY clause. The database itself does
        // not tie a weighing record to a purchase_orders row, and deleting an order does not
        // cascade to these rows. The numeric inputs are stored as TEXT in the *Raw columns.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `weighing_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `grouping` TEXT NOT NULL, `pigMark` TEXT NOT NULL, `headCountRaw` TEXT NOT NULL, `weightRaw` TEXT NOT NULL, `priceRaw` TEXT NOT NULL, `deductionRaw` TEXT NOT NULL, `deductionsJson` TEXT NOT NULL, `photos` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // amount and fee are INTEGER. dateMs defaults to 0 in the same way as in purchase_orders.
        // accountId is TEXT even though settlement_accounts.id is INTEGER, and no foreign key
        // links the two.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `payment_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `fee` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `accountName` TEXT NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // orderId and weighingRecordId are plain TEXT columns with no constraints, so the link to
        // its order and weighing record exists only in the values that the calling code writes.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `slaughter_plans` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `weighingRecordId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `plannedDateOffset` INTEGER NOT NULL, `headCount` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `deductionsJson` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Both date columns default to 0. The expected columns in onValidateSchema carry "0" as
        // their default, so a file whose columns lack this default fails validation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quarantine_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `certNo` TEXT NOT NULL, `unit` TEXT NOT NULL, `inspector` TEXT NOT NULL, `inspectedDateMs` INTEGER NOT NULL DEFAULT 0, `expiryDateMs` INTEGER NOT NULL DEFAULT 0, `photoPath` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Same shape as settlement_accounts plus a phone column. It has a numeric id and no
        // foreign keys or indices, which onValidateSchema checks as empty sets.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `suppliers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The widest of the reference tables, with thirteen columns. paymentTermDays is a NOT NULL
        // INTEGER, so inserts must always supply a number for it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `customers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `company` TEXT NOT NULL, `position` TEXT NOT NULL, `remark` TEXT NOT NULL, `paymentTermDays` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // fleets is the parent table that both drivers and vehicles reference through fleetId.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `fleets` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `manager` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `drivers` (`id` INTEGER NOT NULL, `fleetId` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `carNumber` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fleetId`) REFERENCES `fleets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // A plain index on the child key. It serves lookups of drivers by fleet and the cascade
        // scan when a fleet is deleted.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_drivers_fleetId` ON `drivers` (`fleetId`)")
        // Declares the same cascade rule as drivers. Deleting a fleet also removes its vehicles.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `fleetId` INTEGER NOT NULL, `plateNumber` TEXT NOT NULL, `model` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fleetId`) REFERENCES `fleets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vehicles_fleetId` ON `vehicles` (`fleetId`)")
        // The unique index makes plateNumber distinct across all vehicles, not only within one
        // fleet. An insert or update that repeats a plate hits a UNIQUE constraint failure, and
        // the DAO's conflict handling then decides whether that is an error or a replace.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicles_plateNumber` ON `vehicles` (`plateNumber`)")
        // byproduct_categories repeats the nine-column layout of pig_grades and carcass_grades. A
        // change to one of these tables does not carry over to the others.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `byproduct_categories` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table is not an entity. It holds the identity string that Room checks when
        // the file is opened.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keyed on a fixed id keeps this table at a single row, so running
        // createAllTables again overwrites the stored identity instead of adding a second row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6504da28216345b2c34519695080ef7d')")
      }

      // Drops the fourteen entity tables but keeps room_master_table. Its row is overwritten the
      // next time createAllTables runs.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `settlement_accounts`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `pig_grades`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `carcass_grades`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `purchase_orders`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `weighing_records`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `payment_records`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `slaughter_plans`")
        // With foreign keys on, dropping fleets first performs an implicit delete that cascades
        // into drivers and vehicles. After that, their own DROP statements remove empty tables.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quarantine_records`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `suppliers`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `customers`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `fleets`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `drivers`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vehicles`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `byproduct_categories`")
      }

      // Nothing is seeded after the tables are created, so a new database starts with all fourteen
      // tables empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // SQLite does not enforce foreign keys unless this is set. Without it, the cascades on
        // drivers and vehicles would not happen and a fleetId with no matching fleet would be
        // accepted.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text-search sync triggers before a migration runs. The schema declares no FTS
      // tables, and the shadow-table map in createInvalidationTracker is empty.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit = dropFtsSyncTriggers(connection)

      // No work is done after a migration. The check that a migrated schema is correct happens in
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time in a fixed order. For each, it builds the expected
      // TableInfo, reads the live table with read(connection, name), and compares the two. The
      // first difference returns false with a message, and tables later in the order are not
      // checked.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSettlementAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column takes name, type, notNull, primary-key position and default value.
        // Position 1 marks id as the first and only key column, 0 marks a column that is not part
        // of the key, and null means the column declares no default.
        _columnsSettlementAccounts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the live settlement_accounts table must declare no foreign keys. One
        // added by hand or by a migration would make the comparison fail.
        val _foreignKeysSettlementAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSettlementAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSettlementAccounts: TableInfo = TableInfo("settlement_accounts", _columnsSettlementAccounts, _foreignKeysSettlementAccounts, _indicesSettlementAccounts)
        // read inspects the live table as it stands in the file on this connection, so the result
        // shows the real file, whatever SQL built it.
        val _existingSettlementAccounts: TableInfo = read(connection, "settlement_accounts")
        // Equality covers the table name, the columns and the foreign keys, so a column with the
        // wrong type, nullability, key position or default makes this branch return.
        if (!_infoSettlementAccounts.equals(_existingSettlementAccounts)) {
          // trimMargin strips everything up to each leading pipe. The message becomes the table
          // and entity name, then "Expected:" followed by the expected TableInfo, then a blank
          // line, then "Found:" followed by what the file holds.
          return RoomOpenDelegate.ValidationResult(false, """
              |settlement_accounts(com.alvotro.manager.account.core.db.AccountEntity).
              | Expected:
              |""".trimMargin() + _infoSettlementAccounts + """
              |
              | Found:
              |""".trimMargin() + _existingSettlementAccounts)
        }
        // The expected columns for pig_grades use the same snake_case names as its CREATE
        // statement. A camelCase spelling here would make validation fail on every file.
        val _columnsPigGrades: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPigGrades.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPigGrades.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPigGrades: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPigGrades: MutableSet<TableInfo.Index> = mutableSetOf()
        // No foreign keys and no indices are expected, so pig_grades must stay a standalone table.
        val _infoPigGrades: TableInfo = TableInfo("pig_grades", _columnsPigGrades, _foreignKeysPigGrades, _indicesPigGrades)
        val _existingPigGrades: TableInfo = read(connection, "pig_grades")
        if (!_infoPigGrades.equals(_existingPigGrades)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pig_grades(com.alvotro.manager.pig_grade.db.PigGradeEntity).
              | Expected:
              |""".trimMargin() + _infoPigGrades + """
              |
              | Found:
              |""".trimMargin() + _existingPigGrades)
        }
        // The expected columns for carcass_grades are the same nine as for pig_grades, entered
        // separately under their own table name.
        val _columnsCarcassGrades: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCarcassGrades.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCarcassGrades.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCarcassGrades: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCarcassGrades: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCarcassGrades: TableInfo = TableInfo("carcass_grades", _columnsCarcassGrades, _foreignKeysCarcassGrades, _indicesCarcassGrades)
        val _existingCarcassGrades: TableInfo = read(connection, "carcass_grades")
        if (!_infoCarcassGrades.equals(_existingCarcassGrades)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |carcass_grades(com.alvotro.manager.carcass_grade.db.CarcassGradeEntity).
              | Expected:
              |""".trimMargin() + _infoCarcassGrades + """
              |
              | Found:
              |""".trimMargin() + _existingCarcassGrades)
        }
        // The purchase_orders check lists twenty-two columns in the same order as the CREATE
        // statement. Equality goes by column name, so the order here has no effect on the result.
        val _columnsPurchaseOrders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is TEXT at key position 1, which matches the TEXT primary key in the CREATE
        // statement.
        _columnsPurchaseOrders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("orderNo", TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is written as the SQL text "0", matching DEFAULT 0 in the CREATE statement.
        // If a migration added dateMs with no default, the comparison would fail here.
        _columnsPurchaseOrders.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("time", TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("supplierName", TableInfo.Column("supplierName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("supplierId", TableInfo.Column("supplierId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("headCount", TableInfo.Column("headCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("totalWeight", TableInfo.Column("totalWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("totalPrice", TableInfo.Column("totalPrice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("paidAmount", TableInfo.Column("paidAmount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("carcassWeight", TableInfo.Column("carcassWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("pigNo", TableInfo.Column("pigNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("basicInfoDone", TableInfo.Column("basicInfoDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("weighingDone", TableInfo.Column("weighingDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("slaughterDone", TableInfo.Column("slaughterDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("paymentDone", TableInfo.Column("paymentDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false only for syncAt, which matches the only nullable column in the CREATE
        // statement. Making it NOT NULL in one place but not the other fails validation.
        _columnsPurchaseOrders.put("syncAt", TableInfo.Column("syncAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchaseOrders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPurchaseOrders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPurchaseOrders: TableInfo = TableInfo("purchase_orders", _columnsPurchaseOrders, _foreignKeysPurchaseOrders, _indicesPurchaseOrders)
        val _existingPurchaseOrders: TableInfo = read(connection, "purchase_orders")
        if (!_infoPurchaseOrders.equals(_existingPurchaseOrders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |purchase_orders(com.alvotro.manager.purchase.core.db.PurchaseOrderEntity).
              | Expected:
              |""".trimMargin() + _infoPurchaseOrders + """
              |
              | Found:
              |""".trimMargin() + _existingPurchaseOrders)
        }
        // The six *Raw columns and deductionsJson are all expected as TEXT. A file that stores any
        // of them as INTEGER would fail this check.
        val _columnsWeighingRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWeighingRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("grouping", TableInfo.Column("grouping", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("pigMark", TableInfo.Column("pigMark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("headCountRaw", TableInfo.Column("headCountRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("weightRaw", TableInfo.Column("weightRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("priceRaw", TableInfo.Column("priceRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("deductionRaw", TableInfo.Column("deductionRaw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("deductionsJson", TableInfo.Column("deductionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("photos", TableInfo.Column("photos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWeighingRecords.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets confirm that weighing_records has no declared link to purchase_orders.
        val _foreignKeysWeighingRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWeighingRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWeighingRecords: TableInfo = TableInfo("weighing_records", _columnsWeighingRecords, _foreignKeysWeighingRecords, _indicesWeighingRecords)
        val _existingWeighingRecords: TableInfo = read(connection, "weighing_records")
        if (!_infoWeighingRecords.equals(_existingWeighingRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |weighing_records(com.alvotro.manager.purchase.core.db.WeighingRecordEntity).
              | Expected:
              |""".trimMargin() + _infoWeighingRecords + """
              |
              | Found:
              |""".trimMargin() + _existingWeighingRecords)
        }
        // Payment records use the same "0" default for dateMs as purchase_orders. Money fields are
        // expected as INTEGER columns.
        val _columnsPaymentRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPaymentRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("fee", TableInfo.Column("fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("accountId", TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("accountName", TableInfo.Column("accountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The expected default "0" has to match DEFAULT 0 in the payment_records CREATE statement
        // for this table to pass.
        _columnsPaymentRecords.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPaymentRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPaymentRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPaymentRecords: TableInfo = TableInfo("payment_records", _columnsPaymentRecords, _foreignKeysPaymentRecords, _indicesPaymentRecords)
        val _existingPaymentRecords: TableInfo = read(connection, "payment_records")
        if (!_infoPaymentRecords.equals(_existingPaymentRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |payment_records(com.alvotro.manager.purchase.core.db.PaymentRecordEntity).
              | Expected:
              |""".trimMargin() + _infoPaymentRecords + """
              |
              | Found:
              |""".trimMargin() + _existingPaymentRecords)
        }
        // The twelve expected columns for slaughter_plans include both createdAt and updatedAt,
        // unlike weighing_records and payment_records, which have createdAt only.
        val _columnsSlaughterPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSlaughterPlans.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("weighingRecordId", TableInfo.Column("weighingRecordId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("groupName", TableInfo.Column("groupName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("plannedDateOffset", TableInfo.Column("plannedDateOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("headCount", TableInfo.Column("headCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("deductionsJson", TableInfo.Column("deductionsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterPlans.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSlaughterPlans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSlaughterPlans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSlaughterPlans: TableInfo = TableInfo("slaughter_plans", _columnsSlaughterPlans, _foreignKeysSlaughterPlans, _indicesSlaughterPlans)
        val _existingSlaughterPlans: TableInfo = read(connection, "slaughter_plans")
        if (!_infoSlaughterPlans.equals(_existingSlaughterPlans)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |slaughter_plans(com.alvotro.manager.purchase.core.db.SlaughterPlanEntity).
              | Expected:
              |""".trimMargin() + _infoSlaughterPlans + """
              |
              | Found:
              |""".trimMargin() + _existingSlaughterPlans)
        }
        // The quarantine_records check expects two columns with defaults. Both must read back "0"
        // as their default.
        val _columnsQuarantineRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuarantineRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("certNo", TableInfo.Column("certNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("unit", TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("inspector", TableInfo.Column("inspector", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("inspectedDateMs", TableInfo.Column("inspectedDateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("expiryDateMs", TableInfo.Column("expiryDateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("photoPath", TableInfo.Column("photoPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuarantineRecords.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuarantineRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuarantineRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuarantineRecords: TableInfo = TableInfo("quarantine_records", _columnsQuarantineRecords, _foreignKeysQuarantineRecords, _indicesQuarantineRecords)
        val _existingQuarantineRecords: TableInfo = read(connection, "quarantine_records")
        if (!_infoQuarantineRecords.equals(_existingQuarantineRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |quarantine_records(com.alvotro.manager.purchase.core.db.QuarantineRecordEntity).
              | Expected:
              |""".trimMargin() + _infoQuarantineRecords + """
              |
              | Found:
              |""".trimMargin() + _existingQuarantineRecords)
        }
        // Suppliers use camelCase timestamps and an isDirty flag, the same naming as
        // settlement_accounts.
        val _columnsSuppliers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSuppliers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSuppliers.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSuppliers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSuppliers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSuppliers: TableInfo = TableInfo("suppliers", _columnsSuppliers, _foreignKeysSuppliers, _indicesSuppliers)
        val _existingSuppliers: TableInfo = read(connection, "suppliers")
        if (!_infoSuppliers.equals(_existingSuppliers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |suppliers(com.alvotro.manager.supplier.db.SupplierEntity).
              | Expected:
              |""".trimMargin() + _infoSuppliers + """
              |
              | Found:
              |""".trimMargin() + _existingSuppliers)
        }
        // Customers add address, company, position and paymentTermDays to the supplier layout. All
        // are NOT NULL.
        val _columnsCustomers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCustomers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("company", TableInfo.Column("company", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("position", TableInfo.Column("position", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("paymentTermDays", TableInfo.Column("paymentTermDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCustomers.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCustomers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCustomers: TableInfo = TableInfo("customers", _columnsCustomers, _foreignKeysCustomers, _indicesCustomers)
        val _existingCustomers: TableInfo = read(connection, "customers")
        if (!_infoCustomers.equals(_existingCustomers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |customers(com.alvotro.manager.customer.db.CustomerEntity).
              | Expected:
              |""".trimMargin() + _infoCustomers + """
              |
              | Found:
              |""".trimMargin() + _existingCustomers)
        }
        // fleets expects no foreign keys of its own. Drivers and vehicles point to fleets, and
        // those links are checked in their own blocks, not here.
        val _columnsFleets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFleets.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("manager", TableInfo.Column("manager", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFleets.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFleets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFleets: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoFleets: TableInfo = TableInfo("fleets", _columnsFleets, _foreignKeysFleets, _indicesFleets)
        val _existingFleets: TableInfo = read(connection, "fleets")
        if (!_infoFleets.equals(_existingFleets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |fleets(com.alvotro.manager.fleet.db.FleetEntity).
              | Expected:
              |""".trimMargin() + _infoFleets + """
              |
              | Found:
              |""".trimMargin() + _existingFleets)
        }
        // Drivers are the first table in this order with a foreign key and an index to check, so a
        // missing cascade or index is reported here.
        val _columnsDrivers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDrivers.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("fleetId", TableInfo.Column("fleetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("carNumber", TableInfo.Column("carNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDrivers.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDrivers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. CASCADE and NO ACTION match the drivers CREATE
        // statement.
        _foreignKeysDrivers.add(TableInfo.ForeignKey("fleets", "CASCADE", "NO ACTION", listOf("fleetId"), listOf("id")))
        val _indicesDrivers: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index takes the name, a unique flag, the columns and their sort orders. false matches
        // the non-unique CREATE INDEX for drivers.fleetId.
        _indicesDrivers.add(TableInfo.Index("index_drivers_fleetId", false, listOf("fleetId"), listOf("ASC")))
        val _infoDrivers: TableInfo = TableInfo("drivers", _columnsDrivers, _foreignKeysDrivers, _indicesDrivers)
        val _existingDrivers: TableInfo = read(connection, "drivers")
        if (!_infoDrivers.equals(_existingDrivers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |drivers(com.alvotro.manager.fleet.db.DriverEntity).
              | Expected:
              |""".trimMargin() + _infoDrivers + """
              |
              | Found:
              |""".trimMargin() + _existingDrivers)
        }
        // Vehicles expect one foreign key and two indices. All three must be present in the live
        // table.
        val _columnsVehicles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVehicles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("fleetId", TableInfo.Column("fleetId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("plateNumber", TableInfo.Column("plateNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("model", TableInfo.Column("model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicles.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVehicles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The expected cascade rule for vehicles mirrors the one for drivers.
        _foreignKeysVehicles.add(TableInfo.ForeignKey("fleets", "CASCADE", "NO ACTION", listOf("fleetId"), listOf("id")))
        val _indicesVehicles: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesVehicles.add(TableInfo.Index("index_vehicles_fleetId", false, listOf("fleetId"), listOf("ASC")))
        // true here has to match CREATE UNIQUE INDEX. If the live index were not unique,
        // validation would fail even though the columns matched.
        _indicesVehicles.add(TableInfo.Index("index_vehicles_plateNumber", true, listOf("plateNumber"), listOf("ASC")))
        val _infoVehicles: TableInfo = TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles)
        val _existingVehicles: TableInfo = read(connection, "vehicles")
        if (!_infoVehicles.equals(_existingVehicles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vehicles(com.alvotro.manager.fleet.db.VehicleEntity).
              | Expected:
              |""".trimMargin() + _infoVehicles + """
              |
              | Found:
              |""".trimMargin() + _existingVehicles)
        }
        // Checked last. byproduct_categories uses the same snake_case nine-column layout as
        // pig_grades.
        val _columnsByproductCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsByproductCategories.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("sort", TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductCategories.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysByproductCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesByproductCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoByproductCategories: TableInfo = TableInfo("byproduct_categories", _columnsByproductCategories, _foreignKeysByproductCategories, _indicesByproductCategories)
        val _existingByproductCategories: TableInfo = read(connection, "byproduct_categories")
        if (!_infoByproductCategories.equals(_existingByproductCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |byproduct_categories(com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoByproductCategories + """
              |
              | Found:
              |""".trimMargin() + _existingByproductCategories)
        }
        // Reached only when all fourteen tables matched. null means there is no error message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches these fourteen tables by name. The first map is for FTS shadow tables and
   * the second for views, and both are empty because the schema declares neither.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // Every entity table must appear in this list. A table left out would not notify observers
    // when its rows change.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "settlement_accounts", "pig_grades", "carcass_grades", "purchase_orders", "weighing_records", "payment_records", "slaughter_plans", "quarantine_records", "suppliers", "customers", "fleets", "drivers", "vehicles", "byproduct_categories")
  }

  /**
   * Deletes the rows of every listed table and keeps the tables themselves. true tells the base
   * class that the schema has foreign keys, which drivers and vehicles do.
   */
  public override fun clearAllTables() {
    super.performClear(true, "settlement_accounts", "pig_grades", "carcass_grades", "purchase_orders", "weighing_records", "payment_records", "slaughter_plans", "quarantine_records", "suppliers", "customers", "fleets", "drivers", "vehicles", "byproduct_categories")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. The map holds one
   * entry for each of the ten DAOs.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AccountDao::class, AccountDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(PigGradeDao::class, PigGradeDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(CarcassGradeDao::class, CarcassGradeDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(SupplierDao::class, SupplierDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerDao::class, CustomerDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(FleetDao::class, FleetDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(DriverDao::class, DriverDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(VehicleDao::class, VehicleDao_AppDatabase_0_Impl.getRequiredConverters())
    _typeConvertersMap.put(ByProductCategoryDao::class, ByProductCategoryDao_AppDatabase_0_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: no auto-migration spec classes are required.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class supplies no automatic migration between schema versions.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns the lazy value. The first call builds the DAO, and later calls return that
   * same instance.
   */
  public override fun accountDao(): AccountDao = _accountDao.value

  public override fun pigGradeDao(): PigGradeDao = _pigGradeDao.value

  public override fun carcassGradeDao(): CarcassGradeDao = _carcassGradeDao.value

  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  public override fun supplierDao(): SupplierDao = _supplierDao.value

  public override fun customerDao(): CustomerDao = _customerDao.value

  /**
   * fleetDao(), driverDao() and vehicleDao() each return their own instance. Getting one never
   * builds the other two.
   */
  public override fun fleetDao(): FleetDao = _fleetDao.value

  public override fun driverDao(): DriverDao = _driverDao.value

  public override fun vehicleDao(): VehicleDao = _vehicleDao.value

  /**
   * Returns the DAO built by _byProductCategoryDao. The getter and the field are spelled
   * differently, as noted at that field.
   */
  public override fun byproductCategoryDao(): ByProductCategoryDao = _byProductCategoryDao.value
}
