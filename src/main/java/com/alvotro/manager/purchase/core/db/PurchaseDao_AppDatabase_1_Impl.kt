/*
 * Reads and writes five SQLite tables (purchase orders, weighing records, payment records,
 * slaughter plans and quarantine records) through Room, implementing PurchaseDao on top of a
 * single RoomDatabase. Inserts and updates go through adapter objects that are built once per
 * instance. Each adapter binds an entity's fields to numbered placeholders in a fixed SQL string,
 * and each write runs inside a transaction. Queries either run once as suspend calls, or run
 * inside createFlow, which runs them again and emits a fresh result whenever a watched table
 * changes. Every query follows the same steps: prepare a statement, bind arguments, resolve column
 * indexes, step through the rows, build entities and close the statement in a finally block. Sync
 * state is kept in the version, dirty and syncAt columns, which readDirty, markDirty and the
 * markSynced methods read and write.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.alvotro.manager.purchase.core.model.PriceTrendPoint

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Implements PurchaseDao against the database passed in. Every public method here either wraps its
 * SQL in performSuspending, which runs it once and suspends, or in createFlow, which returns a
 * Flow that queries again on table changes. Apart from the adapters, which are built when the
 * object is constructed and never change, the instance holds no state of its own.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PurchaseDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  /**
   * This field is the only handle to storage. Every method passes it to performSuspending or
   * createFlow, which supply the connection each block runs on, so no method here opens or keeps a
   * connection itself.
   */
  private val db: RoomDatabase = __db

  /**
   * Builds INSERT OR REPLACE statements for purchase orders. If a new row clashes with an existing
   * row on a unique key, such as one with the same key value, SQLite deletes the old row and
   * writes the new one. A create call on an existing order therefore overwrites the whole row
   * instead of failing.
   */
  private val insertAdapterOfPurchaseOrderEntity: EntityInsertAdapter<PurchaseOrderEntity> = object : EntityInsertAdapter<PurchaseOrderEntity>() {
    // Names 22 columns and has 22 placeholders. The position of each name must match the index
    // that bind uses for that field. Adding a column means adding its name, one more "?" and one
    // more bind call, all in the same position.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `purchase_orders` (`id`,`orderNo`,`dateMs`,`time`,`supplierName`,`supplierId`,`status`,`headCount`,`totalWeight`,`totalPrice`,`paidAmount`,`carcassWeight`,`pigNo`,`basicInfoDone`,`weighingDone`,`slaughterDone`,`paymentDone`,`hidden`,`version`,`dirty`,`syncAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder indexes start at 1, not 0. Each entity field is written to its own fixed
    // position, so index 7 always holds status and index 22 always holds createdAt.
    protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderNo)
      statement.bindLong(3, entity.dateMs)
      statement.bindText(4, entity.time)
      statement.bindText(5, entity.supplierName)
      statement.bindText(6, entity.supplierId)
      statement.bindText(7, entity.status)
      // headCount is an Int, and widening it to Long loses nothing. The readers narrow it back
      // with toInt, so values outside the Int range would not survive a round trip.
      statement.bindLong(8, entity.headCount.toLong())
      statement.bindLong(9, entity.totalWeight)
      statement.bindLong(10, entity.totalPrice)
      statement.bindLong(11, entity.paidAmount)
      statement.bindLong(12, entity.carcassWeight)
      statement.bindText(13, entity.pigNo)
      // SQLite has no boolean column type, so each flag is stored as 1 for true and 0 for false.
      // The readers treat any nonzero value as true, so a stored 2 would also read back as true.
      val _tmp: Int = if (entity.basicInfoDone) 1 else 0
      statement.bindLong(14, _tmp.toLong())
      val _tmp_1: Int = if (entity.weighingDone) 1 else 0
      statement.bindLong(15, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.slaughterDone) 1 else 0
      statement.bindLong(16, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.paymentDone) 1 else 0
      statement.bindLong(17, _tmp_3.toLong())
      val _tmp_4: Int = if (entity.hidden) 1 else 0
      statement.bindLong(18, _tmp_4.toLong())
      statement.bindLong(19, entity.version)
      val _tmp_5: Int = if (entity.dirty) 1 else 0
      statement.bindLong(20, _tmp_5.toLong())
      // syncAt is nullable. It is bound as SQL NULL when absent, not as 0, so the readers can tell
      // an order that never synced apart from one stamped with time 0.
      val _tmp_6: Long? = entity.syncAt
      if (_tmp_6 == null) {
        statement.bindNull(21)
      } else {
        statement.bindLong(21, _tmp_6)
      }
      statement.bindLong(22, entity.createdAt)
    }
  }

  /**
   * Handles insert-or-replace for weighing records. Apart from the id, orderId, version, dirty
   * flag and createdAt, every column is stored as text, so no numeric check or conversion happens
   * here.
   */
  private val insertAdapterOfWeighingRecordEntity:
      EntityInsertAdapter<WeighingRecordEntity> = object : EntityInsertAdapter<WeighingRecordEntity>() {
    // Names 13 columns with 13 placeholders. Their order must match the bind indexes below, with
    // id at 1 through createdAt at 13.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `weighing_records` (`id`,`orderId`,`grouping`,`pigMark`,`headCountRaw`,`weightRaw`,`priceRaw`,`deductionRaw`,`deductionsJson`,`photos`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // The count, weight, price and deduction fields are bound with bindText exactly as the entity
    // holds them. Any parsing of those strings has to happen elsewhere before they can be used in
    // arithmetic.
    protected override fun bind(statement: SQLiteStatement, entity: WeighingRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.grouping)
      statement.bindText(4, entity.pigMark)
      statement.bindText(5, entity.headCountRaw)
      statement.bindText(6, entity.weightRaw)
      statement.bindText(7, entity.priceRaw)
      statement.bindText(8, entity.deductionRaw)
      statement.bindText(9, entity.deductionsJson)
      statement.bindText(10, entity.photos)
      statement.bindLong(11, entity.version)
      // dirty becomes 1 or 0. purchaseOrder_readDirty uses the same column name on orders, but
      // nothing in this class queries dirty weighing records.
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(12, _tmp.toLong())
      statement.bindLong(13, entity.createdAt)
    }
  }

  /**
   * Handles insert-or-replace for payment records. Writing a record whose key already exists
   * replaces the previous payment row in full, including its amount and fee.
   */
  private val insertAdapterOfPaymentRecordEntity:
      EntityInsertAdapter<PaymentRecordEntity> = object : EntityInsertAdapter<PaymentRecordEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `payment_records` (`id`,`orderId`,`amount`,`fee`,`accountId`,`accountName`,`dateMs`,`remark`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PaymentRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      // amount and fee are stored as separate integer columns. paymentRecord_sumAmount totals
      // amount only, so fee never counts toward that sum.
      statement.bindLong(3, entity.amount)
      statement.bindLong(4, entity.fee)
      statement.bindText(5, entity.accountId)
      statement.bindText(6, entity.accountName)
      statement.bindLong(7, entity.dateMs)
      statement.bindText(8, entity.remark)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
    }
  }

  /**
   * Handles insert-or-replace for slaughter plans, a 12-column row that carries both createdAt and
   * updatedAt. Both timestamps are taken as given from the entity and are never set here.
   */
  private val insertAdapterOfSlaughterPlanEntity:
      EntityInsertAdapter<SlaughterPlanEntity> = object : EntityInsertAdapter<SlaughterPlanEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `slaughter_plans` (`id`,`orderId`,`weighingRecordId`,`groupName`,`plannedDateOffset`,`headCount`,`weight`,`deductionsJson`,`version`,`dirty`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SlaughterPlanEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.weighingRecordId)
      statement.bindText(4, entity.groupName)
      // plannedDateOffset is an Int widened to Long for binding. readers narrow it back with
      // toInt.
      statement.bindLong(5, entity.plannedDateOffset.toLong())
      statement.bindLong(6, entity.headCount.toLong())
      statement.bindLong(7, entity.weight)
      statement.bindText(8, entity.deductionsJson)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
      statement.bindLong(12, entity.updatedAt)
    }
  }

  /**
   * Handles insert-or-replace for quarantine records. The inspected and expiry dates are stored as
   * Long values, and quarantineRecord_readExpiringSoon later compares expiryDateMs against a
   * threshold.
   */
  private val insertAdapterOfQuarantineRecordEntity:
      EntityInsertAdapter<QuarantineRecordEntity> = object : EntityInsertAdapter<QuarantineRecordEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `quarantine_records` (`id`,`orderId`,`certNo`,`unit`,`inspector`,`inspectedDateMs`,`expiryDateMs`,`photoPath`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: QuarantineRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.certNo)
      statement.bindText(4, entity.unit)
      statement.bindText(5, entity.inspector)
      // Both dates are bound as plain numbers, so they compare numerically in SQL. An expiryDateMs
      // of 0 or below is never matched by quarantineRecord_readExpiringSoon.
      statement.bindLong(6, entity.inspectedDateMs)
      statement.bindLong(7, entity.expiryDateMs)
      statement.bindText(8, entity.photoPath)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
    }
  }

  /**
   * Builds UPDATE OR ABORT statements for purchase orders. If the update breaks a constraint,
   * SQLite aborts the statement and raises an error. The surrounding transaction then leaves the
   * row as it was, and the exception reaches the caller of purchaseOrder_update.
   */
  private val updateAdapterOfPurchaseOrderEntity: EntityDeleteOrUpdateAdapter<PurchaseOrderEntity> = object : EntityDeleteOrUpdateAdapter<PurchaseOrderEntity>() {
    // Has 23 placeholders: 22 in SET and one in WHERE. The id is both written and used as the
    // match key, so each update rewrites the key with its own value.
    protected override fun createQuery(): String = "UPDATE OR ABORT `purchase_orders` SET `id` = ?,`orderNo` = ?,`dateMs` = ?,`time` = ?,`supplierName` = ?,`supplierId` = ?,`status` = ?,`headCount` = ?,`totalWeight` = ?,`totalPrice` = ?,`paidAmount` = ?,`carcassWeight` = ?,`pigNo` = ?,`basicInfoDone` = ?,`weighingDone` = ?,`slaughterDone` = ?,`paymentDone` = ?,`hidden` = ?,`version` = ?,`dirty` = ?,`syncAt` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
      // Indexes 1 to 22 follow the same layout as the insert adapter. The only extra binding is
      // the WHERE key at 23.
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderNo)
      statement.bindLong(3, entity.dateMs)
      statement.bindText(4, entity.time)
      statement.bindText(5, entity.supplierName)
      statement.bindText(6, entity.supplierId)
      statement.bindText(7, entity.status)
      statement.bindLong(8, entity.headCount.toLong())
      statement.bindLong(9, entity.totalWeight)
      statement.bindLong(10, entity.totalPrice)
      statement.bindLong(11, entity.paidAmount)
      statement.bindLong(12, entity.carcassWeight)
      statement.bindText(13, entity.pigNo)
      val _tmp: Int = if (entity.basicInfoDone) 1 else 0
      statement.bindLong(14, _tmp.toLong())
      val _tmp_1: Int = if (entity.weighingDone) 1 else 0
      statement.bindLong(15, _tmp_1.toLong())
      val _tmp_2: Int = if (entity.slaughterDone) 1 else 0
      statement.bindLong(16, _tmp_2.toLong())
      val _tmp_3: Int = if (entity.paymentDone) 1 else 0
      statement.bindLong(17, _tmp_3.toLong())
      val _tmp_4: Int = if (entity.hidden) 1 else 0
      statement.bindLong(18, _tmp_4.toLong())
      statement.bindLong(19, entity.version)
      val _tmp_5: Int = if (entity.dirty) 1 else 0
      statement.bindLong(20, _tmp_5.toLong())
      val _tmp_6: Long? = entity.syncAt
      if (_tmp_6 == null) {
        statement.bindNull(21)
      } else {
        statement.bindLong(21, _tmp_6)
      }
      statement.bindLong(22, entity.createdAt)
      // The last placeholder picks the row to change. If no row has this id, the statement changes
      // nothing and raises no error, and purchaseOrder_update does not pass the affected-row count
      // back.
      statement.bindText(23, entity.id)
    }
  }

  /**
   * Updates weighing records by id across all 13 columns plus the WHERE key, 14 placeholders in
   * total. The conflict rule is OR ABORT, as for orders.
   */
  private val updateAdapterOfWeighingRecordEntity: EntityDeleteOrUpdateAdapter<WeighingRecordEntity> = object : EntityDeleteOrUpdateAdapter<WeighingRecordEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `weighing_records` SET `id` = ?,`orderId` = ?,`grouping` = ?,`pigMark` = ?,`headCountRaw` = ?,`weightRaw` = ?,`priceRaw` = ?,`deductionRaw` = ?,`deductionsJson` = ?,`photos` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: WeighingRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.grouping)
      statement.bindText(4, entity.pigMark)
      statement.bindText(5, entity.headCountRaw)
      statement.bindText(6, entity.weightRaw)
      statement.bindText(7, entity.priceRaw)
      statement.bindText(8, entity.deductionRaw)
      statement.bindText(9, entity.deductionsJson)
      statement.bindText(10, entity.photos)
      statement.bindLong(11, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(12, _tmp.toLong())
      statement.bindLong(13, entity.createdAt)
      // Index 14 is the WHERE key. Leaving it out of bind would leave the placeholder unbound, so
      // the WHERE clause would match no row.
      statement.bindText(14, entity.id)
    }
  }

  /**
   * Updates payment records by id. There are 11 SET placeholders and the WHERE key is at 12.
   */
  private val updateAdapterOfPaymentRecordEntity: EntityDeleteOrUpdateAdapter<PaymentRecordEntity> = object : EntityDeleteOrUpdateAdapter<PaymentRecordEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `payment_records` SET `id` = ?,`orderId` = ?,`amount` = ?,`fee` = ?,`accountId` = ?,`accountName` = ?,`dateMs` = ?,`remark` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: PaymentRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindLong(3, entity.amount)
      statement.bindLong(4, entity.fee)
      statement.bindText(5, entity.accountId)
      statement.bindText(6, entity.accountName)
      statement.bindLong(7, entity.dateMs)
      statement.bindText(8, entity.remark)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
      // Binds the match key for the WHERE clause. An entity whose id was never inserted leaves the
      // table unchanged.
      statement.bindText(12, entity.id)
    }
  }

  /**
   * Updates slaughter plans by id across 12 columns. updatedAt is written straight from the
   * entity, so callers must set it themselves if it should change.
   */
  private val updateAdapterOfSlaughterPlanEntity: EntityDeleteOrUpdateAdapter<SlaughterPlanEntity> = object : EntityDeleteOrUpdateAdapter<SlaughterPlanEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `slaughter_plans` SET `id` = ?,`orderId` = ?,`weighingRecordId` = ?,`groupName` = ?,`plannedDateOffset` = ?,`headCount` = ?,`weight` = ?,`deductionsJson` = ?,`version` = ?,`dirty` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SlaughterPlanEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.weighingRecordId)
      statement.bindText(4, entity.groupName)
      statement.bindLong(5, entity.plannedDateOffset.toLong())
      statement.bindLong(6, entity.headCount.toLong())
      statement.bindLong(7, entity.weight)
      statement.bindText(8, entity.deductionsJson)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
      statement.bindLong(12, entity.updatedAt)
      // Placeholder 13 is the WHERE key, the last position in the statement.
      statement.bindText(13, entity.id)
    }
  }

  /**
   * Updates quarantine records by id. There are 11 SET placeholders and the WHERE key is at 12.
   */
  private val updateAdapterOfQuarantineRecordEntity: EntityDeleteOrUpdateAdapter<QuarantineRecordEntity> = object : EntityDeleteOrUpdateAdapter<QuarantineRecordEntity>() {
    protected override fun createQuery(): String = "UPDATE OR ABORT `quarantine_records` SET `id` = ?,`orderId` = ?,`certNo` = ?,`unit` = ?,`inspector` = ?,`inspectedDateMs` = ?,`expiryDateMs` = ?,`photoPath` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: QuarantineRecordEntity) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.orderId)
      statement.bindText(3, entity.certNo)
      statement.bindText(4, entity.unit)
      statement.bindText(5, entity.inspector)
      statement.bindLong(6, entity.inspectedDateMs)
      statement.bindLong(7, entity.expiryDateMs)
      statement.bindText(8, entity.photoPath)
      statement.bindLong(9, entity.version)
      val _tmp: Int = if (entity.dirty) 1 else 0
      statement.bindLong(10, _tmp.toLong())
      statement.bindLong(11, entity.createdAt)
      // Binds the WHERE key to the entity's id. If no row has that id, nothing changes.
      statement.bindText(12, entity.id)
    }
  }

  /**
   * Passes false for read-only and true for in-transaction, so the insert runs on a writable
   * connection inside a transaction. When the transaction commits, the change to purchase_orders
   * makes open flows on that table query again.
   */
  public override suspend fun purchaseOrder_create(order: PurchaseOrderEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPurchaseOrderEntity.insert(_connection, order)
  }

  /**
   * Inserts the whole list inside one transaction. If one row fails, the exception escapes the
   * block and none of the list is kept. An empty list writes nothing.
   */
  public override suspend fun purchaseOrder_createMany(orders: List<PurchaseOrderEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPurchaseOrderEntity.insert(_connection, orders)
  }

  /**
   * Inserts a single weighing record with replace-on-conflict. Creating a record with an existing
   * id overwrites it, so this call can also act as an upsert.
   */
  public override suspend fun weighingRecord_create(record: WeighingRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWeighingRecordEntity.insert(_connection, record)
  }

  /**
   * Inserts every record in one transaction. Flows on weighing_records are notified once the
   * transaction commits, not once per row.
   */
  public override suspend fun weighingRecord_createMany(records: List<WeighingRecordEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfWeighingRecordEntity.insert(_connection, records)
  }

  /**
   * Inserts one payment. paymentRecord_sumAmount reflects the new amount as soon as the
   * transaction commits.
   */
  public override suspend fun paymentRecord_create(record: PaymentRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPaymentRecordEntity.insert(_connection, record)
  }

  /**
   * Inserts the batch of payments inside one write transaction. Records in the list that share a
   * key replace each other, so the last one in the list wins.
   */
  public override suspend fun paymentRecord_createMany(records: List<PaymentRecordEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfPaymentRecordEntity.insert(_connection, records)
  }

  /**
   * Writes one slaughter plan with replace semantics. Open slaughterPlan_readByOrderFlow
   * collectors then receive a fresh list.
   */
  public override suspend fun slaughterPlan_create(plan: SlaughterPlanEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfSlaughterPlanEntity.insert(_connection, plan)
  }

  /**
   * Writes one quarantine record. The per-order readers return a single record each, so a second
   * record for the same order under a different id is hidden from them.
   */
  public override suspend fun quarantineRecord_create(entity: QuarantineRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapterOfQuarantineRecordEntity.insert(_connection, entity)
  }

  /**
   * Runs the update adapter in a write transaction. The adapter returns a count of changed rows,
   * which is dropped here, so callers cannot tell whether any row matched.
   */
  public override suspend fun purchaseOrder_update(order: PurchaseOrderEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfPurchaseOrderEntity.handle(_connection, order)
  }

  /**
   * Updates a weighing record matched by its id. A missing row is silently ignored.
   */
  public override suspend fun weighingRecord_update(record: WeighingRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfWeighingRecordEntity.handle(_connection, record)
  }

  /**
   * Updates a payment record in place. The summed amount for its order changes accordingly.
   */
  public override suspend fun paymentRecord_update(record: PaymentRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfPaymentRecordEntity.handle(_connection, record)
  }

  /**
   * Updates one slaughter plan by id inside a transaction, so flows on slaughter_plans run again
   * after commit.
   */
  public override suspend fun slaughterPlan_update(plan: SlaughterPlanEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfSlaughterPlanEntity.handle(_connection, plan)
  }

  /**
   * Updates one quarantine record by id. Its constraint errors abort the statement and propagate
   * as exceptions.
   */
  public override suspend fun quarantineRecord_update(entity: QuarantineRecordEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapterOfQuarantineRecordEntity.handle(_connection, entity)
  }

  /**
   * Returns a Flow of all visible orders, meaning hidden = 0, newest first. createFlow runs the
   * block on subscription and again whenever purchase_orders is written through this database,
   * each time emitting a new list.
   */
  public override fun purchaseOrder_readAllFlow(): Flow<List<PurchaseOrderEntity>> {
    // Sorts by dateMs first and breaks ties by time, which is a text column and so compares
    // character by character. For example, "14:05" sorts after "09:30" in DESC order only because
    // both are zero-padded; "9:30" would sort before "14:05".
    val _sql: String = "SELECT * FROM purchase_orders WHERE hidden = 0 ORDER BY dateMs DESC, time DESC"
    // The false argument means the query does not open a transaction. The array lists the only
    // table whose changes cause it to run again.
    return createFlow(db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name, so the table's physical column order does not matter. If a
        // column is missing, getColumnIndexOrThrow throws instead of reading the wrong slot.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // A new list is built on every run. An empty table emits an empty list, never null.
        val _result: MutableList<PurchaseOrderEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: PurchaseOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          // Narrowing a Long to an Int keeps only the low 32 bits. For example, a stored
          // 2147483648 would come back as -2147483648.
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          // Any nonzero stored value maps to true, matching the 1/0 encoding used by the adapters.
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Arguments are passed by position, so their order must match the constructor's
          // parameter order exactly.
          _item = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing the statement in finally frees it even if mapping a row throws partway through
        // the result.
        _stmt.close()
      }
    }
  }

  /**
   * Works like purchaseOrder_readAllFlow but also requires status to equal the given string.
   * Hidden orders stay excluded, and any write to purchase_orders makes the Flow run and emit
   * again.
   */
  public override fun purchaseOrder_readByStatusFlow(status: String): Flow<List<PurchaseOrderEntity>> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE hidden = 0 AND status = ? ORDER BY dateMs DESC, time DESC"
    return createFlow(db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Because the statement is new on every run, the status is bound again each time the Flow
        // queries again.
        _stmt.bindText(_argIndex, status)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PurchaseOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PurchaseOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the SQL once per call, with one placeholder per status. For example, ["A","B","C"]
   * yields "status IN (?,?,?)", so the statement's shape is fixed at call time.
   */
  public override fun purchaseOrder_readByStatusesFlow(statuses: List<String>): Flow<List<PurchaseOrderEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM purchase_orders WHERE hidden = 0 AND status IN (")
    val _inputSize: Int = statuses.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY dateMs DESC, time DESC")
    val _sql: String = _stringBuilder.toString()
    // Every time the Flow runs again, the statuses list is iterated afresh to bind values 1 to n,
    // so the list must keep the size it had when the SQL was built.
    return createFlow(db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds each status to the next placeholder, starting at 1, in list order. Duplicate
        // statuses are harmless to IN.
        for (_item: String in statuses) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PurchaseOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: PurchaseOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item_1 = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches one order by id. Unlike the list readers, it does not filter on hidden, so a hidden
   * order is still emitted. When no row matches it emits null, then emits the row once it is
   * inserted.
   */
  public override fun purchaseOrder_readByIdFlow(id: String): Flow<PurchaseOrderEntity?> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE id = ?"
    return createFlow(db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: PurchaseOrderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads one order once, with read-only true and in-transaction false. It returns the current row
   * or null and never updates afterwards. Like the id Flow, it also returns hidden orders.
   */
  public override suspend fun purchaseOrder_readById(id: String): PurchaseOrderEntity? {
    val _sql: String = "SELECT * FROM purchase_orders WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: PurchaseOrderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches weighing records for one order. The SQL has no ORDER BY, so row order is not defined.
   * Only weighing_records is watched, so changes to purchase orders do not cause this query to run
   * again.
   */
  public override fun weighingRecord_readByOrderFlow(orderId: String): Flow<List<WeighingRecordEntity>> {
    val _sql: String = "SELECT * FROM weighing_records WHERE orderId = ?"
    return createFlow(db, false, arrayOf("weighing_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        // These lookups run on every query, so a renamed or dropped column fails when the query
        // runs, not when the Flow is created.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfGrouping: Int = getColumnIndexOrThrow(_stmt, "grouping")
        val _columnIndexOfPigMark: Int = getColumnIndexOrThrow(_stmt, "pigMark")
        val _columnIndexOfHeadCountRaw: Int = getColumnIndexOrThrow(_stmt, "headCountRaw")
        val _columnIndexOfWeightRaw: Int = getColumnIndexOrThrow(_stmt, "weightRaw")
        val _columnIndexOfPriceRaw: Int = getColumnIndexOrThrow(_stmt, "priceRaw")
        val _columnIndexOfDeductionRaw: Int = getColumnIndexOrThrow(_stmt, "deductionRaw")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<WeighingRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WeighingRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpGrouping: String
          _tmpGrouping = _stmt.getText(_columnIndexOfGrouping)
          val _tmpPigMark: String
          _tmpPigMark = _stmt.getText(_columnIndexOfPigMark)
          val _tmpHeadCountRaw: String
          _tmpHeadCountRaw = _stmt.getText(_columnIndexOfHeadCountRaw)
          val _tmpWeightRaw: String
          _tmpWeightRaw = _stmt.getText(_columnIndexOfWeightRaw)
          val _tmpPriceRaw: String
          _tmpPriceRaw = _stmt.getText(_columnIndexOfPriceRaw)
          val _tmpDeductionRaw: String
          _tmpDeductionRaw = _stmt.getText(_columnIndexOfDeductionRaw)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpPhotos: String
          _tmpPhotos = _stmt.getText(_columnIndexOfPhotos)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = WeighingRecordEntity(_tmpId,_tmpOrderId,_tmpGrouping,_tmpPigMark,_tmpHeadCountRaw,_tmpWeightRaw,_tmpPriceRaw,_tmpDeductionRaw,_tmpDeductionsJson,_tmpPhotos,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of the weighing query for an order. An unknown orderId returns an empty list,
   * and the row order is unspecified, as in the Flow version.
   */
  public override suspend fun weighingRecord_readByOrder(orderId: String): List<WeighingRecordEntity> {
    val _sql: String = "SELECT * FROM weighing_records WHERE orderId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfGrouping: Int = getColumnIndexOrThrow(_stmt, "grouping")
        val _columnIndexOfPigMark: Int = getColumnIndexOrThrow(_stmt, "pigMark")
        val _columnIndexOfHeadCountRaw: Int = getColumnIndexOrThrow(_stmt, "headCountRaw")
        val _columnIndexOfWeightRaw: Int = getColumnIndexOrThrow(_stmt, "weightRaw")
        val _columnIndexOfPriceRaw: Int = getColumnIndexOrThrow(_stmt, "priceRaw")
        val _columnIndexOfDeductionRaw: Int = getColumnIndexOrThrow(_stmt, "deductionRaw")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<WeighingRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: WeighingRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpGrouping: String
          _tmpGrouping = _stmt.getText(_columnIndexOfGrouping)
          val _tmpPigMark: String
          _tmpPigMark = _stmt.getText(_columnIndexOfPigMark)
          val _tmpHeadCountRaw: String
          _tmpHeadCountRaw = _stmt.getText(_columnIndexOfHeadCountRaw)
          val _tmpWeightRaw: String
          _tmpWeightRaw = _stmt.getText(_columnIndexOfWeightRaw)
          val _tmpPriceRaw: String
          _tmpPriceRaw = _stmt.getText(_columnIndexOfPriceRaw)
          val _tmpDeductionRaw: String
          _tmpDeductionRaw = _stmt.getText(_columnIndexOfDeductionRaw)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpPhotos: String
          _tmpPhotos = _stmt.getText(_columnIndexOfPhotos)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = WeighingRecordEntity(_tmpId,_tmpOrderId,_tmpGrouping,_tmpPigMark,_tmpHeadCountRaw,_tmpWeightRaw,_tmpPriceRaw,_tmpDeductionRaw,_tmpDeductionsJson,_tmpPhotos,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches one weighing record by id, or null when none matches. The call runs once and does not
   * watch for later changes.
   */
  public override suspend fun weighingRecord_readById(id: String): WeighingRecordEntity? {
    val _sql: String = "SELECT * FROM weighing_records WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfGrouping: Int = getColumnIndexOrThrow(_stmt, "grouping")
        val _columnIndexOfPigMark: Int = getColumnIndexOrThrow(_stmt, "pigMark")
        val _columnIndexOfHeadCountRaw: Int = getColumnIndexOrThrow(_stmt, "headCountRaw")
        val _columnIndexOfWeightRaw: Int = getColumnIndexOrThrow(_stmt, "weightRaw")
        val _columnIndexOfPriceRaw: Int = getColumnIndexOrThrow(_stmt, "priceRaw")
        val _columnIndexOfDeductionRaw: Int = getColumnIndexOrThrow(_stmt, "deductionRaw")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfPhotos: Int = getColumnIndexOrThrow(_stmt, "photos")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: WeighingRecordEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpGrouping: String
          _tmpGrouping = _stmt.getText(_columnIndexOfGrouping)
          val _tmpPigMark: String
          _tmpPigMark = _stmt.getText(_columnIndexOfPigMark)
          val _tmpHeadCountRaw: String
          _tmpHeadCountRaw = _stmt.getText(_columnIndexOfHeadCountRaw)
          val _tmpWeightRaw: String
          _tmpWeightRaw = _stmt.getText(_columnIndexOfWeightRaw)
          val _tmpPriceRaw: String
          _tmpPriceRaw = _stmt.getText(_columnIndexOfPriceRaw)
          val _tmpDeductionRaw: String
          _tmpDeductionRaw = _stmt.getText(_columnIndexOfDeductionRaw)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpPhotos: String
          _tmpPhotos = _stmt.getText(_columnIndexOfPhotos)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = WeighingRecordEntity(_tmpId,_tmpOrderId,_tmpGrouping,_tmpPigMark,_tmpHeadCountRaw,_tmpWeightRaw,_tmpPriceRaw,_tmpDeductionRaw,_tmpDeductionsJson,_tmpPhotos,_tmpVersion,_tmpDirty,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches one order's payments, newest createdAt first, and emits again after any write to
   * payment_records.
   */
  public override fun paymentRecord_readByOrderFlow(orderId: String): Flow<List<PaymentRecordEntity>> {
    val _sql: String = "SELECT * FROM payment_records WHERE orderId = ? ORDER BY createdAt DESC"
    return createFlow(db, false, arrayOf("payment_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "accountName")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PaymentRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpFee: Long
          _tmpFee = _stmt.getLong(_columnIndexOfFee)
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PaymentRecordEntity(_tmpId,_tmpOrderId,_tmpAmount,_tmpFee,_tmpAccountId,_tmpAccountName,_tmpDateMs,_tmpRemark,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot list of an order's payments, sorted by createdAt descending like the Flow version.
   */
  public override suspend fun paymentRecord_readByOrder(orderId: String): List<PaymentRecordEntity> {
    val _sql: String = "SELECT * FROM payment_records WHERE orderId = ? ORDER BY createdAt DESC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "accountName")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PaymentRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpFee: Long
          _tmpFee = _stmt.getLong(_columnIndexOfFee)
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PaymentRecordEntity(_tmpId,_tmpOrderId,_tmpAmount,_tmpFee,_tmpAccountId,_tmpAccountName,_tmpDateMs,_tmpRemark,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the payment with this id, or null. Only the first row is read.
   */
  public override suspend fun paymentRecord_readById(id: String): PaymentRecordEntity? {
    val _sql: String = "SELECT * FROM payment_records WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfFee: Int = getColumnIndexOrThrow(_stmt, "fee")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "accountName")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: PaymentRecordEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpFee: Long
          _tmpFee = _stmt.getLong(_columnIndexOfFee)
          val _tmpAccountId: String
          _tmpAccountId = _stmt.getText(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = PaymentRecordEntity(_tmpId,_tmpOrderId,_tmpAmount,_tmpFee,_tmpAccountId,_tmpAccountName,_tmpDateMs,_tmpRemark,_tmpVersion,_tmpDirty,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists an order's slaughter plans oldest first by createdAt. Plans with equal createdAt have no
   * defined relative order.
   */
  public override suspend fun slaughterPlan_readByOrder(orderId: String): List<SlaughterPlanEntity> {
    val _sql: String = "SELECT * FROM slaughter_plans WHERE orderId = ? ORDER BY createdAt ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfWeighingRecordId: Int = getColumnIndexOrThrow(_stmt, "weighingRecordId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfPlannedDateOffset: Int = getColumnIndexOrThrow(_stmt, "plannedDateOffset")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SlaughterPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SlaughterPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpWeighingRecordId: String
          _tmpWeighingRecordId = _stmt.getText(_columnIndexOfWeighingRecordId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpPlannedDateOffset: Int
          _tmpPlannedDateOffset = _stmt.getLong(_columnIndexOfPlannedDateOffset).toInt()
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpWeight: Long
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SlaughterPlanEntity(_tmpId,_tmpOrderId,_tmpWeighingRecordId,_tmpGroupName,_tmpPlannedDateOffset,_tmpHeadCount,_tmpWeight,_tmpDeductionsJson,_tmpVersion,_tmpDirty,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of the slaughter plan query. It runs again only when slaughter_plans changes.
   */
  public override fun slaughterPlan_readByOrderFlow(orderId: String): Flow<List<SlaughterPlanEntity>> {
    val _sql: String = "SELECT * FROM slaughter_plans WHERE orderId = ? ORDER BY createdAt ASC"
    return createFlow(db, false, arrayOf("slaughter_plans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfWeighingRecordId: Int = getColumnIndexOrThrow(_stmt, "weighingRecordId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfPlannedDateOffset: Int = getColumnIndexOrThrow(_stmt, "plannedDateOffset")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SlaughterPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SlaughterPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpWeighingRecordId: String
          _tmpWeighingRecordId = _stmt.getText(_columnIndexOfWeighingRecordId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpPlannedDateOffset: Int
          _tmpPlannedDateOffset = _stmt.getLong(_columnIndexOfPlannedDateOffset).toInt()
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpWeight: Long
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SlaughterPlanEntity(_tmpId,_tmpOrderId,_tmpWeighingRecordId,_tmpGroupName,_tmpPlannedDateOffset,_tmpHeadCount,_tmpWeight,_tmpDeductionsJson,_tmpVersion,_tmpDirty,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects only orderId, so the single result column sits at index 0 and no name lookup is
   * needed. The result is null both when no plan has this id and when the stored orderId is NULL.
   */
  public override suspend fun slaughterPlan_readOrderId(id: String): String? {
    val _sql: String = "SELECT orderId FROM slaughter_plans WHERE id = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: String?
        if (_stmt.step()) {
          // Guards against NULL so the result can be null instead of a text read of a missing
          // value.
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every slaughter plan in the table, oldest first, with no filter. The whole result is
   * held in memory at once.
   */
  public override suspend fun slaughterPlan_readAll(): List<SlaughterPlanEntity> {
    val _sql: String = "SELECT * FROM slaughter_plans ORDER BY createdAt ASC"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfWeighingRecordId: Int = getColumnIndexOrThrow(_stmt, "weighingRecordId")
        val _columnIndexOfGroupName: Int = getColumnIndexOrThrow(_stmt, "groupName")
        val _columnIndexOfPlannedDateOffset: Int = getColumnIndexOrThrow(_stmt, "plannedDateOffset")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
        val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductionsJson")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<SlaughterPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SlaughterPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpWeighingRecordId: String
          _tmpWeighingRecordId = _stmt.getText(_columnIndexOfWeighingRecordId)
          val _tmpGroupName: String
          _tmpGroupName = _stmt.getText(_columnIndexOfGroupName)
          val _tmpPlannedDateOffset: Int
          _tmpPlannedDateOffset = _stmt.getLong(_columnIndexOfPlannedDateOffset).toInt()
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpWeight: Long
          _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
          val _tmpDeductionsJson: String
          _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = SlaughterPlanEntity(_tmpId,_tmpOrderId,_tmpWeighingRecordId,_tmpGroupName,_tmpPlannedDateOffset,_tmpHeadCount,_tmpWeight,_tmpDeductionsJson,_tmpVersion,_tmpDirty,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits at most one quarantine record for the order. Without an ORDER BY, when several records
   * share the orderId the query does not fix which one is returned. The Flow emits null when none
   * exist.
   */
  public override fun quarantineRecord_readByOrderFlow(orderId: String): Flow<QuarantineRecordEntity?> {
    val _sql: String = "SELECT * FROM quarantine_records WHERE orderId = ?"
    return createFlow(db, false, arrayOf("quarantine_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfCertNo: Int = getColumnIndexOrThrow(_stmt, "certNo")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfInspector: Int = getColumnIndexOrThrow(_stmt, "inspector")
        val _columnIndexOfInspectedDateMs: Int = getColumnIndexOrThrow(_stmt, "inspectedDateMs")
        val _columnIndexOfExpiryDateMs: Int = getColumnIndexOrThrow(_stmt, "expiryDateMs")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: QuarantineRecordEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpCertNo: String
          _tmpCertNo = _stmt.getText(_columnIndexOfCertNo)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpInspector: String
          _tmpInspector = _stmt.getText(_columnIndexOfInspector)
          val _tmpInspectedDateMs: Long
          _tmpInspectedDateMs = _stmt.getLong(_columnIndexOfInspectedDateMs)
          val _tmpExpiryDateMs: Long
          _tmpExpiryDateMs = _stmt.getLong(_columnIndexOfExpiryDateMs)
          val _tmpPhotoPath: String
          _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = QuarantineRecordEntity(_tmpId,_tmpOrderId,_tmpCertNo,_tmpUnit,_tmpInspector,_tmpInspectedDateMs,_tmpExpiryDateMs,_tmpPhotoPath,_tmpVersion,_tmpDirty,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of the quarantine Flow. It returns only the first matching row, or null.
   */
  public override suspend fun quarantineRecord_readByOrder(orderId: String): QuarantineRecordEntity? {
    val _sql: String = "SELECT * FROM quarantine_records WHERE orderId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfCertNo: Int = getColumnIndexOrThrow(_stmt, "certNo")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfInspector: Int = getColumnIndexOrThrow(_stmt, "inspector")
        val _columnIndexOfInspectedDateMs: Int = getColumnIndexOrThrow(_stmt, "inspectedDateMs")
        val _columnIndexOfExpiryDateMs: Int = getColumnIndexOrThrow(_stmt, "expiryDateMs")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: QuarantineRecordEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpCertNo: String
          _tmpCertNo = _stmt.getText(_columnIndexOfCertNo)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpInspector: String
          _tmpInspector = _stmt.getText(_columnIndexOfInspector)
          val _tmpInspectedDateMs: Long
          _tmpInspectedDateMs = _stmt.getLong(_columnIndexOfInspectedDateMs)
          val _tmpExpiryDateMs: Long
          _tmpExpiryDateMs = _stmt.getLong(_columnIndexOfExpiryDateMs)
          val _tmpPhotoPath: String
          _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = QuarantineRecordEntity(_tmpId,_tmpOrderId,_tmpCertNo,_tmpUnit,_tmpInspector,_tmpInspectedDateMs,_tmpExpiryDateMs,_tmpPhotoPath,_tmpVersion,_tmpDirty,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches all quarantine records, newest createdAt first, across all orders.
   */
  public override fun quarantineRecord_readAllFlow(): Flow<List<QuarantineRecordEntity>> {
    val _sql: String = "SELECT * FROM quarantine_records ORDER BY createdAt DESC"
    return createFlow(db, false, arrayOf("quarantine_records")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfCertNo: Int = getColumnIndexOrThrow(_stmt, "certNo")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfInspector: Int = getColumnIndexOrThrow(_stmt, "inspector")
        val _columnIndexOfInspectedDateMs: Int = getColumnIndexOrThrow(_stmt, "inspectedDateMs")
        val _columnIndexOfExpiryDateMs: Int = getColumnIndexOrThrow(_stmt, "expiryDateMs")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<QuarantineRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuarantineRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpCertNo: String
          _tmpCertNo = _stmt.getText(_columnIndexOfCertNo)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpInspector: String
          _tmpInspector = _stmt.getText(_columnIndexOfInspector)
          val _tmpInspectedDateMs: Long
          _tmpInspectedDateMs = _stmt.getLong(_columnIndexOfInspectedDateMs)
          val _tmpExpiryDateMs: Long
          _tmpExpiryDateMs = _stmt.getLong(_columnIndexOfExpiryDateMs)
          val _tmpPhotoPath: String
          _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = QuarantineRecordEntity(_tmpId,_tmpOrderId,_tmpCertNo,_tmpUnit,_tmpInspector,_tmpInspectedDateMs,_tmpExpiryDateMs,_tmpPhotoPath,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns records whose expiry is positive and not later than the threshold, so already-expired
   * ones are included. For example, with thresholdMs 1000, expiries 500 and 1000 match, while 0
   * and 1001 do not.
   */
  public override suspend fun quarantineRecord_readExpiringSoon(thresholdMs: Long): List<QuarantineRecordEntity> {
    val _sql: String = "SELECT * FROM quarantine_records WHERE expiryDateMs > 0 AND expiryDateMs <= ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The threshold is bound as an integer, so it compares numerically with expiryDateMs.
        _stmt.bindLong(_argIndex, thresholdMs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfCertNo: Int = getColumnIndexOrThrow(_stmt, "certNo")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfInspector: Int = getColumnIndexOrThrow(_stmt, "inspector")
        val _columnIndexOfInspectedDateMs: Int = getColumnIndexOrThrow(_stmt, "inspectedDateMs")
        val _columnIndexOfExpiryDateMs: Int = getColumnIndexOrThrow(_stmt, "expiryDateMs")
        val _columnIndexOfPhotoPath: Int = getColumnIndexOrThrow(_stmt, "photoPath")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<QuarantineRecordEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuarantineRecordEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpCertNo: String
          _tmpCertNo = _stmt.getText(_columnIndexOfCertNo)
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpInspector: String
          _tmpInspector = _stmt.getText(_columnIndexOfInspector)
          val _tmpInspectedDateMs: Long
          _tmpInspectedDateMs = _stmt.getLong(_columnIndexOfInspectedDateMs)
          val _tmpExpiryDateMs: Long
          _tmpExpiryDateMs = _stmt.getLong(_columnIndexOfExpiryDateMs)
          val _tmpPhotoPath: String
          _tmpPhotoPath = _stmt.getText(_columnIndexOfPhotoPath)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = QuarantineRecordEntity(_tmpId,_tmpOrderId,_tmpCertNo,_tmpUnit,_tmpInspector,_tmpInspectedDateMs,_tmpExpiryDateMs,_tmpPhotoPath,_tmpVersion,_tmpDirty,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Totals amount across an order's payments. For example, amounts 100 and 250 give 350. With no
   * payments, SQL SUM returns NULL, so this method returns null, not 0. Fees are not included.
   */
  public override suspend fun paymentRecord_sumAmount(orderId: String): Long? {
    val _sql: String = "SELECT SUM(amount) FROM payment_records WHERE orderId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts an order's weighing records. COUNT always returns one row, so the zero fallback only
   * covers a step that yields nothing.
   */
  public override suspend fun weighingRecord_count(orderId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM weighing_records WHERE orderId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _result: Int
        if (_stmt.step()) {
          // The count is read as a Long and narrowed to Int.
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts orders whose dateMs falls in the half-open range from start to end. For example, a
   * start of 0 and an end of 86400000 include 86399999 but not 86400000. Hidden orders are counted
   * as well.
   */
  public override suspend fun purchaseOrder_countByDateRange(dayStartMs: Long, dayEndMs: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM purchase_orders WHERE dateMs >= ? AND dateMs < ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, dayStartMs)
        // Binds the second placeholder, the exclusive upper bound.
        _argIndex = 2
        _stmt.bindLong(_argIndex, dayEndMs)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one point per day bucket for visible orders with positive totalWeight, in ascending
   * date order. LIMIT keeps the first days buckets, so the earliest days are returned. A days
   * value of 0 returns an empty list.
   */
  public override suspend fun purchaseOrder_readPriceTrend(days: Int): List<PriceTrendPoint> {
    // Integer division floors dateMs to its bucket start. For example, 1000000000 / 86400000 = 11,
    // and 11 * 86400000 = 950400000. CAST to REAL avoids integer division: totals of 5000 and 3000
    // over weights of 200 and 200 give 8000 * 10.0 / 400 = 200.0.
    val _sql: String = """
    |
    |    SELECT (dateMs / 86400000) * 86400000 as dateMs, CAST(SUM(totalPrice) AS REAL) * 10.0 / SUM(totalWeight) as avgPrice
    |    FROM purchase_orders
    |    WHERE hidden = 0 AND totalWeight > 0
    |    GROUP BY (dateMs / 86400000) * 86400000
    |    ORDER BY dateMs ASC
    |    LIMIT ?
    |    
    """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, days.toLong())
        // The query lists exactly two columns in a known order, so their indexes are fixed instead
        // of being looked up by name.
        val _columnIndexOfDateMs: Int = 0
        val _columnIndexOfAvgPrice: Int = 1
        val _result: MutableList<PriceTrendPoint> = mutableListOf()
        while (_stmt.step()) {
          val _item: PriceTrendPoint
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpAvgPrice: Double
          // avgPrice is read as a Double. Because totalWeight > 0 filters every row, each group's
          // divisor is positive.
          _tmpAvgPrice = _stmt.getDouble(_columnIndexOfAvgPrice)
          _item = PriceTrendPoint(_tmpDateMs,_tmpAvgPrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the highest version in purchase_orders. MAX over an empty table is NULL, which
   * COALESCE turns into 0, so the result is never null.
   */
  public override suspend fun purchaseOrder_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM purchase_orders"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          // The single aggregate row is always present, so this branch is the one normally taken.
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every order with dirty = 1, including hidden ones, in no defined order. The markSynced
   * methods clear the flag, and markDirty sets it.
   */
  public override suspend fun purchaseOrder_readDirty(): List<PurchaseOrderEntity> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE dirty = 1"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderNo: Int = getColumnIndexOrThrow(_stmt, "orderNo")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfSupplierName: Int = getColumnIndexOrThrow(_stmt, "supplierName")
        val _columnIndexOfSupplierId: Int = getColumnIndexOrThrow(_stmt, "supplierId")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "headCount")
        val _columnIndexOfTotalWeight: Int = getColumnIndexOrThrow(_stmt, "totalWeight")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _columnIndexOfCarcassWeight: Int = getColumnIndexOrThrow(_stmt, "carcassWeight")
        val _columnIndexOfPigNo: Int = getColumnIndexOrThrow(_stmt, "pigNo")
        val _columnIndexOfBasicInfoDone: Int = getColumnIndexOrThrow(_stmt, "basicInfoDone")
        val _columnIndexOfWeighingDone: Int = getColumnIndexOrThrow(_stmt, "weighingDone")
        val _columnIndexOfSlaughterDone: Int = getColumnIndexOrThrow(_stmt, "slaughterDone")
        val _columnIndexOfPaymentDone: Int = getColumnIndexOrThrow(_stmt, "paymentDone")
        val _columnIndexOfHidden: Int = getColumnIndexOrThrow(_stmt, "hidden")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
        val _columnIndexOfSyncAt: Int = getColumnIndexOrThrow(_stmt, "syncAt")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PurchaseOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PurchaseOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderNo: String
          _tmpOrderNo = _stmt.getText(_columnIndexOfOrderNo)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(_columnIndexOfSupplierName)
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpPigNo: String
          _tmpPigNo = _stmt.getText(_columnIndexOfPigNo)
          val _tmpBasicInfoDone: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfBasicInfoDone).toInt()
          _tmpBasicInfoDone = _tmp != 0
          val _tmpWeighingDone: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWeighingDone).toInt()
          _tmpWeighingDone = _tmp_1 != 0
          val _tmpSlaughterDone: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSlaughterDone).toInt()
          _tmpSlaughterDone = _tmp_2 != 0
          val _tmpPaymentDone: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfPaymentDone).toInt()
          _tmpPaymentDone = _tmp_3 != 0
          val _tmpHidden: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHidden).toInt()
          _tmpHidden = _tmp_4 != 0
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpDirty: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfDirty).toInt()
          _tmpDirty = _tmp_5 != 0
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes one order by id in a write transaction. A single step runs the DELETE. If no row has
   * this id, nothing changes. Only purchase_orders is targeted.
   */
  public override suspend fun purchaseOrder_deleteById(id: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM purchase_orders WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // DELETE returns no rows, so one step is enough and its return value is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes one weighing record by id. Open weighing Flows emit again after the commit.
   */
  public override suspend fun weighingRecord_deleteById(id: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM weighing_records WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes one payment by id. The order's summed amount drops accordingly.
   */
  public override suspend fun paymentRecord_deleteById(id: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM payment_records WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes one slaughter plan by id inside a write transaction.
   */
  public override suspend fun slaughterPlan_deleteById(id: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM slaughter_plans WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every quarantine record for the order, not just one, because the match is on orderId.
   */
  public override suspend fun quarantineRecord_deleteByOrder(orderId: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "DELETE FROM quarantine_records WHERE orderId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, orderId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears dirty and stores the given version and syncAt on one order. Binding goes version,
   * syncAt, id, in the same order as the placeholders.
   */
  public override suspend fun purchaseOrder_markSynced(
    id: String,
    version: Long,
    syncAt: Long,
  ): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE purchase_orders SET dirty = 0, version = ?, syncAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindLong(_argIndex, syncAt)
      _argIndex = 3
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks several orders synced with a single UPDATE. For example, ids ["a","b"] produce "id IN
   * (?,?)", with version at 1, syncAt at 2 and the ids at 3 and 4.
   */
  public override suspend fun purchaseOrder_markSyncedBatch(
    ids: List<String>,
    version: Long,
    syncAt: Long,
  ): Unit = performSuspending(db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE purchase_orders SET dirty = 0, version = ?, syncAt = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    // Appends one comma-separated "?" per id after the fixed prefix, which already holds
    // placeholders 1 and 2.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindLong(_argIndex, syncAt)
      // Id binding starts at 3 because the first two placeholders are already taken by version and
      // syncAt.
      _argIndex = 3
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // One step runs the UPDATE on all matching rows together, and every row gets the same
      // version and syncAt.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets only the dirty flag, leaving version and syncAt as they were, so purchaseOrder_readDirty
   * returns the order afterwards. Because the write changes purchase_orders, Flows on that table
   * run again.
   */
  public override suspend fun purchaseOrder_markDirty(orderId: String): Unit = performSuspending(db, false, true) { _connection ->
    val _sql: String = "UPDATE purchase_orders SET dirty = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, orderId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns no converters, because every column maps directly to a String, Long, Int or Boolean,
   * and the adapters and readers handle all of these without converter classes.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
