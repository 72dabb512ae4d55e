/*
 * Implements the app's Room database as a subclass of AppDatabase that describes schema version 35
 * twice: once as SQL statements and once as expected table metadata. It also hands out one DAO
 * object per DAO interface. When Room opens the file it asks createOpenDelegate for a delegate,
 * which builds the 34 tables on a new file, drops them when Room falls back to a destructive
 * rebuild, turns on foreign key enforcement when the database is opened, and compares every
 * existing table with the expected columns, foreign keys and indices before use.
 * createInvalidationTracker and clearAllTables name the same 34 tables, so observers can be told
 * about writes and every row can be wiped. DAO objects are built lazily from this instance and
 * reused afterwards.
 */
package com.alvotro.manager.shell.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

import com.alvotro.manager.account.core.db.AccountDao
import com.alvotro.manager.account.core.db.AccountDao_AppDatabase_1_Impl
import com.alvotro.manager.audit.core.db.AuditDao
import com.alvotro.manager.audit.core.db.AuditDao_Impl
import com.alvotro.manager.audit.core.db.AuditQueryDao
import com.alvotro.manager.audit.core.db.AuditQueryDao_Impl
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao_AppDatabase_1_Impl
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao_AppDatabase_1_Impl
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerDao_AppDatabase_1_Impl
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.DriverDao_AppDatabase_1_Impl
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.FleetDao_AppDatabase_1_Impl
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.db.VehicleDao_AppDatabase_1_Impl
import com.alvotro.manager.message.core.db.MessageDao
import com.alvotro.manager.message.core.db.MessageDao_Impl
import com.alvotro.manager.overview.db.OverviewDao
import com.alvotro.manager.overview.db.OverviewDao_Impl
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.pig_grade.db.PigGradeDao_AppDatabase_1_Impl
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.purchase.core.db.PurchaseDao_AppDatabase_1_Impl
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao_Impl
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.sales.core.db.SalesDao_Impl
import com.alvotro.manager.sales.core.db.SalesFleetDao
import com.alvotro.manager.sales.core.db.SalesFleetDao_Impl
import com.alvotro.manager.sales.core.db.SalesSalesmanDao
import com.alvotro.manager.sales.core.db.SalesSalesmanDao_Impl
import com.alvotro.manager.sales.core.db.SalesSyncDao
import com.alvotro.manager.sales.core.db.SalesSyncDao_Impl
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.SalesmanDao_Impl
import com.alvotro.manager.slaughter.core.db.SlaughterDao
import com.alvotro.manager.slaughter.core.db.SlaughterDao_Impl
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.SupplierDao_AppDatabase_1_Impl

import kotlin.reflect.KClass

/**
 * Fills in the hooks that the RoomDatabase base calls while opening, observing and clearing the
 * database, plus the abstract DAO getters declared by AppDatabase. Apart from the 21 lazy DAO
 * holders, each bound to this instance, the class keeps no mutable state of its own.
 */
