/*
 * Reads and writes purchase orders and four related record types (weighing, payment, slaughter
 * plan, quarantine) in SQLite through Room, turning each result row into an entity by reading its
 * columns one by one. Inserts and updates go through reusable adapter fields. Deletes and
 * sync-flag changes prepare their own SQL, and every write runs in performSuspending as a
 * non-read-only transaction. One-shot reads run read-only without a transaction. Observed reads
 * wrap the same kind of SELECT in createFlow with one table name, so a committed write to that
 * table re-runs the query and emits a new value. Each query prepares a statement, binds arguments
 * starting at index 1, steps through the rows and closes the statement in a finally block.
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

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements PurchaseDao on the one RoomDatabase passed to the constructor. Its fields are
 * read-only references assigned once, and every method borrows a connection from that database
 * only for the length of its own block, so an instance can serve any number of calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
public class PurchaseDao_AppDatabase_0_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  /**
   * Every method passes this database to performSuspending or createFlow, so all calls on an
   * instance share its connection pool and its table invalidation tracking. That tracking is what
   * makes the flows below re-run after writes made through this same object.
   */
  private val __db: RoomDatabase

  /**
   * The constructor parameter has the same name as the field, so assigning through this is what
   * tells the two apart; the field is never reassigned afterwards.
   */
  init {
    this.__db = __db
  }

  /**
   * Insert adapters are built once per instance and reused for every call. The create methods hand
   * them the connection of their current transaction, so each insert joins that transaction. What
   * a duplicate primary key does is decided inside the adapter, not by the methods here.
   */
  private val __insertAdapterOfPurchaseOrderEntity: EntityInsertAdapter<PurchaseOrderEntity> =
      PurchaseOrderEntityInsertAdapter()

  private val __insertAdapterOfWeighingRecordEntity: EntityInsertAdapter<WeighingRecordEntity> =
      WeighingRecordEntityInsertAdapter()

  private val __insertAdapterOfPaymentRecordEntity: EntityInsertAdapter<PaymentRecordEntity> =
      PaymentRecordEntityInsertAdapter()

  private val __insertAdapterOfSlaughterPlanEntity: EntityInsertAdapter<SlaughterPlanEntity> =
      SlaughterPlanEntityInsertAdapter()

  private val __insertAdapterOfQuarantineRecordEntity: EntityInsertAdapter<QuarantineRecordEntity> =
      QuarantineRecordEntityInsertAdapter()

  /**
   * Update adapters are used through handle(connection, entity) by the matching *_update methods.
   * Like the insert adapters, they work on the caller's transaction connection and open none of
   * their own.
   */
  private val __updateAdapterOfPurchaseOrderEntity: EntityDeleteOrUpdateAdapter<PurchaseOrderEntity> =
      PurchaseOrderEntityUpdateAdapter()

  private val __updateAdapterOfWeighingRecordEntity: EntityDeleteOrUpdateAdapter<WeighingRecordEntity> =
      WeighingRecordEntityUpdateAdapter()

  private val __updateAdapterOfPaymentRecordEntity: EntityDeleteOrUpdateAdapter<PaymentRecordEntity> =
      PaymentRecordEntityUpdateAdapter()

  private val __updateAdapterOfSlaughterPlanEntity: EntityDeleteOrUpdateAdapter<SlaughterPlanEntity> =
      SlaughterPlanEntityUpdateAdapter()

  private val __updateAdapterOfQuarantineRecordEntity: EntityDeleteOrUpdateAdapter<QuarantineRecordEntity> =
      QuarantineRecordEntityUpdateAdapter()

  /**
   * The flags false, true mean "not read-only, inside a transaction". If the adapter throws, for
   * example on a constraint violation, the transaction is rolled back and the exception is
   * rethrown to the suspended caller.
   */
  public override suspend fun purchaseOrder_create(order: PurchaseOrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPurchaseOrderEntity.insert(_connection, order)
  }

  /**
   * The whole list goes to one insert call within one transaction, so the orders are committed
   * together or not at all: if the third of five fails, none of the five remain. Flows on
   * purchase_orders see a single invalidation after the commit, not one per row.
   */
  public override suspend fun purchaseOrder_createMany(orders: List<PurchaseOrderEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPurchaseOrderEntity.insert(_connection, orders)
  }

  /**
   * Once the transaction commits, flows from weighingRecord_readByOrderFlow re-query
   * weighing_records and emit a list that includes the new row. Purchase order flows are not
   * re-run by this write, because they observe only purchase_orders.
   */
  public override suspend fun weighingRecord_create(record: WeighingRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWeighingRecordEntity.insert(_connection, record)
  }

  /**
   * All records go through one adapter call in one transaction, so a failure partway through
   * leaves none of the batch written.
   */
  public override suspend fun weighingRecord_createMany(records: List<WeighingRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWeighingRecordEntity.insert(_connection, records)
  }

  /**
   * A payment write invalidates only payment_records. The paidAmount stored on the order row is
   * not changed by this method, so order flows keep their old paidAmount until the order itself is
   * updated.
   */
  public override suspend fun paymentRecord_create(record: PaymentRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentRecordEntity.insert(_connection, record)
  }

  /**
   * Batch counterpart of paymentRecord_create. The whole list shares one transaction, so it is
   * written entirely or not at all.
   */
  public override suspend fun paymentRecord_createMany(records: List<PaymentRecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPaymentRecordEntity.insert(_connection, records)
  }

  /**
   * Slaughter plans have only a single-row insert in this class. Several plans added in a loop
   * therefore each get their own transaction, and a failure on one does not undo the plans already
   * written.
   */
  public override suspend fun slaughterPlan_create(plan: SlaughterPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSlaughterPlanEntity.insert(_connection, plan)
  }

  /**
   * The by-order quarantine reads return only the first matching row and have no ORDER BY. After a
   * second record is inserted for the same orderId, which of the two those reads return is not
   * fixed by the query.
   */
  public override suspend fun quarantineRecord_create(entity: QuarantineRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuarantineRecordEntity.insert(_connection, entity)
  }

  /**
   * The update is keyed inside the adapter and runs in a write transaction. This method does not
   * set the dirty flag itself, so a change reaches purchaseOrder_readDirty only if the entity
   * already carries dirty = true or purchaseOrder_markDirty is called afterwards.
   */
  public override suspend fun purchaseOrder_update(order: PurchaseOrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPurchaseOrderEntity.handle(_connection, order)
  }

  /**
   * Same write-transaction update for a weighing record. Its completion invalidates only
   * weighing_records observers.
   */
  public override suspend fun weighingRecord_update(record: WeighingRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfWeighingRecordEntity.handle(_connection, record)
  }

  /**
   * Updates one payment row. As with inserts, the order's paidAmount column is left as it was.
   */
  public override suspend fun paymentRecord_update(record: PaymentRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPaymentRecordEntity.handle(_connection, record)
  }

  /**
   * Updates one slaughter plan. This method does not touch the updatedAt value; whatever the
   * entity carries is what gets stored.
   */
  public override suspend fun slaughterPlan_update(plan: SlaughterPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSlaughterPlanEntity.handle(_connection, plan)
  }

  /**
   * Updates one quarantine record in its own write transaction; only quarantine_records observers
   * re-run.
   */
  public override suspend fun quarantineRecord_update(entity: QuarantineRecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfQuarantineRecordEntity.handle(_connection, entity)
  }

  /**
   * Builds a Flow that runs this fixed SELECT on first collection and again after every committed
   * write to purchase_orders, each time mapping the rows into a new list. The false passed to
   * createFlow means the query is not wrapped in a transaction. Rows with hidden set to a nonzero
   * value never appear here.
   */
  public override fun purchaseOrder_readAllFlow(): Flow<List<PurchaseOrderEntity>> {
    // Orders with the same dateMs are ordered by time. If time is stored as text this is a
    // character comparison, so an unpadded "9:05" comes before "10:00" in descending order because
    // '9' is greater than '1'.
    val _sql: String = "SELECT * FROM purchase_orders WHERE hidden = 0 ORDER BY dateMs DESC, time DESC"
    return createFlow(__db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once per run instead of once per row.
        // getColumnIndexOrThrow throws when a name is missing from the result, so a renamed schema
        // column fails on the first query rather than reading the wrong data.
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
        // The list starts empty and is returned as is when no row matches, so collectors get an
        // empty list, never null.
        val _result: MutableList<PurchaseOrderEntity> = mutableListOf()
        // step advances one row and returns false after the last one. The loop therefore runs
        // exactly once per visible order.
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
          // headCount is stored as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits: a stored 4,294,967,297 becomes 1.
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
          // Flags are stored as integers, and any nonzero value reads as true. A stored 2 gives
          // true; only 0 gives false.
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
          // syncAt is the one column of this row checked with isNull, so a stored NULL becomes
          // Kotlin null. purchaseOrder_markSynced and purchaseOrder_markSyncedBatch are the
          // methods here that write a value into it.
          val _tmpSyncAt: Long?
          if (_stmt.isNull(_columnIndexOfSyncAt)) {
            _tmpSyncAt = null
          } else {
            _tmpSyncAt = _stmt.getLong(_columnIndexOfSyncAt)
          }
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Arguments are positional and follow the entity's constructor order. Adding or
          // reordering a PurchaseOrderEntity field means updating this call in every method of
          // this class that builds a PurchaseOrderEntity.
          _item = PurchaseOrderEntity(_tmpId,_tmpOrderNo,_tmpDateMs,_tmpTime,_tmpSupplierName,_tmpSupplierId,_tmpStatus,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount,_tmpCarcassWeight,_tmpPigNo,_tmpBasicInfoDone,_tmpWeighingDone,_tmpSlaughterDone,_tmpPaymentDone,_tmpHidden,_tmpVersion,_tmpDirty,_tmpSyncAt,_tmpCreatedAt)
          _result.add(_item)
        }
        // The completed list is the lambda's result, which createFlow emits to collectors for this
        // run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and same hidden filter as purchaseOrder_readAllFlow, narrowed to rows whose
   * status equals the given string exactly. The flow re-runs after any write to purchase_orders,
   * including writes to orders with other statuses.
   */
  public override fun purchaseOrder_readByStatusFlow(status: String): Flow<List<PurchaseOrderEntity>> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE hidden = 0 AND status = ? ORDER BY dateMs DESC, time DESC"
    return createFlow(__db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single placeholder is index 1. It is bound again on every re-run because each run
        // prepares a new statement.
        var _argIndex: Int = 1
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
   * The SQL text is assembled once, when the method is called, with one placeholder per list
   * element: ["A","B"] gives "status IN (?,?)". Every later re-run of the flow reuses that text.
   * An empty list gives "IN ()", which SQLite accepts and which matches no row, so the flow emits
   * empty lists.
   */
  public override fun purchaseOrder_readByStatusesFlow(statuses: List<String>): Flow<List<PurchaseOrderEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM purchase_orders WHERE hidden = 0 AND status IN (")
    val _inputSize: Int = statuses.size
    // appendPlaceholders writes as many comma-separated question marks as the list has elements.
    // This count has to equal the number of values bound below.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY dateMs DESC, time DESC")
    val _sql: String = _stringBuilder.toString()
    // The lambda captures both the prepared SQL text and the statuses list, and binds the list's
    // current elements on each re-run.
    return createFlow(__db, false, arrayOf("purchase_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binding starts at 1 and advances one index per element, so statuses[i] lands at index
        // i+1. A repeated status is harmless, since IN matches a row at most once.
        var _argIndex: Int = 1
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
          // Each row becomes one entity, built the same way as in purchaseOrder_readAllFlow.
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
   * Looks an order up by id with no hidden filter, so a hidden order still comes through here. The
   * flow emits null while no row has the id, including again after purchaseOrder_deleteById
   * removes it.
   */
  public override fun purchaseOrder_readByIdFlow(id: String): Flow<PurchaseOrderEntity?> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE id = ?"
    return createFlow(__db, false, arrayOf("purchase_orders")) { _connection ->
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
   * One-shot snapshot of the same lookup. The flags true, false mark the work as read-only and
   * outside a transaction, and nothing is re-run after later writes. Hidden orders are returned
   * too.
   */
  public override suspend fun purchaseOrder_readById(id: String): PurchaseOrderEntity? {
    val _sql: String = "SELECT * FROM purchase_orders WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * Lists every weighing record with the given orderId. The query has no ORDER BY, so the row
   * order is whatever SQLite returns and may differ between emissions; callers needing a stable
   * order must sort. Only writes to weighing_records re-run it.
   */
  public override fun weighingRecord_readByOrderFlow(orderId: String): Flow<List<WeighingRecordEntity>> {
    val _sql: String = "SELECT * FROM weighing_records WHERE orderId = ?"
    return createFlow(__db, false, arrayOf("weighing_records")) { _connection ->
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
        // deductionsJson and photos are handed to the entity as plain strings. Nothing is parsed
        // here, and getRequiredConverters returns an empty list, so no converter runs on them.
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
          // As in the order mapping, dirty is true for any nonzero stored value.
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
   * One-shot variant of weighingRecord_readByOrderFlow with the same unordered result. An order
   * with no records yields an empty list.
   */
  public override suspend fun weighingRecord_readByOrder(orderId: String): List<WeighingRecordEntity> {
    val _sql: String = "SELECT * FROM weighing_records WHERE orderId = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * Reads at most one weighing record by id and returns null when no row matches.
   */
  public override suspend fun weighingRecord_readById(id: String): WeighingRecordEntity? {
    val _sql: String = "SELECT * FROM weighing_records WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * Emits an order's payments newest first by createdAt. The query does not break ties between
   * equal timestamps. Payment writes re-run it; order writes do not.
   */
  public override fun paymentRecord_readByOrderFlow(orderId: String): Flow<List<PaymentRecordEntity>> {
    val _sql: String = "SELECT * FROM payment_records WHERE orderId = ? ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("payment_records")) { _connection ->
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
          // amount and fee are read as raw 64-bit values and passed to the entity unchanged, with
          // no unit conversion or rounding.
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
   * One-shot read of an order's payments in the same newest-first order, returning an empty list
   * when there are none.
   */
  public override suspend fun paymentRecord_readByOrder(orderId: String): List<PaymentRecordEntity> {
    val _sql: String = "SELECT * FROM payment_records WHERE orderId = ? ORDER BY createdAt DESC"
    return performSuspending(__db, true, false) { _connection ->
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
   * Looks one payment up by id and returns null when it is absent.
   */
  public override suspend fun paymentRecord_readById(id: String): PaymentRecordEntity? {
    val _sql: String = "SELECT * FROM payment_records WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * Returns an order's slaughter plans oldest first, the opposite direction to the payment
   * listing.
   */
  public override suspend fun slaughterPlan_readByOrder(orderId: String): List<SlaughterPlanEntity> {
    val _sql: String = "SELECT * FROM slaughter_plans WHERE orderId = ? ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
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
          // plannedDateOffset is narrowed to Int. Negative stored values keep their sign, so -1
          // stays -1.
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
   * Observed variant of slaughterPlan_readByOrder with the same oldest-first ordering. It re-runs
   * after any slaughter_plans write.
   */
  public override fun slaughterPlan_readByOrderFlow(orderId: String): Flow<List<SlaughterPlanEntity>> {
    val _sql: String = "SELECT * FROM slaughter_plans WHERE orderId = ? ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("slaughter_plans")) { _connection ->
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
   * Selects a single column, so the value is read by position 0 instead of by name. The result is
   * null both when no plan has the id and when the stored orderId is NULL; callers cannot tell the
   * two apart.
   */
  public override suspend fun slaughterPlan_readOrderId(id: String): String? {
    val _sql: String = "SELECT orderId FROM slaughter_plans WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: String?
        if (_stmt.step()) {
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
   * Loads every slaughter plan across all orders into one list, oldest first, with no filter or
   * limit.
   */
  public override suspend fun slaughterPlan_readAll(): List<SlaughterPlanEntity> {
    val _sql: String = "SELECT * FROM slaughter_plans ORDER BY createdAt ASC"
    return performSuspending(__db, true, false) { _connection ->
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
   * Emits one quarantine record for the order, or null when there is none. With several records
   * for the same orderId, only the first row stepped is returned, and without ORDER BY which row
   * that is is not fixed.
   */
  public override fun quarantineRecord_readByOrderFlow(orderId: String): Flow<QuarantineRecordEntity?> {
    val _sql: String = "SELECT * FROM quarantine_records WHERE orderId = ?"
    return createFlow(__db, false, arrayOf("quarantine_records")) { _connection ->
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
   * One-shot read with the same single-row, unordered behaviour as
   * quarantineRecord_readByOrderFlow.
   */
  public override suspend fun quarantineRecord_readByOrder(orderId: String): QuarantineRecordEntity? {
    val _sql: String = "SELECT * FROM quarantine_records WHERE orderId = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * Emits every quarantine record, newest createdAt first, and re-runs after any
   * quarantine_records write.
   */
  public override fun quarantineRecord_readAllFlow(): Flow<List<QuarantineRecordEntity>> {
    val _sql: String = "SELECT * FROM quarantine_records ORDER BY createdAt DESC"
    return createFlow(__db, false, arrayOf("quarantine_records")) { _connection ->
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
   * Selects records whose expiry is positive and at or before the threshold, with both ends bound
   * checked. With thresholdMs 1,000: expiry 0 is excluded, 500 and 1,000 are included, and 1,001
   * is excluded. Records already past expiry still match, because there is no lower time bound.
   */
  public override suspend fun quarantineRecord_readExpiringSoon(thresholdMs: Long): List<QuarantineRecordEntity> {
    val _sql: String = "SELECT * FROM quarantine_records WHERE expiryDateMs > 0 AND expiryDateMs <= ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The threshold is bound as a 64-bit integer, matching the Long expiry column it is
        // compared with.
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
   * Adds up the amount column of an order's payments; fee is not included. Payments of 300 and 200
   * give 500. With no payments SQL SUM yields NULL, which becomes null rather than 0. SQLite
   * reports an integer overflow error if the integer total passes the 64-bit range, and that error
   * reaches the caller.
   */
  public override suspend fun paymentRecord_sumAmount(orderId: String): Long? {
    val _sql: String = "SELECT SUM(amount) FROM payment_records WHERE orderId = ?"
    return performSuspending(__db, true, false) { _connection ->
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
   * COUNT(*) is never NULL, so an order with no weighing records gives 0 from the query itself.
   * The result is narrowed to Int.
   */
  public override suspend fun weighingRecord_count(orderId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM weighing_records WHERE orderId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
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
   * Counts orders in the half-open range [dayStartMs, dayEndMs). With 0 and 86,400,000, an order
   * at 86,399,999 is counted but one at 86,400,000 is not. Hidden orders are counted too, unlike
   * the order list flows. An end at or before the start gives 0.
   */
  public override suspend fun purchaseOrder_countByDateRange(dayStartMs: Long, dayEndMs: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM purchase_orders WHERE dateMs >= ? AND dateMs < ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are bound in the order they appear in the SQL, so the start goes to index 1
        // and the end to index 2; swapping them gives an empty range.
        _stmt.bindLong(_argIndex, dayStartMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dayEndMs)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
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
   * Buckets visible orders with a positive totalWeight by dateMs rounded down to a multiple of
   * 86,400,000. For each bucket it returns total price times 10.0 divided by total weight.
   * Example: dateMs 90,000,000 goes to 86,400,000; two orders there with prices 5,000 and 3,000
   * and weights 100 and 60 give 8,000 × 10.0 / 160 = 500.0. Bucket edges are multiples of the day
   * length counted from the epoch, so they fall on UTC midnight.
   */
  public override suspend fun purchaseOrder_readPriceTrend(days: Int): List<PriceTrendPoint> {
    // Average price per day, with dateMs truncated to the start of its day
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
    // The LIMIT applies after the ascending sort, so days = 30 keeps the earliest thirty buckets,
    // not the most recent. Days with no qualifying order produce no point at all, and SQLite
    // treats a negative LIMIT as no limit. The totalWeight > 0 filter keeps every bucket's divisor
    // above zero.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // days is widened to Long because bindLong is the only integer binder used on statements
        // here.
        _stmt.bindLong(_argIndex, days.toLong())
        val _result: MutableList<PriceTrendPoint> = mutableListOf()
        while (_stmt.step()) {
          val _item: PriceTrendPoint
          val _tmpDateMs: Long
          // Result columns are read by position: 0 is the bucket start and 1 is the floating-point
          // ratio produced by the REAL cast and the 10.0 factor.
          _tmpDateMs = _stmt.getLong(0)
          val _tmpAvgPrice: Double
          _tmpAvgPrice = _stmt.getDouble(1)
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
   * Returns the highest version over all orders, hidden ones included. COALESCE turns the NULL
   * that MAX gives on an empty table into 0, so an empty table yields 0 from the query and the
   * else branch is not needed for that case.
   */
  public override suspend fun purchaseOrder_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM purchase_orders"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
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
   * Collects orders whose dirty column stores exactly 1, hidden ones included, with no ORDER BY.
   * The mapping elsewhere treats any nonzero value as true, but only a stored 1 matches this
   * filter.
   */
  public override suspend fun purchaseOrder_readDirty(): List<PurchaseOrderEntity> {
    val _sql: String = "SELECT * FROM purchase_orders WHERE dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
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
   * A single step executes the DELETE. An unknown id deletes nothing and raises no error, and the
   * number of deleted rows is not returned. The statement names only purchase_orders, so no other
   * table is written by it.
   */
  public override suspend fun purchaseOrder_deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM purchase_orders WHERE id = ?"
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
   * Deletes one weighing record by id. A missing id is a silent no-op, and the write invalidates
   * weighing_records observers once it commits.
   */
  public override suspend fun weighingRecord_deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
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
   * Deletes one payment by id, with the same no-op behaviour when the id is absent. The order's
   * stored paidAmount is left as it was.
   */
  public override suspend fun paymentRecord_deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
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
   * Deletes one slaughter plan by id; nothing happens when the id does not exist.
   */
  public override suspend fun slaughterPlan_deleteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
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
   * Deletes every quarantine record of the order, whether none, one or several match, in one
   * statement and one transaction.
   */
  public override suspend fun quarantineRecord_deleteByOrder(orderId: String): Unit = performSuspending(__db, false, true) { _connection ->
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
   * Clears dirty and overwrites version and syncAt with the values passed in, without comparing
   * against the version already stored. Binding follows placeholder order: 1 is version, 2 is
   * syncAt, 3 is id. An unknown id changes nothing.
   */
  public override suspend fun purchaseOrder_markSynced(
    id: String,
    version: Long,
    syncAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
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
   * Marks several orders synced in one statement, giving all of them the same version and syncAt.
   * The placeholder list is sized per call: ids ["a","b","c"] give "id IN (?,?,?)". An empty list
   * gives "IN ()", which updates no row.
   */
  public override suspend fun purchaseOrder_markSyncedBatch(
    ids: List<String>,
    version: Long,
    syncAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE purchase_orders SET dirty = 0, version = ?, syncAt = ? WHERE id IN (")
    val _inputSize: Int = ids.size
    // Each id uses one host parameter on top of the two fixed ones. A list longer than SQLite's
    // host-parameter limit minus two makes prepare fail and the transaction roll back.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindLong(_argIndex, syncAt)
      // Ids start at index 3 because indexes 1 and 2 hold version and syncAt: the three ids above
      // bind at 3, 4 and 5.
      _argIndex = 3
      for (_item: String in ids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets dirty to 1 and leaves version and syncAt untouched, so the order shows up in
   * purchaseOrder_readDirty until a markSynced call clears it. An unknown id is a silent no-op.
   */
  public override suspend fun purchaseOrder_markDirty(orderId: String): Unit = performSuspending(__db, false, true) { _connection ->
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
   * getRequiredConverters returns an empty list because no column here needs a type converter:
   * every value is read directly as text, a 64-bit integer narrowed where needed, a flag derived
   * from an integer, or a double.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