@Suppress("ktlint:standard:max-line-length")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each holder uses Kotlin's lazy in its default synchronized mode. The implementation is built
   * on the first call to its getter, at most once even if several threads ask at the same moment,
   * and that same object is returned on every later call. The DAO is given this database to run
   * its statements on. Nothing is built until a caller needs it, so opening the database does not
   * construct all 21 DAOs up front.
   */
  private val _overviewDao: Lazy<OverviewDao> = lazy {
    OverviewDao_Impl(this)
  }

  /**
   * AuditDao and AuditQueryDao are separate holders over the same database, so work done through
   * either one goes to the same file. Fetching one never builds the other.
   */
  private val _auditDao: Lazy<AuditDao> = lazy {
    AuditDao_Impl(this)
  }

  private val _auditQueryDao: Lazy<AuditQueryDao> = lazy {
    AuditQueryDao_Impl(this)
  }

  private val _accountDao: Lazy<AccountDao> = lazy {
    AccountDao_AppDatabase_1_Impl(this)
  }

  private val _pigGradeDao: Lazy<PigGradeDao> = lazy {
    PigGradeDao_AppDatabase_1_Impl(this)
  }

  private val _carcassGradeDao: Lazy<CarcassGradeDao> = lazy {
    CarcassGradeDao_AppDatabase_1_Impl(this)
  }

  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_AppDatabase_1_Impl(this)
  }

  private val _purchaseSupplierDao: Lazy<PurchaseSupplierDao> = lazy {
    PurchaseSupplierDao_Impl(this)
  }

  private val _supplierDao: Lazy<SupplierDao> = lazy {
    SupplierDao_AppDatabase_1_Impl(this)
  }

  private val _customerDao: Lazy<CustomerDao> = lazy {
    CustomerDao_AppDatabase_1_Impl(this)
  }

  /**
   * FleetDao, DriverDao and VehicleDao are independent holders even though drivers and vehicles
   * reference fleets in the schema below. Deleting a fleet's drivers and vehicles along with it
   * happens inside SQLite through ON DELETE CASCADE, not through these objects calling one
   * another.
   */
  private val _fleetDao: Lazy<FleetDao> = lazy {
    FleetDao_AppDatabase_1_Impl(this)
  }

  private val _driverDao: Lazy<DriverDao> = lazy {
    DriverDao_AppDatabase_1_Impl(this)
  }

  private val _vehicleDao: Lazy<VehicleDao> = lazy {
    VehicleDao_AppDatabase_1_Impl(this)
  }

  private val _byProductCategoryDao: Lazy<ByProductCategoryDao> = lazy {
    ByProductCategoryDao_AppDatabase_1_Impl(this)
  }

  private val _slaughterDao: Lazy<SlaughterDao> = lazy {
    SlaughterDao_Impl(this)
  }

  private val _salesmanDao: Lazy<SalesmanDao> = lazy {
    SalesmanDao_Impl(this)
  }

  /**
   * SalesDao, SalesFleetDao, SalesSalesmanDao and SalesSyncDao are four holders on one database.
   * Getting one never initialises the others, and each keeps its instance for as long as this
   * database object lives.
   */
  private val _salesDao: Lazy<SalesDao> = lazy {
    SalesDao_Impl(this)
  }

  private val _salesFleetDao: Lazy<SalesFleetDao> = lazy {
    SalesFleetDao_Impl(this)
  }

  private val _salesSalesmanDao: Lazy<SalesSalesmanDao> = lazy {
    SalesSalesmanDao_Impl(this)
  }

  private val _salesSyncDao: Lazy<SalesSyncDao> = lazy {
    SalesSyncDao_Impl(this)
  }

  /**
   * MessageDao is the last holder. Every holder in this class also appears in
   * getRequiredTypeConverterClasses and has a getter at the end of the class, so a DAO added here
   * needs entries in both places as well.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  /**
   * Builds the object Room consults whenever it opens the database file. The object carries the
   * schema version and identity hashes and implements the create, drop, open, migrate and validate
   * callbacks. A new delegate is made on each call, but it holds nothing except its reference to
   * this database, so any instance behaves the same.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // 35 is the schema version Room compares with the version stored in the file to choose between
    // creating, migrating or opening directly. The second argument is the identity hash that
    // createAllTables writes into room_master_table and that Room checks against on later opens.
    // The third is a legacy hash that Room also accepts during that check. All three are fixed
    // literals, not computed at run time, so they have to be kept in line with the schema this
    // class describes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(35, "28b15dabf8cb510aef7a39f68f42d920", "3b00db1ca7bf8e2b9c2537b6d91576dd") {
      // Runs when Room creates the schema on a file. Every statement uses IF NOT EXISTS, so a
      // table that is already present is kept as it is, with its current columns, rather than
      // being replaced. These statements and the expected TableInfo blocks in onValidateSchema
      // describe one schema and must change together. A column added to one and not the other
      // leaves files built here disagreeing with what onValidateSchema expects.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so lookups by id go
        // straight to the row without a separate index. All eight columns are NOT NULL and none
        // has a DEFAULT, so an insert must supply every value or it fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `settlement_accounts` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // pig_grades spells its bookkeeping columns in snake_case (updated_at, is_dirty,
        // cached_at), whereas settlement_accounts uses camelCase. TableInfo matches columns by
        // name, so the names in onValidateSchema must be spelled exactly as written here. All nine
        // columns are NOT NULL and none is defaulted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pig_grades` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // carcass_grades has the same nine columns, types and key as pig_grades, but it is a
        // separate table with its own entries in the drop, tracker and clear lists and its own
        // validation block. A change to one of the two shapes touches only that table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `carcass_grades` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // purchase_orders is keyed on a TEXT id, so SQLite keeps a hidden rowid plus an automatic
        // unique index for the key, and the caller must supply the id. dateMs has DEFAULT 0, so an
        // INSERT that omits it stores 0 instead of failing NOT NULL. syncAt is the only column in
        // this table allowed to be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase_orders` (`id` TEXT NOT NULL, `orderNo` TEXT NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `time` TEXT NOT NULL, `supplierName` TEXT NOT NULL, `supplierId` TEXT NOT NULL, `status` TEXT NOT NULL, `headCount` INTEGER NOT NULL, `totalWeight` INTEGER NOT NULL, `totalPrice` INTEGER NOT NULL, `paidAmount` INTEGER NOT NULL, `carcassWeight` INTEGER NOT NULL, `pigNo` TEXT NOT NULL, `basicInfoDone` INTEGER NOT NULL, `weighingDone` INTEGER NOT NULL, `slaughterDone` INTEGER NOT NULL, `paymentDone` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `syncAt` INTEGER, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // weighing_records refers to an order only through the orderId text column. No FOREIGN KEY
        // is declared, so SQLite neither checks that the order exists nor removes these rows when
        // the order is deleted. The Raw, JSON and photos columns are plain TEXT, so SQLite stores
        // whatever string it is given without parsing it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `weighing_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `grouping` TEXT NOT NULL, `pigMark` TEXT NOT NULL, `headCountRaw` TEXT NOT NULL, `weightRaw` TEXT NOT NULL, `priceRaw` TEXT NOT NULL, `deductionRaw` TEXT NOT NULL, `deductionsJson` TEXT NOT NULL, `photos` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // amount and fee have INTEGER affinity. SQLite converts a value to an integer only when
        // that loses nothing, so 12.0 is stored as 12 while 12.5 is kept as a REAL value in the
        // same column. orderId and accountId are unchecked TEXT references, and dateMs falls back
        // to 0 when omitted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `payment_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `amount` INTEGER NOT NULL, `fee` INTEGER NOT NULL, `accountId` TEXT NOT NULL, `accountName` TEXT NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // slaughter_plans points at an order and at a weighing record by TEXT ids, again without
        // foreign keys, so deleting either parent leaves plan rows untouched. All twelve columns
        // are NOT NULL with no defaults, including both createdAt and updatedAt.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `slaughter_plans` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `weighingRecordId` TEXT NOT NULL, `groupName` TEXT NOT NULL, `plannedDateOffset` INTEGER NOT NULL, `headCount` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `deductionsJson` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // inspectedDateMs and expiryDateMs both carry DEFAULT 0, so an insert that leaves either
        // out stores 0 rather than failing the NOT NULL check. The matching validation entries
        // record "0" as their default so the two descriptions agree.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `quarantine_records` (`id` TEXT NOT NULL, `orderId` TEXT NOT NULL, `certNo` TEXT NOT NULL, `unit` TEXT NOT NULL, `inspector` TEXT NOT NULL, `inspectedDateMs` INTEGER NOT NULL DEFAULT 0, `expiryDateMs` INTEGER NOT NULL DEFAULT 0, `photoPath` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // suppliers has nine NOT NULL columns, an INTEGER id acting as the rowid alias, and no
        // foreign keys or indices. A supplier row can be deleted without SQLite checking whether
        // other tables still mention it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `suppliers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // paymentTermDays is an INTEGER column like the timestamps. The sales tables keep a
        // customer_id and customer_name of their own, and no foreign key links them to this table,
        // so deleting or renaming a customer here leaves those sales rows unchanged.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `company` TEXT NOT NULL, `position` TEXT NOT NULL, `remark` TEXT NOT NULL, `paymentTermDays` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // fleets is the only parent table in the schema: drivers and vehicles are the only tables
        // declaring foreign keys, and both point at fleets.id. While foreign keys are enforced
        // (see onOpen), deleting a fleet row also deletes the drivers and vehicles that reference
        // it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fleets` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `manager` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `drivers` (`id` INTEGER NOT NULL, `fleetId` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `carNumber` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fleetId`) REFERENCES `fleets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite does not index foreign key columns on its own. This index lets the cascade from
        // fleets, and queries filtered by fleetId, find a fleet's drivers without scanning the
        // whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_drivers_fleetId` ON `drivers` (`fleetId`)")
        // vehicles repeats the drivers foreign key on fleetId, so deleting fleet 7 also deletes
        // its vehicles. plateNumber is further restricted by the unique index two statements
        // below.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vehicles` (`id` INTEGER NOT NULL, `fleetId` INTEGER NOT NULL, `plateNumber` TEXT NOT NULL, `model` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`fleetId`) REFERENCES `fleets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_vehicles_fleetId` ON `vehicles` (`fleetId`)")
        // No two vehicles can share a plateNumber. A second insert with an existing plate raises a
        // constraint error, or removes the older row first if the insert runs with an OR REPLACE
        // conflict clause. No COLLATE is given, so the default binary comparison treats "ab123"
        // and "AB123" as different plates.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicles_plateNumber` ON `vehicles` (`plateNumber`)")
        // byproduct_categories has the same nine-column shape as pig_grades and carcass_grades.
        // byproduct_records and sales_line_items store category ids of their own, and no
        // constraint ties those back to this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `byproduct_categories` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sort` INTEGER NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This is the only dirty or is_dirty column in the schema that has a default, and that
        // default is 1. A row inserted without the column is therefore stored as dirty, whereas
        // every other table's flag must be supplied explicitly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `slaughter_records` (`id` TEXT NOT NULL, `slaughter_plan_id` TEXT NOT NULL, `sequence_no` INTEGER NOT NULL, `carcass_grade_id` TEXT NOT NULL, `carcass_grade_name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `photos_json` TEXT NOT NULL, `deductions_json` TEXT NOT NULL, `version` INTEGER NOT NULL, `dirty` INTEGER NOT NULL DEFAULT 1, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // quantity is REAL, so fractional quantities such as 2.5 keep their fraction, while weight
        // is INTEGER with DEFAULT 0. Unlike slaughter_records, this table has no version or dirty
        // column. Its link to a slaughter record is an unchecked TEXT id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `byproduct_records` (`id` TEXT NOT NULL, `slaughter_record_id` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `grade` TEXT NOT NULL, `quantity` REAL NOT NULL, `weight` INTEGER NOT NULL DEFAULT 0, `deductions_json` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // salesmans has the same nine columns as suppliers. The table name is spelled this way in
        // every list in this class, so renaming it means changing the CREATE, DROP, validation,
        // tracker and clear entries together.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `salesmans` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `remark` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isDirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // sales_orders keeps fleet, driver, vehicle and salesman each as an id plus a name, with
        // no foreign keys. An order therefore keeps the names stored in it even if those rows are
        // later edited or deleted, and deleting a fleet does not cascade into orders. dateMs
        // defaults to 0 like the other dated tables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_orders` (`id` TEXT NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `fleet_id` INTEGER NOT NULL, `fleet_name` TEXT NOT NULL, `driver_id` INTEGER NOT NULL, `driver_name` TEXT NOT NULL, `vehicle_id` INTEGER NOT NULL, `vehicle_no` TEXT NOT NULL, `salesman_id` INTEGER NOT NULL, `salesman_name` TEXT NOT NULL, `freight` INTEGER NOT NULL, `status` TEXT NOT NULL, `remark` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Detail rows belong to an order only through sales_order_id. With no foreign key,
        // deleting a sales order in SQLite leaves its detail rows in place unless they are removed
        // separately.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_customer_details` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // All eighteen columns are NOT NULL and none is defaulted, so every insert must supply
        // them all. head_count is REAL, which allows fractional counts, while the weight, price,
        // rate and day columns are INTEGER. The line's parent is named only by customer_detail_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_line_items` (`id` TEXT NOT NULL, `customer_detail_id` TEXT NOT NULL, `type` TEXT NOT NULL, `grade_or_category_id` INTEGER NOT NULL, `grade_or_category_name` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL, `head_count` REAL NOT NULL, `gross_weight` INTEGER NOT NULL, `unit_price` INTEGER NOT NULL, `shrinkage_rate` INTEGER NOT NULL, `stock_days` INTEGER NOT NULL, `is_not_self` INTEGER NOT NULL, `hook_weight` INTEGER NOT NULL, `discount_name` TEXT NOT NULL, `weights_json` TEXT NOT NULL, `comment` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Each payment names a customer and an account by INTEGER id plus a name. amount is
        // INTEGER, and dateMs defaults to 0 when an insert omits it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_payments` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `customer_id` INTEGER NOT NULL, `customer_name` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // sales_freight_payments, sales_deduction_payments and sales_commission_payments share one
        // eight-column layout: id, order id, account id and name, amount, dateMs with DEFAULT 0,
        // remark and created_at. They differ only in table name, and each has its own validation
        // block.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_freight_payments` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // sales_deduction_plans holds named amounts per order in five NOT NULL columns, with no
        // date column and no defaults.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_deduction_plans` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_deduction_payments` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // method is TEXT, and rate_per_kg and amount are both INTEGER. Nothing at the schema level
        // derives amount from the rate, so SQLite stores both exactly as written.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_commission_plans` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `salesman_name` TEXT NOT NULL, `method` TEXT NOT NULL, `rate_per_kg` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sales_commission_payments` (`id` TEXT NOT NULL, `sales_order_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `dateMs` INTEGER NOT NULL DEFAULT 0, `remark` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // audit_days pairs each of five charges with a TEXT formula column and an INTEGER result
        // column. The TEXT id is supplied by the caller. All fourteen columns are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_days` (`id` TEXT NOT NULL, `note` TEXT NOT NULL, `slaughter_fee_formula` TEXT NOT NULL, `slaughter_fee` INTEGER NOT NULL, `workshop1_fee_formula` TEXT NOT NULL, `workshop1_fee` INTEGER NOT NULL, `workshop2_fee_formula` TEXT NOT NULL, `workshop2_fee` INTEGER NOT NULL, `wages_formula` TEXT NOT NULL, `wages` INTEGER NOT NULL, `venue_fee_formula` TEXT NOT NULL, `venue_fee` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // audit_custom_fees and the three audit tables after it each carry audit_day_id as a plain
        // TEXT column. Their link to audit_days is not enforced by SQLite, and deleting a day
        // leaves these rows as they are.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_custom_fees` (`id` TEXT NOT NULL, `audit_day_id` TEXT NOT NULL, `name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Each custom fee payment stores both fee_id and audit_day_id, so payments can be selected
        // by day without joining through audit_custom_fees. service_fee is kept apart from amount
        // in its own INTEGER column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_custom_fee_payments` (`id` TEXT NOT NULL, `fee_id` TEXT NOT NULL, `audit_day_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `service_fee` INTEGER NOT NULL, `remark` TEXT NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // A transfer names the source and destination accounts by INTEGER id and by name, and
        // records service_fee separately from amount. Like the other audit tables, it has a
        // version and an is_dirty column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_account_transfers` (`id` TEXT NOT NULL, `audit_day_id` TEXT NOT NULL, `from_account_id` INTEGER NOT NULL, `from_account_name` TEXT NOT NULL, `to_account_id` INTEGER NOT NULL, `to_account_name` TEXT NOT NULL, `amount` INTEGER NOT NULL, `service_fee` INTEGER NOT NULL, `remark` TEXT NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // balance is an INTEGER column, which SQLite stores as a signed value of up to 64 bits, so
        // negative balances are kept as written.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_account_opening_balances` (`id` TEXT NOT NULL, `audit_day_id` TEXT NOT NULL, `account_id` INTEGER NOT NULL, `account_name` TEXT NOT NULL, `balance` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // audit_months has no formula columns: it holds only INTEGER payment and fee amounts
        // alongside note, version and is_dirty.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `audit_months` (`id` TEXT NOT NULL, `note` TEXT NOT NULL, `slaughter_fee_payment` INTEGER NOT NULL, `workshop1_fee_payment` INTEGER NOT NULL, `workshop2_fee_payment` INTEGER NOT NULL, `wages_payment` INTEGER NOT NULL, `shipping_fee` INTEGER NOT NULL, `venue_fee` INTEGER NOT NULL, `version` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // messages is the only table declared with AUTOINCREMENT. SQLite then records the largest
        // id used in its sqlite_sequence table and never hands out an id again, even after the row
        // holding it is deleted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg_id` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `data` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `expires_at` INTEGER NOT NULL)")
        // The composite primary key (user_id, msg_id) allows at most one row per user per message.
        // Inserting the same pair again fails, or replaces the old row under an OR REPLACE
        // conflict clause. read_at is the only nullable column in this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_messages` (`user_id` INTEGER NOT NULL, `msg_id` TEXT NOT NULL, `is_read` INTEGER NOT NULL, `read_at` INTEGER, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `msg_id`))")
        // room_master_table is Room's own bookkeeping table. It is not one of the entity tables,
        // so dropAllTables, the invalidation tracker and clearAllTables all leave it alone.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed key 42 keeps the table at a single row however many times
        // this runs. The hash written here must be the same literal passed to the delegate's
        // constructor, because later opens compare against this row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28b15dabf8cb510aef7a39f68f42d920')")
      }

      // Room calls this when it discards the schema instead of migrating it, then rebuilds the
      // tables with createAllTables. It drops the 34 entity tables, and SQLite removes their
      // indices with them. IF EXISTS keeps the call from failing on a table that was never
      // created.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `settlement_accounts`")
        connection.execSQL("DROP TABLE IF EXISTS `pig_grades`")
        connection.execSQL("DROP TABLE IF EXISTS `carcass_grades`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase_orders`")
        connection.execSQL("DROP TABLE IF EXISTS `weighing_records`")
        connection.execSQL("DROP TABLE IF EXISTS `payment_records`")
        connection.execSQL("DROP TABLE IF EXISTS `slaughter_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `quarantine_records`")
        connection.execSQL("DROP TABLE IF EXISTS `suppliers`")
        connection.execSQL("DROP TABLE IF EXISTS `customers`")
        // If foreign keys are enforced on this connection, dropping fleets first performs an
        // implicit delete of its rows. That delete cascades to drivers and vehicles just before
        // those tables are dropped, and all three are gone at the end either way.
        connection.execSQL("DROP TABLE IF EXISTS `fleets`")
        connection.execSQL("DROP TABLE IF EXISTS `drivers`")
        connection.execSQL("DROP TABLE IF EXISTS `vehicles`")
        connection.execSQL("DROP TABLE IF EXISTS `byproduct_categories`")
        connection.execSQL("DROP TABLE IF EXISTS `slaughter_records`")
        connection.execSQL("DROP TABLE IF EXISTS `byproduct_records`")
        connection.execSQL("DROP TABLE IF EXISTS `salesmans`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_orders`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_customer_details`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_line_items`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_freight_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_deduction_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_deduction_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_commission_plans`")
        connection.execSQL("DROP TABLE IF EXISTS `sales_commission_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_days`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_custom_fees`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_custom_fee_payments`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_account_transfers`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_account_opening_balances`")
        connection.execSQL("DROP TABLE IF EXISTS `audit_months`")
        connection.execSQL("DROP TABLE IF EXISTS `messages`")
        // room_master_table is not dropped, so the stored identity hash remains until
        // createAllTables overwrites its single row.
        connection.execSQL("DROP TABLE IF EXISTS `user_messages`")
      }

      // Room runs this when the database is opened, after any create or migration step and before
      // callers receive the database.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection so that writes to the tables named
        // in createInvalidationTracker can be reported to observers. It is a method of the
        // enclosing database, reached from inside the anonymous delegate.
        internalInitInvalidationTracker(connection)
      }

      // Room calls this before running migrations. dropFtsSyncTriggers removes the triggers Room
      // uses to keep FTS tables in step with their content. No table in this schema is an FTS
      // table and the shadow-table map below is empty, so there are none of this schema's own to
      // remove.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing extra runs after createAllTables on a new file. Any rows a new database should
      // start with are not inserted here.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // No work follows a migration here. Checking the result after migrating is done by
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the open file against the expected schema, table by table, in the same order as
      // createAllTables. For each table it fills a map of expected columns and sets of expected
      // foreign keys and indices, reads the live table with TableInfo.read and compares the two.
      // The first mismatch returns an invalid result naming that table with Expected and Found
      // descriptions, and later tables are not checked. The result is valid only when all 34
      // tables match.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSettlementAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column takes the column name, its declared type, whether it is NOT NULL, its
        // position in the primary key (0 for none, 1 for the first key column), its default as SQL
        // text or null, and where the description came from. Here id is NOT NULL and is the first
        // and only key column.
        _columnsSettlementAccounts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSettlementAccounts.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Tables without foreign keys or indices still get empty sets, because the comparison with
        // the live table covers them. A live table that had gained a foreign key would no longer
        // equal this description.
        val _foreignKeysSettlementAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSettlementAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSettlementAccounts: TableInfo = TableInfo("settlement_accounts", _columnsSettlementAccounts, _foreignKeysSettlementAccounts, _indicesSettlementAccounts)
        val _existingSettlementAccounts: TableInfo = read(connection, "settlement_accounts")
        // Returning here means no later table is read, so a failure message only ever describes
        // one table: the first, in this order, that differs.
        if (!_infoSettlementAccounts.equals(_existingSettlementAccounts)) {
          // ValidationResult(false, message) makes Room refuse the database and report this text.
          // trimMargin strips everything up to and including each leading '|', leaving the table
          // name with its entity class, followed by the Expected and Found descriptions on
          // separate lines.
          return RoomOpenDelegate.ValidationResult(false, """
              |settlement_accounts(com.alvotro.manager.account.core.db.AccountEntity).
              | Expected:
              |${_infoSettlementAccounts}
              | Found:
              |${_existingSettlementAccounts}
              """.trimMargin())
        }
        // Builds the pig_grades description with the same nine columns that the CREATE statement
        // declares, with id as the only key column.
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
        val _infoPigGrades: TableInfo = TableInfo("pig_grades", _columnsPigGrades, _foreignKeysPigGrades, _indicesPigGrades)
        val _existingPigGrades: TableInfo = read(connection, "pig_grades")
        // Example: if an existing file has pig_grades without cached_at, read returns eight
        // columns, the column maps differ, and this branch returns false with Expected listing
        // nine columns and Found listing eight. carcass_grades and every table after it are then
        // never examined.
        if (!_infoPigGrades.equals(_existingPigGrades)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |pig_grades(com.alvotro.manager.pig_grade.db.PigGradeEntity).
              | Expected:
              |${_infoPigGrades}
              | Found:
              |${_existingPigGrades}
              """.trimMargin())
        }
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
              |${_infoCarcassGrades}
              | Found:
              |${_existingCarcassGrades}
              """.trimMargin())
        }
        // purchase_orders is the widest table in the schema, with twenty-two expected columns.
        val _columnsPurchaseOrders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id here is TEXT rather than INTEGER, yet it still sits at key position 1. The
        // declared type recorded must agree with the CREATE statement for the comparison to pass.
        _columnsPurchaseOrders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchaseOrders.put("orderNo", TableInfo.Column("orderNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // "0" is the default as SQL text, matching DEFAULT 0 in createAllTables. Every column
        // without a DEFAULT clause passes null in this position.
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
        // syncAt passes false for NOT NULL, matching its CREATE definition without NOT NULL. It
        // and read_at in user_messages are the only columns in the schema described this way.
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
              |${_infoPurchaseOrders}
              | Found:
              |${_existingPurchaseOrders}
              """.trimMargin())
        }
        // weighing_records has thirteen expected columns, all NOT NULL TEXT or INTEGER, and no
        // foreign keys, so its tie to purchase_orders is not part of what is validated.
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
        val _foreignKeysWeighingRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWeighingRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWeighingRecords: TableInfo = TableInfo("weighing_records", _columnsWeighingRecords, _foreignKeysWeighingRecords, _indicesWeighingRecords)
        val _existingWeighingRecords: TableInfo = read(connection, "weighing_records")
        if (!_infoWeighingRecords.equals(_existingWeighingRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |weighing_records(com.alvotro.manager.purchase.core.db.WeighingRecordEntity).
              | Expected:
              |${_infoWeighingRecords}
              | Found:
              |${_existingWeighingRecords}
              """.trimMargin())
        }
        // payment_records expects accountId as TEXT. A file where that column was declared with
        // another type would fail this block even if every other column matched.
        val _columnsPaymentRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPaymentRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("orderId", TableInfo.Column("orderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("fee", TableInfo.Column("fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("accountId", TableInfo.Column("accountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPaymentRecords.put("accountName", TableInfo.Column("accountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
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
              |${_infoPaymentRecords}
              | Found:
              |${_existingPaymentRecords}
              """.trimMargin())
        }
        // slaughter_plans expects twelve columns and no constraints, mirroring the CREATE
        // statement's lack of foreign keys on orderId and weighingRecordId.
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
              |${_infoSlaughterPlans}
              | Found:
              |${_existingSlaughterPlans}
              """.trimMargin())
        }
        // quarantine_records is the table in the schema with two defaulted columns, and both must
        // report "0" as their default.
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
              |${_infoQuarantineRecords}
              | Found:
              |${_existingQuarantineRecords}
              """.trimMargin())
        }
        // suppliers is checked with nine columns and empty foreign key and index sets.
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
              |${_infoSuppliers}
              | Found:
              |${_existingSuppliers}
              """.trimMargin())
        }
        // customers expects thirteen columns, including paymentTermDays as INTEGER.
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
              |${_infoCustomers}
              | Found:
              |${_existingCustomers}
              """.trimMargin())
        }
        // fleets is validated before drivers and vehicles, which reference it. Its own description
        // has no foreign keys, since it only acts as a parent.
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
              |${_infoFleets}
              | Found:
              |${_existingFleets}
              """.trimMargin())
        }
        // drivers is the first table whose description includes a foreign key and an index, so it
        // can fail validation on constraints even when all ten columns match.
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
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns. "CASCADE" then "NO ACTION" therefore mirrors the clause
        // in the drivers CREATE statement, and a drivers table lacking that constraint fails here.
        _foreignKeysDrivers.add(TableInfo.ForeignKey("fleets", "CASCADE", "NO ACTION", listOf("fleetId"), listOf("id")))
        val _indicesDrivers: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index takes its name, whether it is unique, its columns and their sort orders. ASC is
        // the order reported for an index created without an explicit direction.
        _indicesDrivers.add(TableInfo.Index("index_drivers_fleetId", false, listOf("fleetId"), listOf("ASC")))
        val _infoDrivers: TableInfo = TableInfo("drivers", _columnsDrivers, _foreignKeysDrivers, _indicesDrivers)
        val _existingDrivers: TableInfo = read(connection, "drivers")
        if (!_infoDrivers.equals(_existingDrivers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |drivers(com.alvotro.manager.fleet.db.DriverEntity).
              | Expected:
              |${_infoDrivers}
              | Found:
              |${_existingDrivers}
              """.trimMargin())
        }
        // vehicles expects one foreign key and two indices, and both indices must exist under
        // exactly these names.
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
        _foreignKeysVehicles.add(TableInfo.ForeignKey("fleets", "CASCADE", "NO ACTION", listOf("fleetId"), listOf("id")))
        val _indicesVehicles: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesVehicles.add(TableInfo.Index("index_vehicles_fleetId", false, listOf("fleetId"), listOf("ASC")))
        // true marks the plateNumber index as unique, so a file where an index of this name exists
        // without UNIQUE would still fail validation.
        _indicesVehicles.add(TableInfo.Index("index_vehicles_plateNumber", true, listOf("plateNumber"), listOf("ASC")))
        val _infoVehicles: TableInfo = TableInfo("vehicles", _columnsVehicles, _foreignKeysVehicles, _indicesVehicles)
        val _existingVehicles: TableInfo = read(connection, "vehicles")
        if (!_infoVehicles.equals(_existingVehicles)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |vehicles(com.alvotro.manager.fleet.db.VehicleEntity).
              | Expected:
              |${_infoVehicles}
              | Found:
              |${_existingVehicles}
              """.trimMargin())
        }
        // byproduct_categories is checked with the same nine columns as pig_grades and
        // carcass_grades, each under its own table name.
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
              |${_infoByproductCategories}
              | Found:
              |${_existingByproductCategories}
              """.trimMargin())
        }
        // slaughter_records expects twelve columns, with created_at and updated_at in snake_case,
        // unlike the camelCase columns of slaughter_plans.
        val _columnsSlaughterRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSlaughterRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("slaughter_plan_id", TableInfo.Column("slaughter_plan_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("sequence_no", TableInfo.Column("sequence_no", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("carcass_grade_id", TableInfo.Column("carcass_grade_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("carcass_grade_name", TableInfo.Column("carcass_grade_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("photos_json", TableInfo.Column("photos_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("deductions_json", TableInfo.Column("deductions_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // "1" mirrors DEFAULT 1 on slaughter_records.dirty, the only default in the schema other
        // than 0.
        _columnsSlaughterRecords.put("dirty", TableInfo.Column("dirty", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSlaughterRecords.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSlaughterRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSlaughterRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSlaughterRecords: TableInfo = TableInfo("slaughter_records", _columnsSlaughterRecords, _foreignKeysSlaughterRecords, _indicesSlaughterRecords)
        val _existingSlaughterRecords: TableInfo = read(connection, "slaughter_records")
        if (!_infoSlaughterRecords.equals(_existingSlaughterRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |slaughter_records(com.alvotro.manager.slaughter.core.db.SlaughterRecordEntity).
              | Expected:
              |${_infoSlaughterRecords}
              | Found:
              |${_existingSlaughterRecords}
              """.trimMargin())
        }
        // byproduct_records has nine expected columns and no version or dirty bookkeeping.
        val _columnsByproductRecords: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsByproductRecords.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("slaughter_record_id", TableInfo.Column("slaughter_record_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("category_id", TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("category_name", TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("grade", TableInfo.Column("grade", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // quantity is one of two REAL columns in the schema; the other is head_count in
        // sales_line_items.
        _columnsByproductRecords.put("quantity", TableInfo.Column("quantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // weight defaults to "0", matching the DEFAULT 0 on byproduct_records.weight.
        _columnsByproductRecords.put("weight", TableInfo.Column("weight", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("deductions_json", TableInfo.Column("deductions_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsByproductRecords.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysByproductRecords: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesByproductRecords: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoByproductRecords: TableInfo = TableInfo("byproduct_records", _columnsByproductRecords, _foreignKeysByproductRecords, _indicesByproductRecords)
        val _existingByproductRecords: TableInfo = read(connection, "byproduct_records")
        if (!_infoByproductRecords.equals(_existingByproductRecords)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |byproduct_records(com.alvotro.manager.slaughter.core.db.ByProductRecordEntity).
              | Expected:
              |${_infoByproductRecords}
              | Found:
              |${_existingByproductRecords}
              """.trimMargin())
        }
        // salesmans is checked under the table name as spelled in the CREATE statement, with nine
        // columns.
        val _columnsSalesmans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesmans.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesmans.put("isDirty", TableInfo.Column("isDirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesmans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesmans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesmans: TableInfo = TableInfo("salesmans", _columnsSalesmans, _foreignKeysSalesmans, _indicesSalesmans)
        val _existingSalesmans: TableInfo = read(connection, "salesmans")
        if (!_infoSalesmans.equals(_existingSalesmans)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |salesmans(com.alvotro.manager.salesman.db.SalesmanEntity).
              | Expected:
              |${_infoSalesmans}
              | Found:
              |${_existingSalesmans}
              """.trimMargin())
        }
        // sales_orders expects seventeen columns and no constraints, so its id and name pairs are
        // validated only as ordinary columns.
        val _columnsSalesOrders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesOrders.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("fleet_id", TableInfo.Column("fleet_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("fleet_name", TableInfo.Column("fleet_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("driver_id", TableInfo.Column("driver_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("driver_name", TableInfo.Column("driver_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("vehicle_id", TableInfo.Column("vehicle_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("vehicle_no", TableInfo.Column("vehicle_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("salesman_id", TableInfo.Column("salesman_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("salesman_name", TableInfo.Column("salesman_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("freight", TableInfo.Column("freight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesOrders.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesOrders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesOrders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesOrders: TableInfo = TableInfo("sales_orders", _columnsSalesOrders, _foreignKeysSalesOrders, _indicesSalesOrders)
        val _existingSalesOrders: TableInfo = read(connection, "sales_orders")
        if (!_infoSalesOrders.equals(_existingSalesOrders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_orders(com.alvotro.manager.sales.core.db.SalesOrderEntity).
              | Expected:
              |${_infoSalesOrders}
              | Found:
              |${_existingSalesOrders}
              """.trimMargin())
        }
        // sales_customer_details is the smallest description here apart from
        // sales_deduction_plans, with five columns.
        val _columnsSalesCustomerDetails: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesCustomerDetails.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCustomerDetails.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCustomerDetails.put("customer_id", TableInfo.Column("customer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCustomerDetails.put("customer_name", TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCustomerDetails.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesCustomerDetails: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesCustomerDetails: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesCustomerDetails: TableInfo = TableInfo("sales_customer_details", _columnsSalesCustomerDetails, _foreignKeysSalesCustomerDetails, _indicesSalesCustomerDetails)
        val _existingSalesCustomerDetails: TableInfo = read(connection, "sales_customer_details")
        if (!_infoSalesCustomerDetails.equals(_existingSalesCustomerDetails)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_customer_details(com.alvotro.manager.sales.core.db.CustomerDetailEntity).
              | Expected:
              |${_infoSalesCustomerDetails}
              | Found:
              |${_existingSalesCustomerDetails}
              """.trimMargin())
        }
        // sales_line_items expects eighteen columns. The single REAL column, head_count, must be
        // read back as REAL for the comparison to pass.
        val _columnsSalesLineItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesLineItems.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("customer_detail_id", TableInfo.Column("customer_detail_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("grade_or_category_id", TableInfo.Column("grade_or_category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("grade_or_category_name", TableInfo.Column("grade_or_category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("category_id", TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("category_name", TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("head_count", TableInfo.Column("head_count", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("gross_weight", TableInfo.Column("gross_weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("unit_price", TableInfo.Column("unit_price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("shrinkage_rate", TableInfo.Column("shrinkage_rate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("stock_days", TableInfo.Column("stock_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("is_not_self", TableInfo.Column("is_not_self", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("hook_weight", TableInfo.Column("hook_weight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("discount_name", TableInfo.Column("discount_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("weights_json", TableInfo.Column("weights_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesLineItems.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesLineItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesLineItems: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesLineItems: TableInfo = TableInfo("sales_line_items", _columnsSalesLineItems, _foreignKeysSalesLineItems, _indicesSalesLineItems)
        val _existingSalesLineItems: TableInfo = read(connection, "sales_line_items")
        if (!_infoSalesLineItems.equals(_existingSalesLineItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_line_items(com.alvotro.manager.sales.core.db.SalesLineItemEntity).
              | Expected:
              |${_infoSalesLineItems}
              | Found:
              |${_existingSalesLineItems}
              """.trimMargin())
        }
        // sales_payments expects ten columns, and its dateMs default of "0" must be present in the
        // live table.
        val _columnsSalesPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesPayments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("customer_id", TableInfo.Column("customer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("customer_name", TableInfo.Column("customer_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesPayments: TableInfo = TableInfo("sales_payments", _columnsSalesPayments, _foreignKeysSalesPayments, _indicesSalesPayments)
        val _existingSalesPayments: TableInfo = read(connection, "sales_payments")
        if (!_infoSalesPayments.equals(_existingSalesPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_payments(com.alvotro.manager.sales.core.db.SalesPaymentEntity).
              | Expected:
              |${_infoSalesPayments}
              | Found:
              |${_existingSalesPayments}
              """.trimMargin())
        }
        // sales_freight_payments is checked with the same eight columns as the deduction and
        // commission payment tables below, but under its own table name.
        val _columnsSalesFreightPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesFreightPayments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesFreightPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesFreightPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesFreightPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesFreightPayments: TableInfo = TableInfo("sales_freight_payments", _columnsSalesFreightPayments, _foreignKeysSalesFreightPayments, _indicesSalesFreightPayments)
        val _existingSalesFreightPayments: TableInfo = read(connection, "sales_freight_payments")
        if (!_infoSalesFreightPayments.equals(_existingSalesFreightPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_freight_payments(com.alvotro.manager.sales.core.db.SalesFreightPaymentEntity).
              | Expected:
              |${_infoSalesFreightPayments}
              | Found:
              |${_existingSalesFreightPayments}
              """.trimMargin())
        }
        // sales_deduction_plans has five expected columns and no default anywhere.
        val _columnsSalesDeductionPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesDeductionPlans.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPlans.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPlans.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPlans.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPlans.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesDeductionPlans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesDeductionPlans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesDeductionPlans: TableInfo = TableInfo("sales_deduction_plans", _columnsSalesDeductionPlans, _foreignKeysSalesDeductionPlans, _indicesSalesDeductionPlans)
        val _existingSalesDeductionPlans: TableInfo = read(connection, "sales_deduction_plans")
        if (!_infoSalesDeductionPlans.equals(_existingSalesDeductionPlans)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_deduction_plans(com.alvotro.manager.sales.core.db.SalesDeductionPlanEntity).
              | Expected:
              |${_infoSalesDeductionPlans}
              | Found:
              |${_existingSalesDeductionPlans}
              """.trimMargin())
        }
        // sales_deduction_payments repeats the freight payment layout; only the table name and
        // entity differ.
        val _columnsSalesDeductionPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesDeductionPayments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesDeductionPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesDeductionPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesDeductionPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesDeductionPayments: TableInfo = TableInfo("sales_deduction_payments", _columnsSalesDeductionPayments, _foreignKeysSalesDeductionPayments, _indicesSalesDeductionPayments)
        val _existingSalesDeductionPayments: TableInfo = read(connection, "sales_deduction_payments")
        if (!_infoSalesDeductionPayments.equals(_existingSalesDeductionPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_deduction_payments(com.alvotro.manager.sales.core.db.SalesDeductionPaymentEntity).
              | Expected:
              |${_infoSalesDeductionPayments}
              | Found:
              |${_existingSalesDeductionPayments}
              """.trimMargin())
        }
        // sales_commission_plans expects seven columns, with rate_per_kg and amount both INTEGER.
        val _columnsSalesCommissionPlans: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesCommissionPlans.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("salesman_name", TableInfo.Column("salesman_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("method", TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("rate_per_kg", TableInfo.Column("rate_per_kg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPlans.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesCommissionPlans: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesCommissionPlans: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesCommissionPlans: TableInfo = TableInfo("sales_commission_plans", _columnsSalesCommissionPlans, _foreignKeysSalesCommissionPlans, _indicesSalesCommissionPlans)
        val _existingSalesCommissionPlans: TableInfo = read(connection, "sales_commission_plans")
        if (!_infoSalesCommissionPlans.equals(_existingSalesCommissionPlans)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_commission_plans(com.alvotro.manager.sales.core.db.SalesCommissionPlanEntity).
              | Expected:
              |${_infoSalesCommissionPlans}
              | Found:
              |${_existingSalesCommissionPlans}
              """.trimMargin())
        }
        // sales_commission_payments is the last of the sales tables to be checked, with the same
        // eight-column layout as the other payment tables.
        val _columnsSalesCommissionPayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSalesCommissionPayments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("sales_order_id", TableInfo.Column("sales_order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("dateMs", TableInfo.Column("dateMs", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSalesCommissionPayments.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSalesCommissionPayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSalesCommissionPayments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSalesCommissionPayments: TableInfo = TableInfo("sales_commission_payments", _columnsSalesCommissionPayments, _foreignKeysSalesCommissionPayments, _indicesSalesCommissionPayments)
        val _existingSalesCommissionPayments: TableInfo = read(connection, "sales_commission_payments")
        if (!_infoSalesCommissionPayments.equals(_existingSalesCommissionPayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sales_commission_payments(com.alvotro.manager.sales.core.db.SalesCommissionPaymentEntity).
              | Expected:
              |${_infoSalesCommissionPayments}
              | Found:
              |${_existingSalesCommissionPayments}
              """.trimMargin())
        }
        // audit_days expects fourteen columns: formulas as TEXT and results as INTEGER. A formula
        // column declared with another type would fail here.
        val _columnsAuditDays: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditDays.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("slaughter_fee_formula", TableInfo.Column("slaughter_fee_formula", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("slaughter_fee", TableInfo.Column("slaughter_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("workshop1_fee_formula", TableInfo.Column("workshop1_fee_formula", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("workshop1_fee", TableInfo.Column("workshop1_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("workshop2_fee_formula", TableInfo.Column("workshop2_fee_formula", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("workshop2_fee", TableInfo.Column("workshop2_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("wages_formula", TableInfo.Column("wages_formula", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("wages", TableInfo.Column("wages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("venue_fee_formula", TableInfo.Column("venue_fee_formula", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("venue_fee", TableInfo.Column("venue_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditDays.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditDays: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditDays: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditDays: TableInfo = TableInfo("audit_days", _columnsAuditDays, _foreignKeysAuditDays, _indicesAuditDays)
        val _existingAuditDays: TableInfo = read(connection, "audit_days")
        if (!_infoAuditDays.equals(_existingAuditDays)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_days(com.alvotro.manager.audit.core.db.AuditDayEntity).
              | Expected:
              |${_infoAuditDays}
              | Found:
              |${_existingAuditDays}
              """.trimMargin())
        }
        // audit_custom_fees has six expected columns, with audit_day_id as an ordinary TEXT column
        // rather than a foreign key.
        val _columnsAuditCustomFees: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditCustomFees.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFees.put("audit_day_id", TableInfo.Column("audit_day_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFees.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFees.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFees.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFees.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditCustomFees: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditCustomFees: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditCustomFees: TableInfo = TableInfo("audit_custom_fees", _columnsAuditCustomFees, _foreignKeysAuditCustomFees, _indicesAuditCustomFees)
        val _existingAuditCustomFees: TableInfo = read(connection, "audit_custom_fees")
        if (!_infoAuditCustomFees.equals(_existingAuditCustomFees)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_custom_fees(com.alvotro.manager.audit.core.db.AuditCustomFeeEntity).
              | Expected:
              |${_infoAuditCustomFees}
              | Found:
              |${_existingAuditCustomFees}
              """.trimMargin())
        }
        // audit_custom_fee_payments expects ten columns, including both fee_id and audit_day_id.
        val _columnsAuditCustomFeePayments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditCustomFeePayments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("fee_id", TableInfo.Column("fee_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("audit_day_id", TableInfo.Column("audit_day_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("service_fee", TableInfo.Column("service_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditCustomFeePayments.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditCustomFeePayments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditCustomFeePayments: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditCustomFeePayments: TableInfo = TableInfo("audit_custom_fee_payments", _columnsAuditCustomFeePayments, _foreignKeysAuditCustomFeePayments, _indicesAuditCustomFeePayments)
        val _existingAuditCustomFeePayments: TableInfo = read(connection, "audit_custom_fee_payments")
        if (!_infoAuditCustomFeePayments.equals(_existingAuditCustomFeePayments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_custom_fee_payments(com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity).
              | Expected:
              |${_infoAuditCustomFeePayments}
              | Found:
              |${_existingAuditCustomFeePayments}
              """.trimMargin())
        }
        // audit_account_transfers expects eleven columns covering both the source and destination
        // account ids and names.
        val _columnsAuditAccountTransfers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditAccountTransfers.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("audit_day_id", TableInfo.Column("audit_day_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("from_account_id", TableInfo.Column("from_account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("from_account_name", TableInfo.Column("from_account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("to_account_id", TableInfo.Column("to_account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("to_account_name", TableInfo.Column("to_account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("amount", TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("service_fee", TableInfo.Column("service_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountTransfers.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditAccountTransfers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditAccountTransfers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditAccountTransfers: TableInfo = TableInfo("audit_account_transfers", _columnsAuditAccountTransfers, _foreignKeysAuditAccountTransfers, _indicesAuditAccountTransfers)
        val _existingAuditAccountTransfers: TableInfo = read(connection, "audit_account_transfers")
        if (!_infoAuditAccountTransfers.equals(_existingAuditAccountTransfers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_account_transfers(com.alvotro.manager.audit.core.db.AccountTransferEntity).
              | Expected:
              |${_infoAuditAccountTransfers}
              | Found:
              |${_existingAuditAccountTransfers}
              """.trimMargin())
        }
        // audit_account_opening_balances has seven expected columns and no index, so nothing in
        // its description restricts how many rows one day or account may have.
        val _columnsAuditAccountOpeningBalances: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditAccountOpeningBalances.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("audit_day_id", TableInfo.Column("audit_day_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("account_name", TableInfo.Column("account_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("balance", TableInfo.Column("balance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditAccountOpeningBalances.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditAccountOpeningBalances: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditAccountOpeningBalances: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditAccountOpeningBalances: TableInfo = TableInfo("audit_account_opening_balances", _columnsAuditAccountOpeningBalances, _foreignKeysAuditAccountOpeningBalances, _indicesAuditAccountOpeningBalances)
        val _existingAuditAccountOpeningBalances: TableInfo = read(connection, "audit_account_opening_balances")
        if (!_infoAuditAccountOpeningBalances.equals(_existingAuditAccountOpeningBalances)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_account_opening_balances(com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity).
              | Expected:
              |${_infoAuditAccountOpeningBalances}
              | Found:
              |${_existingAuditAccountOpeningBalances}
              """.trimMargin())
        }
        // audit_months expects ten columns, all amounts INTEGER, with no formula columns.
        val _columnsAuditMonths: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAuditMonths.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("slaughter_fee_payment", TableInfo.Column("slaughter_fee_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("workshop1_fee_payment", TableInfo.Column("workshop1_fee_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("workshop2_fee_payment", TableInfo.Column("workshop2_fee_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("wages_payment", TableInfo.Column("wages_payment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("shipping_fee", TableInfo.Column("shipping_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("venue_fee", TableInfo.Column("venue_fee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAuditMonths.put("is_dirty", TableInfo.Column("is_dirty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAuditMonths: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAuditMonths: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAuditMonths: TableInfo = TableInfo("audit_months", _columnsAuditMonths, _foreignKeysAuditMonths, _indicesAuditMonths)
        val _existingAuditMonths: TableInfo = read(connection, "audit_months")
        if (!_infoAuditMonths.equals(_existingAuditMonths)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |audit_months(com.alvotro.manager.audit.core.db.AuditMonthEntity).
              | Expected:
              |${_infoAuditMonths}
              | Found:
              |${_existingAuditMonths}
              """.trimMargin())
        }
        // messages is described with eight columns; msg_id is an ordinary column here, while
        // user_messages uses a column of the same name as part of its key.
        val _columnsMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is the single key column at position 1. AUTOINCREMENT from the CREATE statement is
        // not one of the Column arguments.
        _columnsMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("msg_id", TableInfo.Column("msg_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("data", TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("expires_at", TableInfo.Column("expires_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages)
        val _existingMessages: TableInfo = read(connection, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |messages(com.alvotro.manager.message.core.db.MessageEntity).
              | Expected:
              |${_infoMessages}
              | Found:
              |${_existingMessages}
              """.trimMargin())
        }
        // user_messages is the only table in the schema with a two-column primary key.
        val _columnsUserMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // user_id has key position 1 and msg_id has position 2 on the next line, matching PRIMARY
        // KEY(`user_id`, `msg_id`). A table whose key listed the columns in the other order would
        // fail this comparison.
        _columnsUserMessages.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMessages.put("msg_id", TableInfo.Column("msg_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMessages.put("is_read", TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMessages.put("read_at", TableInfo.Column("read_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserMessages.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUserMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUserMessages: TableInfo = TableInfo("user_messages", _columnsUserMessages, _foreignKeysUserMessages, _indicesUserMessages)
        val _existingUserMessages: TableInfo = read(connection, "user_messages")
        if (!_infoUserMessages.equals(_existingUserMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |user_messages(com.alvotro.manager.message.core.db.UserMessageEntity).
              | Expected:
              |${_infoUserMessages}
              | Found:
              |${_existingUserMessages}
              """.trimMargin())
        }
        // Reached only after all 34 comparisons succeed; null means there is no message to report.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // The delegate is handed back to Room, which uses it for creating, migrating, validating and
    // opening this database.
    return _openDelegate
  }

  /**
   * Tells Room which tables to watch for writes. Both maps are empty because there are no FTS
   * shadow tables and no database views, so each listed name stands only for itself.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The names must match the real table names exactly. A table left out of this list would not
    // trigger refreshes of observed queries that read from it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "settlement_accounts", "pig_grades", "carcass_grades", "purchase_orders", "weighing_records", "payment_records", "slaughter_plans", "quarantine_records", "suppliers", "customers", "fleets", "drivers", "vehicles", "byproduct_categories", "slaughter_records", "byproduct_records", "salesmans", "sales_orders", "sales_customer_details", "sales_line_items", "sales_payments", "sales_freight_payments", "sales_deduction_plans", "sales_deduction_payments", "sales_commission_plans", "sales_commission_payments", "audit_days", "audit_custom_fees", "audit_custom_fee_payments", "audit_account_transfers", "audit_account_opening_balances", "audit_months", "messages", "user_messages")
  }

  /**
   * Deletes every row from the 34 entity tables while keeping the tables themselves, their indices
   * and room_master_table.
   */
  public override fun clearAllTables() {
    // true tells performClear that the schema has foreign keys (drivers and vehicles reference
    // fleets), so it allows for constraint checks while it deletes rows table by table. In this
    // list fleets comes before drivers and vehicles.
    super.performClear(true, "settlement_accounts", "pig_grades", "carcass_grades", "purchase_orders", "weighing_records", "payment_records", "slaughter_plans", "quarantine_records", "suppliers", "customers", "fleets", "drivers", "vehicles", "byproduct_categories", "slaughter_records", "byproduct_records", "salesmans", "sales_orders", "sales_customer_details", "sales_line_items", "sales_payments", "sales_freight_payments", "sales_deduction_plans", "sales_deduction_payments", "sales_commission_plans", "sales_commission_payments", "audit_days", "audit_custom_fees", "audit_custom_fee_payments", "audit_account_transfers", "audit_account_opening_balances", "audit_months", "messages", "user_messages")
  }

  /**
   * Maps each of the 21 DAO interfaces to the type converter classes its implementation reports as
   * required. Room uses the map to match converters supplied when building the database with the
   * DAOs that depend on them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(OverviewDao::class, OverviewDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuditDao::class, AuditDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AuditQueryDao::class, AuditQueryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AccountDao::class, AccountDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(PigGradeDao::class, PigGradeDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(CarcassGradeDao::class, CarcassGradeDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseSupplierDao::class, PurchaseSupplierDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SupplierDao::class, SupplierDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerDao::class, CustomerDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(FleetDao::class, FleetDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(DriverDao::class, DriverDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(VehicleDao::class, VehicleDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(ByProductCategoryDao::class, ByProductCategoryDao_AppDatabase_1_Impl.getRequiredConverters())
    _typeConvertersMap.put(SlaughterDao::class, SlaughterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SalesmanDao::class, SalesmanDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SalesDao::class, SalesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SalesFleetDao::class, SalesFleetDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SalesSalesmanDao::class, SalesSalesmanDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SalesSyncDao::class, SalesSyncDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration spec classes are required, so the returned set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so this class contributes no automatic migrations between schema
   * versions.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each getter returns its lazy holder's value, building the DAO on the first call. Repeated
   * calls return the same instance.
   */
  public override fun overviewDao(): OverviewDao = _overviewDao.value

  public override fun auditDao(): AuditDao = _auditDao.value

  public override fun auditQueryDao(): AuditQueryDao = _auditQueryDao.value

  public override fun accountDao(): AccountDao = _accountDao.value

  public override fun pigGradeDao(): PigGradeDao = _pigGradeDao.value

  public override fun carcassGradeDao(): CarcassGradeDao = _carcassGradeDao.value

  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  public override fun purchaseSupplierDao(): PurchaseSupplierDao = _purchaseSupplierDao.value

  public override fun supplierDao(): SupplierDao = _supplierDao.value

  public override fun customerDao(): CustomerDao = _customerDao.value

  public override fun fleetDao(): FleetDao = _fleetDao.value

  public override fun driverDao(): DriverDao = _driverDao.value

  public override fun vehicleDao(): VehicleDao = _vehicleDao.value

  public override fun byproductCategoryDao(): ByProductCategoryDao = _byProductCategoryDao.value

  public override fun slaughterDao(): SlaughterDao = _slaughterDao.value

  public override fun salesmanDao(): SalesmanDao = _salesmanDao.value

  public override fun salesDao(): SalesDao = _salesDao.value

  public override fun salesFleetDao(): SalesFleetDao = _salesFleetDao.value

  public override fun salesSalesmanDao(): SalesSalesmanDao = _salesSalesmanDao.value

  public override fun salesSyncDao(): SalesSyncDao = _salesSyncDao.value

  /**
   * messageDao is the last of the 21 getters. Each overrides an abstract method of AppDatabase, so
   * it must keep that method's exact name and return type.
   */
  public override fun messageDao(): MessageDao = _messageDao.value
}
