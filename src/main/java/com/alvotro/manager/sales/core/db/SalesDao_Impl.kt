/*
 * Persists and queries sales records in SQLite through Room. An order row lives in sales_orders.
 * Customer-detail rows point to it by sales_order_id, and line items point to a detail by
 * customer_detail_id. Payment, freight, deduction and commission rows point to the order directly.
 * Insert and update adapters are built once in init and reused, and every write runs inside a
 * transaction opened by performSuspending. Reads prepare SQL, bind arguments by 1-based index, map
 * each stepped row into an entity and close the statement in finally. The Flow variants give that
 * same block to createFlow, which reruns it after the named tables change.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("ArrayInDataClass", "ClassName", "ClassNaming", "LocalVariableName", "LocalVariableNaming", "LongParameterList", "LongMethod", "NestedBlockDepth", "ReturnCount", "RedundantVisibilityModifier", "RedundantUnitReturnType", "RedundantNullableReturnType", "RedundantSuppression", "MemberVisibilityCanBePrivate", "ComplexCondition", "PropertyName", "TooManyFunctions", "UNCHECKED_CAST", "DUPLICATE_LABEL_IN_WHEN")
public class SalesDao_Impl(
  __db: RoomDatabase,
) : SalesDao {
  /**
   * Source of every connection. Each method passes it to performSuspending or createFlow and works
   * only inside the connection lambda those supply, so the class holds no connection between
   * calls.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter for sales_orders. It pairs the INSERT text with a bind function, and the column
   * list and the bind positions must stay aligned one for one.
   */
  private val __insertAdapterOfSalesOrderEntity: EntityInsertAdapter<SalesOrderEntity>

  /**
   * Insert adapter for sales_customer_details, the rows that attach a customer to an order through
   * sales_order_id.
   */
  private val __insertAdapterOfCustomerDetailEntity: EntityInsertAdapter<CustomerDetailEntity>

  /**
   * Insert adapter for sales_line_items. salesLineItem_create uses it for single rows and
   * salesLineItem_createMany uses it for lists, so both share one column layout.
   */
  private val __insertAdapterOfSalesLineItemEntity: EntityInsertAdapter<SalesLineItemEntity>

  /**
   * Insert adapter for sales_payments. Its rows carry both the order id and a customer id, so the
   * payment queries below can filter by either or both.
   */
  private val __insertAdapterOfSalesPaymentEntity: EntityInsertAdapter<SalesPaymentEntity>

  /**
   * Insert adapter for sales_freight_payments. These rows are keyed to an order only and have no
   * customer column.
   */
  private val __insertAdapterOfSalesFreightPaymentEntity:
      EntityInsertAdapter<SalesFreightPaymentEntity>

  /**
   * Insert adapter for sales_deduction_plans, the name-and-amount rows that
   * deductionPlan_sumBySalesOrder totals per order.
   */
  private val __insertAdapterOfSalesDeductionPlanEntity:
      EntityInsertAdapter<SalesDeductionPlanEntity>

  /**
   * Insert adapter for sales_deduction_payments, which have the same column shape as the freight
   * and commission payment tables.
   */
  private val __insertAdapterOfSalesDeductionPaymentEntity:
      EntityInsertAdapter<SalesDeductionPaymentEntity>

  /**
   * Insert adapter for sales_commission_plans. Each row stores a method text and a rate_per_kg
   * next to the amount; this class stores them as given and computes nothing from them.
   */
  private val __insertAdapterOfSalesCommissionPlanEntity:
      EntityInsertAdapter<SalesCommissionPlanEntity>

  /**
   * Insert adapter for sales_commission_payments, read back newest first by
   * commissionPayment_readBySalesOrderFlow.
   */
  private val __insertAdapterOfSalesCommissionPaymentEntity:
      EntityInsertAdapter<SalesCommissionPaymentEntity>

  /**
   * Update adapter for sales_orders. Unlike the insert adapter, it never adds a row; it only
   * rewrites a row whose id is already stored.
   */
  private val __updateAdapterOfSalesOrderEntity: EntityDeleteOrUpdateAdapter<SalesOrderEntity>

  /**
   * Update adapter for sales_customer_details, matched on id the same way as the order update.
   */
  private val __updateAdapterOfCustomerDetailEntity:
      EntityDeleteOrUpdateAdapter<CustomerDetailEntity>
  /**
   * Runs once per instance. The database is stored first, then each adapter object is created. The
   * adapters only capture SQL text and bind logic and touch no database here, so the order in
   * which they are created has no effect.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSalesOrderEntity = object : EntityInsertAdapter<SalesOrderEntity>() {
      // INSERT OR REPLACE means a create with an id that is already stored replaces that whole row
      // instead of failing, so salesOrder_create also serves as an upsert. Seventeen columns are
      // listed, and there are exactly seventeen placeholders and seventeen bind calls.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_orders` (`id`,`dateMs`,`fleet_id`,`fleet_name`,`driver_id`,`driver_name`,`vehicle_id`,`vehicle_no`,`salesman_id`,`salesman_name`,`freight`,`status`,`remark`,`created_at`,`updated_at`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by 1-based position in the column list above. If a column moves there but its bind
      // line does not move here, values can be stored under the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: SalesOrderEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.dateMs)
        statement.bindLong(3, entity.fleetId)
        statement.bindText(4, entity.fleetName)
        statement.bindLong(5, entity.driverId)
        statement.bindText(6, entity.driverName)
        statement.bindLong(7, entity.vehicleId)
        statement.bindText(8, entity.vehicleNo)
        statement.bindLong(9, entity.salesmanId)
        statement.bindText(10, entity.salesmanName)
        statement.bindLong(11, entity.freight)
        statement.bindText(12, entity.status)
        statement.bindText(13, entity.remark)
        statement.bindLong(14, entity.createdAt)
        statement.bindLong(15, entity.updatedAt)
        statement.bindLong(16, entity.version)
        // isDirty is stored as the integer 1 for true and 0 for false. Every reader in this class
        // maps any nonzero stored value back to true.
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(17, _tmp.toLong())
      }
    }
    // Customer details use five columns and five binds, and a clashing id replaces the stored
    // detail row rather than adding a second one.
    this.__insertAdapterOfCustomerDetailEntity = object : EntityInsertAdapter<CustomerDetailEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_customer_details` (`id`,`sales_order_id`,`customer_id`,`customer_name`,`created_at`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerDetailEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.customerId)
        statement.bindText(4, entity.customerName)
        statement.bindLong(5, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesLineItemEntity = object : EntityInsertAdapter<SalesLineItemEntity>() {
      // Eighteen columns. weights_json is stored as plain text: this class neither parses nor
      // checks it, and whatever string the entity holds is written as is.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_line_items` (`id`,`customer_detail_id`,`type`,`grade_or_category_id`,`grade_or_category_name`,`category_id`,`category_name`,`head_count`,`gross_weight`,`unit_price`,`shrinkage_rate`,`stock_days`,`is_not_self`,`hook_weight`,`discount_name`,`weights_json`,`comment`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesLineItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.customerDetailId)
        statement.bindText(3, entity.type)
        statement.bindLong(4, entity.gradeOrCategoryId)
        statement.bindText(5, entity.gradeOrCategoryName)
        statement.bindLong(6, entity.categoryId)
        statement.bindText(7, entity.categoryName)
        // headCount is the only line-item value bound with bindDouble, so fractional counts such
        // as 0.5 survive storage. The head-count sums later in this class are read back as Double
        // for the same reason.
        statement.bindDouble(8, entity.headCount)
        statement.bindLong(9, entity.grossWeight)
        statement.bindLong(10, entity.unitPrice)
        statement.bindLong(11, entity.shrinkageRate)
        statement.bindLong(12, entity.stockDays)
        // isNotSelf uses the same 1/0 encoding as isDirty, and the line-item readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isNotSelf) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        statement.bindLong(14, entity.hookWeight)
        statement.bindText(15, entity.discountName)
        statement.bindText(16, entity.weightsJson)
        statement.bindText(17, entity.comment)
        statement.bindLong(18, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesPaymentEntity = object : EntityInsertAdapter<SalesPaymentEntity>() {
      // A payment row keeps customer_id and customer_name next to the order id. A customer's
      // payments can therefore be found without joining through sales_customer_details.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_payments` (`id`,`sales_order_id`,`customer_id`,`customer_name`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesPaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.customerId)
        statement.bindText(4, entity.customerName)
        statement.bindLong(5, entity.accountId)
        statement.bindText(6, entity.accountName)
        statement.bindLong(7, entity.amount)
        statement.bindLong(8, entity.dateMs)
        statement.bindText(9, entity.remark)
        statement.bindLong(10, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesFreightPaymentEntity = object : EntityInsertAdapter<SalesFreightPaymentEntity>() {
      // Freight payments have eight columns. Their bind order (id, order id, account id, account
      // name, amount, dateMs, remark, created_at) is identical to the deduction and commission
      // payment adapters.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_freight_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesFreightPaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.accountId)
        statement.bindText(4, entity.accountName)
        statement.bindLong(5, entity.amount)
        statement.bindLong(6, entity.dateMs)
        statement.bindText(7, entity.remark)
        statement.bindLong(8, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesDeductionPlanEntity = object : EntityInsertAdapter<SalesDeductionPlanEntity>() {
      // Deduction plans have five columns. A second plan with the same id replaces the first, so
      // two plans only add up in deductionPlan_sumBySalesOrder when their ids differ.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_deduction_plans` (`id`,`sales_order_id`,`name`,`amount`,`created_at`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesDeductionPlanEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.amount)
        statement.bindLong(5, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesDeductionPaymentEntity = object : EntityInsertAdapter<SalesDeductionPaymentEntity>() {
      // Deduction payments mirror freight payments column for column, and the bind positions below
      // match the freight adapter one to one.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_deduction_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesDeductionPaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.accountId)
        statement.bindText(4, entity.accountName)
        statement.bindLong(5, entity.amount)
        statement.bindLong(6, entity.dateMs)
        statement.bindText(7, entity.remark)
        statement.bindLong(8, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesCommissionPlanEntity = object : EntityInsertAdapter<SalesCommissionPlanEntity>() {
      // Commission plans bind method as text and rate_per_kg as a whole number. This class
      // computes nothing from them; only amount is summed later.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_commission_plans` (`id`,`sales_order_id`,`salesman_name`,`method`,`rate_per_kg`,`amount`,`created_at`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesCommissionPlanEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindText(3, entity.salesmanName)
        statement.bindText(4, entity.method)
        statement.bindLong(5, entity.ratePerKg)
        statement.bindLong(6, entity.amount)
        statement.bindLong(7, entity.createdAt)
      }
    }
    this.__insertAdapterOfSalesCommissionPaymentEntity = object : EntityInsertAdapter<SalesCommissionPaymentEntity>() {
      // Commission payments share the eight-column payment layout, so positions 1 to 8 below mean
      // the same fields as in the freight and deduction payment adapters.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sales_commission_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SalesCommissionPaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.accountId)
        statement.bindText(4, entity.accountName)
        statement.bindLong(5, entity.amount)
        statement.bindLong(6, entity.dateMs)
        statement.bindText(7, entity.remark)
        statement.bindLong(8, entity.createdAt)
      }
    }
    this.__updateAdapterOfSalesOrderEntity = object : EntityDeleteOrUpdateAdapter<SalesOrderEntity>() {
      // UPDATE OR ROLLBACK rolls back the enclosing transaction if the update breaks a constraint.
      // The id column is both set and matched, and both values come from entity.id, so the key
      // never changes through this adapter. An id with no stored row updates nothing and raises no
      // error.
      protected override fun createQuery(): String = "UPDATE OR ROLLBACK `sales_orders` SET `id` = ?,`dateMs` = ?,`fleet_id` = ?,`fleet_name` = ?,`driver_id` = ?,`driver_name` = ?,`vehicle_id` = ?,`vehicle_no` = ?,`salesman_id` = ?,`salesman_name` = ?,`freight` = ?,`status` = ?,`remark` = ?,`created_at` = ?,`updated_at` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      // Positions 1 to 17 mirror the insert adapter exactly. Only the extra position 18 for the
      // WHERE clause differs.
      protected override fun bind(statement: SQLiteStatement, entity: SalesOrderEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.dateMs)
        statement.bindLong(3, entity.fleetId)
        statement.bindText(4, entity.fleetName)
        statement.bindLong(5, entity.driverId)
        statement.bindText(6, entity.driverName)
        statement.bindLong(7, entity.vehicleId)
        statement.bindText(8, entity.vehicleNo)
        statement.bindLong(9, entity.salesmanId)
        statement.bindText(10, entity.salesmanName)
        statement.bindLong(11, entity.freight)
        statement.bindText(12, entity.status)
        statement.bindText(13, entity.remark)
        statement.bindLong(14, entity.createdAt)
        statement.bindLong(15, entity.updatedAt)
        statement.bindLong(16, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(17, _tmp.toLong())
        // The eighteenth placeholder sits in WHERE id = ?, which is the last clause of the SQL, so
        // its bind must stay last. Binding a different value here than at position 1 would change
        // a row's key.
        statement.bindText(18, entity.id)
      }
    }
    this.__updateAdapterOfCustomerDetailEntity = object : EntityDeleteOrUpdateAdapter<CustomerDetailEntity>() {
      // Same shape for customer details: five SET values, then id again for the WHERE clause. A
      // detail can therefore be moved to another order by changing salesOrderId, but its own id
      // cannot be changed this way.
      protected override fun createQuery(): String = "UPDATE OR ROLLBACK `sales_customer_details` SET `id` = ?,`sales_order_id` = ?,`customer_id` = ?,`customer_name` = ?,`created_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerDetailEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.salesOrderId)
        statement.bindLong(3, entity.customerId)
        statement.bindText(4, entity.customerName)
        statement.bindLong(5, entity.createdAt)
        // Sixth placeholder, for the WHERE clause; entity.id is bound again so the row is matched
        // on its own key.
        statement.bindText(6, entity.id)
      }
    }
  }

  /**
   * performSuspending(__db, false, true) asks for a writable connection inside a transaction, so
   * this single insert commits or rolls back as one unit. Because the adapter uses OR REPLACE, an
   * order with an id that is already stored overwrites that row, including its version and
   * is_dirty values.
   */
  public override suspend fun salesOrder_create(order: SalesOrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesOrderEntity.insert(_connection, order)
  }

  /**
   * Writes one customer detail in its own transaction. Nothing here checks that salesOrderId names
   * an existing order; the joins below only find details whose order row exists.
   */
  public override suspend fun customerDetail_create(detail: CustomerDetailEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomerDetailEntity.insert(_connection, detail)
  }

  /**
   * Writes one line item in its own transaction. A line item is reachable by the order-level
   * queries only through its customer_detail_id, so that detail should already point to an order.
   */
  public override suspend fun salesLineItem_create(item: SalesLineItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesLineItemEntity.insert(_connection, item)
  }

  /**
   * The list overload of insert runs every item on the one transactional connection. A failure on
   * any item rolls back the whole batch, and an empty list writes nothing without error.
   */
  public override suspend fun salesLineItem_createMany(items: List<SalesLineItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesLineItemEntity.insert(_connection, items)
  }

  /**
   * Writes one customer payment. salesPayment_sumByDateRange and the per-day payment query later
   * match it through its sales_order_id and use that order's date, not the payment's own dateMs.
   */
  public override suspend fun salesPayment_create(payment: SalesPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesPaymentEntity.insert(_connection, payment)
  }

  /**
   * Writes one freight payment, replacing any stored payment with the same id.
   */
  public override suspend fun freightPayment_create(payment: SalesFreightPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesFreightPaymentEntity.insert(_connection, payment)
  }

  /**
   * Writes one deduction plan, replacing any stored plan with the same id.
   */
  public override suspend fun deductionPlan_create(plan: SalesDeductionPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesDeductionPlanEntity.insert(_connection, plan)
  }

  /**
   * Writes one deduction payment, replacing any stored row with the same id.
   */
  public override suspend fun deductionPayment_create(payment: SalesDeductionPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesDeductionPaymentEntity.insert(_connection, payment)
  }

  /**
   * Writes one commission plan, replacing any stored row with the same id.
   */
  public override suspend fun commissionPlan_create(plan: SalesCommissionPlanEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesCommissionPlanEntity.insert(_connection, plan)
  }

  /**
   * Writes one commission payment, replacing any stored row with the same id.
   */
  public override suspend fun commissionPayment_create(payment: SalesCommissionPaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSalesCommissionPaymentEntity.insert(_connection, payment)
  }

  /**
   * handle returns the number of rows it changed, but this method returns Unit, so callers cannot
   * tell an update of a missing id (0 rows) from a successful one (1 row). Use salesOrder_read
   * first if that difference matters.
   */
  public override suspend fun salesOrder_update(order: SalesOrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfSalesOrderEntity.handle(_connection, order)
  }

  /**
   * Same as salesOrder_update for customer details: the changed-row count is dropped, and a detail
   * whose id is not stored is left absent rather than created.
   */
  public override suspend fun customerDetail_update(detail: CustomerDetailEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCustomerDetailEntity.handle(_connection, detail)
  }

  /**
   * Looks up one order by id. performSuspending(__db, true, false) gives a read-only connection
   * without a transaction, and the result is null when no row matches.
   */
  public override suspend fun salesOrder_read(id: String): SalesOrderEntity? {
    val _sql: String = "SELECT * FROM sales_orders WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are resolved by name once, before any row is stepped, so the physical
        // column order of sales_orders does not matter for SELECT *. A renamed or missing column
        // throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: SalesOrderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          // The stored flag is read as Long and narrowed to Int, and any nonzero value counts as
          // true. For example, 1 gives true, 0 gives false, and a stored 2 would also give true.
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          // The constructor is called positionally, in the same field order the insert adapter
          // binds. If SalesOrderEntity's parameters are reordered, every constructor call like
          // this one in the class must be reordered too.
          _result = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
        } else {
          _result = null
        }
        // The value of the try block becomes the lambda's result, and the finally block still
        // closes the statement after it is computed.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same lookup as salesOrder_read, returned as a Flow. createFlow reruns the block whenever Room
   * sees a write to sales_orders, so collectors get a fresh value after each insert, update or
   * delete there, including null once the order is gone.
   */
  public override fun salesOrder_readFlow(id: String): Flow<SalesOrderEntity?> {
    val _sql: String = "SELECT * FROM sales_orders WHERE id = ?"
    // false here means the query does not run in a transaction. The array names the only table
    // whose changes trigger a rerun, so writes to the other sales tables do not refresh this Flow.
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: SalesOrderEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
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
   * Lists orders whose dateMs falls in the given bounds, newest created_at first. Sorting is by
   * creation time only, so orders from different dates in the range are mixed by when they were
   * entered.
   */
  public override fun salesOrder_readByDateFlow(dayStartMs: Long, dayEndMs: Long): Flow<List<SalesOrderEntity>> {
    // BETWEEN includes both ends. With dayStartMs 1000 and dayEndMs 1999, an order at 1999 is
    // included and one at 2000 is not. Passing the next day's start as dayEndMs would also include
    // orders stamped at exactly that instant.
    val _sql: String = "SELECT * FROM sales_orders WHERE dateMs BETWEEN ? AND ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The second placeholder gets dayEndMs. Swapping the two arguments makes BETWEEN match
        // nothing, because SQLite does not reorder the bounds.
        _stmt.bindLong(_argIndex, dayStartMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dayEndMs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        // Each stepped row becomes one entity. With no matching rows the loop never runs and an
        // empty list is emitted, not null.
        while (_stmt.step()) {
          val _item: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same filter as salesOrder_readByDateFlow, but sorted by order date first and creation time
   * second. Orders on one date therefore stay together, newest date at the top.
   */
  public override fun salesOrder_readByDateRangeFlow(startMs: Long, endMs: Long): Flow<List<SalesOrderEntity>> {
    // The secondary sort key only orders rows that share the same dateMs. Two orders stamped one
    // millisecond apart are ordered by dateMs alone.
    val _sql: String = "SELECT * FROM sales_orders WHERE dateMs BETWEEN ? AND ? ORDER BY dateMs DESC, created_at DESC"
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Adds a status filter to the date-range query. The SQL text depends on how many statuses are
   * passed, so it is built per call rather than held as a constant.
   */
  public override fun salesOrder_readByStatusAndDateRangeFlow(
    statuses: List<String>,
    startMs: Long,
    endMs: Long,
  ): Flow<List<SalesOrderEntity>> {
    // The SQL is assembled before createFlow and is fixed for the life of the returned Flow. Every
    // rerun prepares this same text.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sales_orders WHERE status IN (")
    val _inputSize: Int = statuses.size
    // appendPlaceholders writes one ? per status, separated by commas. For ["OPEN", "PAID"] the
    // text becomes IN (?,?) and is followed by the two date placeholders.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND dateMs BETWEEN ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND ")
    _stringBuilder.append("?")
    _stringBuilder.append(" ORDER BY dateMs DESC, created_at DESC")
    val _sql: String = _stringBuilder.toString()
    // Reruns on writes to sales_orders, the only table the query reads. Each rerun binds from the
    // statuses list captured when the method was called.
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Statuses take indexes 1 to statuses.size in list order. Duplicate statuses just repeat a
        // placeholder and do not duplicate any rows.
        for (_item: String in statuses) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Date bounds come after the status placeholders. With three statuses, startMs goes to
        // index 4 and endMs to index 5. With an empty list, no placeholders are appended and the
        // bounds land at 1 and 2.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, endMs)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        // Rows arrive already sorted by dateMs, then created_at, both descending, so the list
        // keeps SQL order with no sort in Kotlin.
        while (_stmt.step()) {
          val _item_1: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item_1 = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Status filter without a date range, sorted newest date first. It reruns on every sales_orders
   * write, so the emitted list follows status changes made through salesOrder_update.
   */
  public override fun salesOrder_readByStatusFlow(statuses: List<String>): Flow<List<SalesOrderEntity>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM sales_orders WHERE status IN (")
    val _inputSize: Int = statuses.size
    appendPlaceholders(_stringBuilder, _inputSize)
    // The closing parenthesis and the ORDER BY are appended in one piece because no other
    // placeholder follows the status list.
    _stringBuilder.append(") ORDER BY dateMs DESC, created_at DESC")
    val _sql: String = _stringBuilder.toString()
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The only bound arguments are the statuses, at indexes 1 to statuses.size.
        for (_item: String in statuses) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item_1 = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every stored order, newest date first, and re-emits the whole list after any
   * sales_orders write. Each emission holds one entity per row, so its size grows with the table.
   */
  public override fun salesOrder_readManyFlow(): Flow<List<SalesOrderEntity>> {
    val _sql: String = "SELECT * FROM sales_orders ORDER BY dateMs DESC, created_at DESC"
    // No arguments are bound; the same text is prepared and run on every rerun.
    return createFlow(__db, false, arrayOf("sales_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot version of salesOrder_readManyFlow. It returns a single snapshot in the same order
   * and does not follow later writes.
   */
  public override suspend fun salesOrder_readMany(): List<SalesOrderEntity> {
    val _sql: String = "SELECT * FROM sales_orders ORDER BY dateMs DESC, created_at DESC"
    // Read-only connection without a transaction, so the list reflects a single execution of the
    // SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleet_id")
        val _columnIndexOfFleetName: Int = getColumnIndexOrThrow(_stmt, "fleet_name")
        val _columnIndexOfDriverId: Int = getColumnIndexOrThrow(_stmt, "driver_id")
        val _columnIndexOfDriverName: Int = getColumnIndexOrThrow(_stmt, "driver_name")
        val _columnIndexOfVehicleId: Int = getColumnIndexOrThrow(_stmt, "vehicle_id")
        val _columnIndexOfVehicleNo: Int = getColumnIndexOrThrow(_stmt, "vehicle_no")
        val _columnIndexOfSalesmanId: Int = getColumnIndexOrThrow(_stmt, "salesman_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfFreight: Int = getColumnIndexOrThrow(_stmt, "freight")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<SalesOrderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesOrderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpFleetName: String
          _tmpFleetName = _stmt.getText(_columnIndexOfFleetName)
          val _tmpDriverId: Long
          _tmpDriverId = _stmt.getLong(_columnIndexOfDriverId)
          val _tmpDriverName: String
          _tmpDriverName = _stmt.getText(_columnIndexOfDriverName)
          val _tmpVehicleId: Long
          _tmpVehicleId = _stmt.getLong(_columnIndexOfVehicleId)
          val _tmpVehicleNo: String
          _tmpVehicleNo = _stmt.getText(_columnIndexOfVehicleNo)
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(_columnIndexOfSalesmanId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(_columnIndexOfFreight)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts orders dated within inclusive bounds. It uses the same BETWEEN rule as
   * salesOrder_readByDateFlow, so both see the same set of orders for the same bounds.
   */
  public override suspend fun salesOrder_countByDate(dayStartMs: Long, dayEndMs: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM sales_orders WHERE dateMs BETWEEN ? AND ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, dayStartMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dayEndMs)
        val _result: Int
        // COUNT(*) without GROUP BY always yields exactly one row, so the 0 in the else branch
        // only applies if step() ever returns false.
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as Long, and toInt keeps its low 32 bits; values up to Int.MAX_VALUE
          // convert unchanged.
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
   * Returns an order's customer details, oldest first by created_at. Details sharing a created_at
   * value come back in an order SQLite does not fix.
   */
  public override suspend fun customerDetail_readBySalesOrder(salesOrderId: String): List<CustomerDetailEntity> {
    // Filters only on sales_order_id. Details are returned even if the order row itself no longer
    // exists, unlike customerDetail_readByCustomer, which joins to sales_orders.
    val _sql: String = "SELECT * FROM sales_customer_details WHERE sales_order_id = ? ORDER BY created_at ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        // An empty list means no detail row carries this order id; the method does not check
        // whether the order exists.
        val _result: MutableList<CustomerDetailEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerDetailEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CustomerDetailEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of customerDetail_readBySalesOrder. It watches only sales_customer_details, so edits
   * to the parent order or to line items do not cause a re-emission.
   */
  public override fun customerDetail_readBySalesOrderFlow(salesOrderId: String): Flow<List<CustomerDetailEntity>> {
    val _sql: String = "SELECT * FROM sales_customer_details WHERE sales_order_id = ? ORDER BY created_at ASC"
    // Only writes to this one table trigger a rerun; each rerun binds salesOrderId again and
    // returns a freshly built list.
    return createFlow(__db, false, arrayOf("sales_customer_details")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<CustomerDetailEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerDetailEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CustomerDetailEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single detail lookup by id, returning null when no row matches. If several rows matched, only
   * the first would be used.
   */
  public override suspend fun customerDetail_read(id: String): CustomerDetailEntity? {
    val _sql: String = "SELECT * FROM sales_customer_details WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: CustomerDetailEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _result = CustomerDetailEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpCreatedAt)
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
   * Counts the detail rows for one order. If one customer appears twice under the same order, that
   * customer counts twice here, unlike the DISTINCT count in salesOrder_countByCustomer.
   */
  public override suspend fun customerDetail_countBySalesOrder(salesOrderId: String): Int {
    // COUNT(*) returns a single row holding 0 when nothing matches, so 0 means no details, not a
    // missing order.
    val _sql: String = "SELECT COUNT(*) FROM sales_customer_details WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Read from index 0, the only result column, and narrowed from Long to Int.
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
   * Returns the line items of one customer detail, oldest first. Items belonging to other details
   * of the same order are not included.
   */
  public override suspend fun salesLineItem_readByCustomerDetail(customerDetailId: String):
      List<SalesLineItemEntity> {
    // Filters only on customer_detail_id, so items are returned whether or not that detail and its
    // order still exist.
    val _sql: String =
        "SELECT * FROM sales_line_items WHERE customer_detail_id = ? ORDER BY created_at ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, customerDetailId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerDetailId: Int = getColumnIndexOrThrow(_stmt, "customer_detail_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfGradeOrCategoryId: Int = getColumnIndexOrThrow(_stmt,
            "grade_or_category_id")
        val _columnIndexOfGradeOrCategoryName: Int = getColumnIndexOrThrow(_stmt,
            "grade_or_category_name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "head_count")
        val _columnIndexOfGrossWeight: Int = getColumnIndexOrThrow(_stmt, "gross_weight")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
        val _columnIndexOfShrinkageRate: Int = getColumnIndexOrThrow(_stmt, "shrinkage_rate")
        val _columnIndexOfStockDays: Int = getColumnIndexOrThrow(_stmt, "stock_days")
        val _columnIndexOfIsNotSelf: Int = getColumnIndexOrThrow(_stmt, "is_not_self")
        val _columnIndexOfHookWeight: Int = getColumnIndexOrThrow(_stmt, "hook_weight")
        val _columnIndexOfDiscountName: Int = getColumnIndexOrThrow(_stmt, "discount_name")
        val _columnIndexOfWeightsJson: Int = getColumnIndexOrThrow(_stmt, "weights_json")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        // One entity per row, in created_at order; an empty list means no item carries this detail
        // id.
        val _result: MutableList<SalesLineItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesLineItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCustomerDetailId: String
          _tmpCustomerDetailId = _stmt.getText(_columnIndexOfCustomerDetailId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpGradeOrCategoryId: Long
          _tmpGradeOrCategoryId = _stmt.getLong(_columnIndexOfGradeOrCategoryId)
          val _tmpGradeOrCategoryName: String
          _tmpGradeOrCategoryName = _stmt.getText(_columnIndexOfGradeOrCategoryName)
          val _tmpCategoryId: Long
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpHeadCount: Double
          // getDouble pairs with the bindDouble used on insert, so a stored 1.5 reads back as 1.5.
          _tmpHeadCount = _stmt.getDouble(_columnIndexOfHeadCount)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(_columnIndexOfGrossWeight)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpShrinkageRate: Long
          _tmpShrinkageRate = _stmt.getLong(_columnIndexOfShrinkageRate)
          val _tmpStockDays: Long
          _tmpStockDays = _stmt.getLong(_columnIndexOfStockDays)
          val _tmpIsNotSelf: Boolean
          val _tmp: Int
          // Same 1/0 flag decoding as isDirty: any nonzero stored value reads as true.
          _tmp = _stmt.getLong(_columnIndexOfIsNotSelf).toInt()
          _tmpIsNotSelf = _tmp != 0
          val _tmpHookWeight: Long
          _tmpHookWeight = _stmt.getLong(_columnIndexOfHookWeight)
          val _tmpDiscountName: String
          _tmpDiscountName = _stmt.getText(_columnIndexOfDiscountName)
          val _tmpWeightsJson: String
          _tmpWeightsJson = _stmt.getText(_columnIndexOfWeightsJson)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          // Eighteen positional arguments in the same order the insert adapter binds. A field
          // reorder in SalesLineItemEntity must be reflected here and in both line-item readers.
          _item = SalesLineItemEntity(_tmpId,_tmpCustomerDetailId,_tmpType,_tmpGradeOrCategoryId,_tmpGradeOrCategoryName,_tmpCategoryId,_tmpCategoryName,_tmpHeadCount,_tmpGrossWeight,_tmpUnitPrice,_tmpShrinkageRate,_tmpStockDays,_tmpIsNotSelf,_tmpHookWeight,_tmpDiscountName,_tmpWeightsJson,_tmpComment,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of salesLineItem_readByCustomerDetail. It reruns only after writes to
   * sales_line_items; changes to the detail or order rows do not re-emit.
   */
  public override fun salesLineItem_readByCustomerDetailFlow(customerDetailId: String):
      Flow<List<SalesLineItemEntity>> {
    val _sql: String =
        "SELECT * FROM sales_line_items WHERE customer_detail_id = ? ORDER BY created_at ASC"
    // The table array holds only sales_line_items, matching the single table named in the SELECT.
    return createFlow(__db, false, arrayOf("sales_line_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, customerDetailId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCustomerDetailId: Int = getColumnIndexOrThrow(_stmt, "customer_detail_id")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfGradeOrCategoryId: Int = getColumnIndexOrThrow(_stmt,
            "grade_or_category_id")
        val _columnIndexOfGradeOrCategoryName: Int = getColumnIndexOrThrow(_stmt,
            "grade_or_category_name")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
        val _columnIndexOfHeadCount: Int = getColumnIndexOrThrow(_stmt, "head_count")
        val _columnIndexOfGrossWeight: Int = getColumnIndexOrThrow(_stmt, "gross_weight")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unit_price")
        val _columnIndexOfShrinkageRate: Int = getColumnIndexOrThrow(_stmt, "shrinkage_rate")
        val _columnIndexOfStockDays: Int = getColumnIndexOrThrow(_stmt, "stock_days")
        val _columnIndexOfIsNotSelf: Int = getColumnIndexOrThrow(_stmt, "is_not_self")
        val _columnIndexOfHookWeight: Int = getColumnIndexOrThrow(_stmt, "hook_weight")
        val _columnIndexOfDiscountName: Int = getColumnIndexOrThrow(_stmt, "discount_name")
        val _columnIndexOfWeightsJson: Int = getColumnIndexOrThrow(_stmt, "weights_json")
        val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesLineItemEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesLineItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpCustomerDetailId: String
          _tmpCustomerDetailId = _stmt.getText(_columnIndexOfCustomerDetailId)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpGradeOrCategoryId: Long
          _tmpGradeOrCategoryId = _stmt.getLong(_columnIndexOfGradeOrCategoryId)
          val _tmpGradeOrCategoryName: String
          _tmpGradeOrCategoryName = _stmt.getText(_columnIndexOfGradeOrCategoryName)
          val _tmpCategoryId: Long
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpHeadCount: Double
          _tmpHeadCount = _stmt.getDouble(_columnIndexOfHeadCount)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(_columnIndexOfGrossWeight)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(_columnIndexOfUnitPrice)
          val _tmpShrinkageRate: Long
          _tmpShrinkageRate = _stmt.getLong(_columnIndexOfShrinkageRate)
          val _tmpStockDays: Long
          _tmpStockDays = _stmt.getLong(_columnIndexOfStockDays)
          val _tmpIsNotSelf: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsNotSelf).toInt()
          _tmpIsNotSelf = _tmp != 0
          val _tmpHookWeight: Long
          _tmpHookWeight = _stmt.getLong(_columnIndexOfHookWeight)
          val _tmpDiscountName: String
          _tmpDiscountName = _stmt.getText(_columnIndexOfDiscountName)
          val _tmpWeightsJson: String
          _tmpWeightsJson = _stmt.getText(_columnIndexOfWeightsJson)
          val _tmpComment: String
          _tmpComment = _stmt.getText(_columnIndexOfComment)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesLineItemEntity(_tmpId,_tmpCustomerDetailId,_tmpType,_tmpGradeOrCategoryId,_tmpGradeOrCategoryName,_tmpCategoryId,_tmpCategoryName,_tmpHeadCount,_tmpGrossWeight,_tmpUnitPrice,_tmpShrinkageRate,_tmpStockDays,_tmpIsNotSelf,_tmpHookWeight,_tmpDiscountName,_tmpWeightsJson,_tmpComment,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums head_count for one type and grade across orders dated in an inclusive range. The join
   * runs item to detail to order, so an item counts only when both its detail row and that
   * detail's order exist. Example: matching items with 2.0 and 0.5 heads on an order dated inside
   * the range sum to 2.5.
   */
  public override suspend fun salesLineItem_sumSoldByDateAndGrade(
    dayStartMs: Long,
    dayEndMs: Long,
    type: String,
    gradeOrCategoryId: Long,
  ): Double {
    // trimMargin removes each line's indentation up to and including the leading |, so SQLite
    // receives the statement without source indentation. The blank first and last lines that
    // remain are plain whitespace.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(li.head_count), 0) FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.dateMs BETWEEN ? AND ? AND li.type = ? AND li.grade_or_category_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Four placeholders in the order they appear in the WHERE clause: start, end, type, grade
        // id. Reordering the conditions in the SQL means reordering these binds.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, dayStartMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, dayEndMs)
        _argIndex = 3
        _stmt.bindText(_argIndex, type)
        _argIndex = 4
        _stmt.bindLong(_argIndex, gradeOrCategoryId)
        val _result: Double
        // SUM over no rows gives NULL, and COALESCE turns that into 0, so the query always yields
        // one row and a grade with no sales returns 0.0.
        if (_stmt.step()) {
          val _tmp: Double
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Total gross_weight over all line items of one order, reached through the order's customer
   * details. Items whose detail points to another order, or whose detail row is missing, are left
   * out.
   */
  public override suspend fun salesLineItem_sumWeightBySalesOrder(salesOrderId: String): Long {
    // The join only goes as far as sales_customer_details because the order id is already on the
    // detail row, so the order row itself is not required to exist.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(li.gross_weight), 0) FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    WHERE cd.sales_order_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // Read as Long, matching the whole-number binding of gross_weight; an order without
          // items gives 0 through COALESCE.
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Lists every detail row for one customer across orders, newest order date first, then newest
   * detail within the same date. Details whose order row is missing are dropped by the inner join.
   */
  public override suspend fun customerDetail_readByCustomer(customerId: Long):
      List<CustomerDetailEntity> {
    // Selecting cd.* keeps the result columns named exactly as in sales_customer_details, so the
    // name lookups below work, and none of the joined order's columns can collide with them.
    val _sql: String = """
        |
        |    SELECT cd.* FROM sales_customer_details cd
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE cd.customer_id = ?
        |    ORDER BY so.dateMs DESC, cd.created_at DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        // Column positions are looked up by name within the cd.* result, so this stays correct
        // even if the join's column layout changes.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<CustomerDetailEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CustomerDetailEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = CustomerDetailEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the date of one order. It returns null both when no order has this id and when its
   * dateMs column holds NULL.
   */
  public override suspend fun salesOrder_readDate(salesOrderId: String): Long? {
    // Selecting one column avoids mapping the whole order when only the date is needed.
    val _sql: String = "SELECT dateMs FROM sales_orders WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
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
          // No row at all also gives null, so callers cannot tell a missing order from an order
          // with a NULL date.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the distinct orders in which a customer appears. Example: detail rows (order A,
   * customer 7), (A, 7) and (B, 7) give 2 for customer 7, because the two A rows collapse into
   * one.
   */
  public override suspend fun salesOrder_countByCustomer(customerId: Long): Int {
    // Only sales_customer_details is read, so orders whose row was deleted still count while their
    // detail rows remain.
    val _sql: String = "SELECT COUNT(DISTINCT sales_order_id) FROM sales_customer_details WHERE customer_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT(DISTINCT ...) returns one row holding 0 when the customer has no details;
          // narrowed from Long to Int.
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
   * One-shot list of all customer payments on an order, newest created_at first, for every
   * customer on that order.
   */
  public override suspend fun salesPayment_readBySalesOrder(salesOrderId: String):
      List<SalesPaymentEntity> {
    // Payment lists sort descending by created_at, while plan lists elsewhere in this class sort
    // ascending.
    val _sql: String = "SELECT * FROM sales_payments WHERE sales_order_id = ? ORDER BY created_at DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of every payment by one customer, across all orders, newest first. It watches only
   * sales_payments, so a customer renamed elsewhere still shows the customer_name stored on each
   * payment row.
   */
  public override fun salesPayment_readByCustomerFlow(customerId: Long):
      Flow<List<SalesPaymentEntity>> {
    // Filtering by customer_id alone works because the payment row stores the customer directly;
    // no join is needed.
    val _sql: String = "SELECT * FROM sales_payments WHERE customer_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of one customer's payments on one order. It reruns after any sales_payments write, even
   * writes for other customers or orders.
   */
  public override fun salesPayment_readByOrderAndCustomerFlow(salesOrderId: String,
      customerId: Long): Flow<List<SalesPaymentEntity>> {
    // The two placeholders are order id as text, then customer id as a whole number; both
    // conditions must match.
    val _sql: String = "SELECT * FROM sales_payments WHERE sales_order_id = ? AND customer_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, customerId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of salesPayment_readByOrderAndCustomerFlow, with the same SQL, binds and
   * ordering.
   */
  public override suspend fun salesPayment_readByOrderAndCustomer(salesOrderId: String,
      customerId: Long): List<SalesPaymentEntity> {
    val _sql: String = "SELECT * FROM sales_payments WHERE sales_order_id = ? AND customer_id = ? ORDER BY created_at DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, customerId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpCustomerId,_tmpCustomerName,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums all payments by one customer across orders. Example: amounts 300 and 200 give 500; with
   * no payments, COALESCE yields 0 rather than NULL.
   */
  public override suspend fun salesPayment_sumByCustomer(customerId: Long): Long {
    // No join, so payments whose order row no longer exists still count, unlike
    // salesPayment_sumByDateRange.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_payments WHERE customer_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Sums one customer's payments on one order. Paired with salesPayment_readByOrderAndCustomer, it
   * gives the total of the rows that method lists.
   */
  public override suspend fun salesPayment_sumByOrderAndCustomer(salesOrderId: String,
      customerId: Long): Long {
    // Both filters use =, so the sum covers only rows matching both the order and the customer.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_payments WHERE sales_order_id = ? AND customer_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, customerId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Flow of freight payments for one order, newest first, rerun after any sales_freight_payments
   * write.
   */
  public override fun freightPayment_readBySalesOrderFlow(salesOrderId: String):
      Flow<List<SalesFreightPaymentEntity>> {
    // Only the freight table is read, so this works even when the order row is missing.
    val _sql: String = "SELECT * FROM sales_freight_payments WHERE sales_order_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_freight_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesFreightPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesFreightPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesFreightPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Total freight paid on one order: for example, 150 and 250 give 400. An order without freight
   * payments gives 0.
   */
  public override suspend fun freightPayment_sumBySalesOrder(salesOrderId: String): Long {
    // COALESCE turns the NULL that SUM returns over no rows into 0, so the else branch below is
    // only a fallback.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_freight_payments WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Flow of deduction plans for one order, oldest first, the reverse of the deduction payment
   * list.
   */
  public override fun deductionPlan_readBySalesOrderFlow(salesOrderId: String):
      Flow<List<SalesDeductionPlanEntity>> {
    // ASC keeps the plans in the order they were created.
    val _sql: String =
        "SELECT * FROM sales_deduction_plans WHERE sales_order_id = ? ORDER BY created_at ASC"
    return createFlow(__db, false, arrayOf("sales_deduction_plans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesDeductionPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesDeductionPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesDeductionPlanEntity(_tmpId,_tmpSalesOrderId,_tmpName,_tmpAmount,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Total planned deductions for one order, 0 when there are none. Comparing it with
   * deductionPayment_sumBySalesOrder shows how much of the plan has been paid.
   */
  public override suspend fun deductionPlan_sumBySalesOrder(salesOrderId: String): Long {
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_deduction_plans WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Flow of deduction payments for one order, newest first, rerun after writes to
   * sales_deduction_payments.
   */
  public override fun deductionPayment_readBySalesOrderFlow(salesOrderId: String):
      Flow<List<SalesDeductionPaymentEntity>> {
    // Same shape as the freight payment query except for the table name.
    val _sql: String = "SELECT * FROM sales_deduction_payments WHERE sales_order_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_deduction_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesDeductionPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesDeductionPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesDeductionPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Total paid deductions for one order. Example: payments of 80 and 20 give 100, and no rows give
   * 0.
   */
  public override suspend fun deductionPayment_sumBySalesOrder(salesOrderId: String): Long {
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_deduction_payments WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Flow of commission plans for one order, oldest first, rerun after sales_commission_plans
   * writes.
   */
  public override fun commissionPlan_readBySalesOrderFlow(salesOrderId: String):
      Flow<List<SalesCommissionPlanEntity>> {
    // Plans are sorted ascending like the deduction plans, while the payment lists sort
    // descending.
    val _sql: String =
        "SELECT * FROM sales_commission_plans WHERE sales_order_id = ? ORDER BY created_at ASC"
    return createFlow(__db, false, arrayOf("sales_commission_plans")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfSalesmanName: Int = getColumnIndexOrThrow(_stmt, "salesman_name")
        val _columnIndexOfMethod: Int = getColumnIndexOrThrow(_stmt, "method")
        val _columnIndexOfRatePerKg: Int = getColumnIndexOrThrow(_stmt, "rate_per_kg")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesCommissionPlanEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesCommissionPlanEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpSalesmanName: String
          _tmpSalesmanName = _stmt.getText(_columnIndexOfSalesmanName)
          val _tmpMethod: String
          _tmpMethod = _stmt.getText(_columnIndexOfMethod)
          val _tmpRatePerKg: Long
          // rate_per_kg is read as a whole number, just as it is bound on insert; nothing here
          // multiplies it by a weight.
          _tmpRatePerKg = _stmt.getLong(_columnIndexOfRatePerKg)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesCommissionPlanEntity(_tmpId,_tmpSalesOrderId,_tmpSalesmanName,_tmpMethod,_tmpRatePerKg,_tmpAmount,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sums only the stored amount of each commission plan. method and rate_per_kg do not enter the
   * total, so a plan's amount must already hold its final value.
   */
  public override suspend fun commissionPlan_sumBySalesOrder(salesOrderId: String): Long {
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_commission_plans WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Flow of commission payments for one order, newest first, rerun after writes to
   * sales_commission_payments.
   */
  public override fun commissionPayment_readBySalesOrderFlow(salesOrderId: String):
      Flow<List<SalesCommissionPaymentEntity>> {
    val _sql: String = "SELECT * FROM sales_commission_payments WHERE sales_order_id = ? ORDER BY created_at DESC"
    return createFlow(__db, false, arrayOf("sales_commission_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "sales_order_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
        val _result: MutableList<SalesCommissionPaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesCommissionPaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          _item = SalesCommissionPaymentEntity(_tmpId,_tmpSalesOrderId,_tmpAccountId,_tmpAccountName,_tmpAmount,_tmpDateMs,_tmpRemark,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Total paid commission for one order, 0 when none exist. Together with
   * commissionPlan_sumBySalesOrder, it gives planned versus paid commission per order.
   */
  public override suspend fun commissionPayment_sumBySalesOrder(salesOrderId: String): Long {
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_commission_payments WHERE sales_order_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, salesOrderId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Sums customer payments whose order is dated in an inclusive range. The filter uses the order's
   * dateMs, not the payment's own, so a payment made later on an order dated inside the range
   * still counts.
   */
  public override suspend fun salesPayment_sumByDateRange(startMs: Long, endMs: Long): Long {
    // The inner join drops payments whose order row is missing, so this total can be lower than
    // salesPayment_sumAll over the same data.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(p.amount), 0) FROM sales_payments p
        |    INNER JOIN sales_orders o ON p.sales_order_id = o.id
        |    WHERE o.dateMs BETWEEN ? AND ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Head count for items of type 'CARCASS' on orders dated in the range. The comparison with = is
   * case-sensitive under SQLite's default collation, so a type stored as 'carcass' would not
   * match.
   */
  public override suspend fun salesLineItem_sumCarcassHeadByDateRange(startMs: Long, endMs: Long):
      Double {
    // The literal is part of the SQL text rather than a bound argument, so this query always
    // filters on 'CARCASS' whatever the caller passes.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(li.head_count), 0) FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.dateMs BETWEEN ? AND ? AND li.type = 'CARCASS'
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: Double
        if (_stmt.step()) {
          val _tmp: Double
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Gross weight of 'CARCASS' items on orders dated in the range. It uses the same join path as
   * the head-count sum, so both totals cover the same set of items.
   */
  public override suspend fun salesLineItem_sumCarcassWeightByDateRange(startMs: Long, endMs: Long):
      Long {
    // Items whose detail or order row is missing are excluded by the two inner joins.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(li.gross_weight), 0) FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.dateMs BETWEEN ? AND ? AND li.type = 'CARCASS'
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Total of every stored customer payment, with no filter and no join. An empty table gives 0.
   */
  public override suspend fun salesPayment_sumAll(): Long {
    // Payments are counted whether or not their order still exists, unlike
    // salesPayment_sumByDateRange.
    val _sql: String = "SELECT COALESCE(SUM(amount), 0) FROM sales_payments"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * All-time 'CARCASS' head count read from sales_line_items alone. Items whose detail or order is
   * gone still count here, while the date-range version drops them through its joins.
   */
  public override suspend fun salesLineItem_sumCarcassHeadAll(): Double {
    // Result is a Double, since head_count is stored with bindDouble; no matching items gives 0.0.
    val _sql: String = "SELECT COALESCE(SUM(head_count), 0) FROM sales_line_items WHERE type = 'CARCASS'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double
        if (_stmt.step()) {
          val _tmp: Double
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All-time 'CARCASS' gross weight, with no joins; it counts the same rows as
   * salesLineItem_sumCarcassHeadAll.
   */
  public override suspend fun salesLineItem_sumCarcassWeightAll(): Long {
    val _sql: String = "SELECT COALESCE(SUM(gross_weight), 0) FROM sales_line_items WHERE type = 'CARCASS'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * One row per line item of one customer on orders dated at or after startMs, oldest first. There
   * is no upper bound, so items on future-dated orders are included.
   */
  public override suspend fun salesLineItem_readTrendByCustomer(customerId: Long, startMs: Long):
      List<TrendLineItemRow> {
    // The column order matters, because the reader below uses fixed positions 0 to 5 rather than
    // names. The aliases only name the columns and do not affect how they are read.
    val _sql: String = """
        |
        |    SELECT so.dateMs, li.gross_weight AS grossWeight, li.unit_price AS unitPrice,
        |           li.head_count AS headCount, li.grade_or_category_name AS gradeOrCategoryName, li.type
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE cd.customer_id = ? AND so.dateMs >= ?
        |    ORDER BY so.dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        // Items sharing one order date come out in an order SQLite does not fix, since ORDER BY
        // names only so.dateMs.
        val _result: MutableList<TrendLineItemRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrendLineItemRow
          val _tmpDateMs: Long
          // Positional reads: 0 is the order date, 1 gross weight, 2 unit price, 3 head count, 4
          // grade or category name, 5 type. Adding a column before type in the SELECT shifts
          // these.
          _tmpDateMs = _stmt.getLong(0)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(1)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(2)
          val _tmpHeadCount: Double
          _tmpHeadCount = _stmt.getDouble(3)
          val _tmpGradeOrCategoryName: String
          _tmpGradeOrCategoryName = _stmt.getText(4)
          val _tmpType: String
          _tmpType = _stmt.getText(5)
          _item = TrendLineItemRow(_tmpDateMs,_tmpGrossWeight,_tmpUnitPrice,_tmpHeadCount,_tmpGradeOrCategoryName,_tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same rows and column positions as salesLineItem_readTrendByCustomer but for all customers. The
   * list grows with every item on orders from startMs onward.
   */
  public override suspend fun salesLineItem_readTrendGlobal(startMs: Long): List<TrendLineItemRow> {
    // The only filter is the lower date bound. The joins still require each item's detail and
    // order to exist.
    val _sql: String = """
        |
        |    SELECT so.dateMs, li.gross_weight AS grossWeight, li.unit_price AS unitPrice,
        |           li.head_count AS headCount, li.grade_or_category_name AS gradeOrCategoryName, li.type
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.dateMs >= ?
        |    ORDER BY so.dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<TrendLineItemRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrendLineItemRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(1)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(2)
          val _tmpHeadCount: Double
          _tmpHeadCount = _stmt.getDouble(3)
          val _tmpGradeOrCategoryName: String
          _tmpGradeOrCategoryName = _stmt.getText(4)
          val _tmpType: String
          _tmpType = _stmt.getText(5)
          _item = TrendLineItemRow(_tmpDateMs,_tmpGrossWeight,_tmpUnitPrice,_tmpHeadCount,_tmpGradeOrCategoryName,_tmpType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sales value per day for one customer on orders dated from startMs on. The per-row product is
   * divided by 1000 before summing, with integer truncation. Example: gross_weight 2500 times
   * unit_price 1999 is 4,997,500, divided by 1000 gives 4997, and the remaining 0.5 is dropped.
   */
  public override suspend fun salesLineItem_sumAmountByCustomerAndDate(customerId: Long,
      startMs: Long): List<DateAmountRow> {
    // (so.dateMs / 86400000) * 86400000 floors each order date to a multiple of one day in
    // milliseconds. Example: 90,000,000 becomes 86,400,000, so all orders in that day share one
    // group.
    val _sql: String = """
        |
        |    SELECT (so.dateMs / 86400000) * 86400000 AS dateMs,
        |           COALESCE(SUM(li.gross_weight * li.unit_price / 1000), 0) AS totalAmount
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE cd.customer_id = ? AND so.dateMs >= ?
        |    GROUP BY (so.dateMs / 86400000) * 86400000
        |    ORDER BY dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<DateAmountRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: DateAmountRow
          val _tmpDateMs: Long
          // Position 0 is the floored day, not the original order date; two orders on the same day
          // come back as a single row.
          _tmpDateMs = _stmt.getLong(0)
          val _tmpTotalAmount: Long
          // Position 1 is the truncated sum. Days without sales produce no row at all, rather than
          // a row with 0.
          _tmpTotalAmount = _stmt.getLong(1)
          _item = DateAmountRow(_tmpDateMs,_tmpTotalAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Payments per day for one customer. Grouping uses the day of the order the payment belongs to,
   * not the payment's own dateMs, so a later payment lands on the order's day.
   */
  public override suspend fun salesPayment_sumByCustomerAndDate(customerId: Long, startMs: Long):
      List<DateAmountRow> {
    // Uses the same day flooring as the sales query, so rows from both methods can be matched day
    // by day on dateMs.
    val _sql: String = """
        |
        |    SELECT (so.dateMs / 86400000) * 86400000 AS dateMs,
        |           COALESCE(SUM(p.amount), 0) AS totalAmount
        |    FROM sales_payments p
        |    INNER JOIN sales_orders so ON p.sales_order_id = so.id
        |    WHERE p.customer_id = ? AND so.dateMs >= ?
        |    GROUP BY (so.dateMs / 86400000) * 86400000
        |    ORDER BY dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<DateAmountRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: DateAmountRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(1)
          _item = DateAmountRow(_tmpDateMs,_tmpTotalAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Average number of days between an order's date and each of its payments for one customer.
   * Dividing by 86400000.0 keeps fractions: payments 1.5 and 3.0 days after their orders give
   * 2.25. Rows where either date is 0 or below are skipped.
   */
  public override suspend fun salesGrade_avgPaymentDaysByCustomer(customerId: Long): Double {
    // AVG over no qualifying rows is NULL, and COALESCE maps it to -1, so -1.0 means no payments
    // counted.
    val _sql: String = """
        |
        |    SELECT COALESCE(AVG((p.dateMs - so.dateMs) / 86400000.0), -1)
        |    FROM sales_payments p
        |    INNER JOIN sales_orders so ON p.sales_order_id = so.id
        |    WHERE p.customer_id = ? AND p.dateMs > 0 AND so.dateMs > 0
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _result: Double
        if (_stmt.step()) {
          val _tmp: Double
          // getDouble keeps the fractional days produced by the floating-point division.
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          // This fallback returns 0.0, not -1. It applies only if step() yields no row, which an
          // aggregate query without GROUP BY does not do.
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Weight-weighted average unit price over all of one customer's line items. Example: (weight
   * 1000, price 20) and (weight 3000, price 24) give 92,000 divided by 4000, which is 23. When the
   * stored values are integers, the division truncates: (1000, 20) and (2000, 21) give 20.
   */
  public override suspend fun salesGrade_avgPriceByCustomer(customerId: Long): Long {
    // The CASE guard avoids dividing by zero. With no items, SUM is NULL, the comparison is not
    // true, and the ELSE branch returns 0.
    val _sql: String = """
        |
        |    SELECT CASE WHEN SUM(li.gross_weight) > 0
        |      THEN SUM(li.gross_weight * li.unit_price) / SUM(li.gross_weight)
        |      ELSE 0 END
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    WHERE cd.customer_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // Read as Long, so any fractional part that a REAL result could carry is dropped.
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Same weighted average over every line item in the table, with no join. Items whose detail or
   * order row is gone are still included.
   */
  public override suspend fun salesGrade_avgPriceGlobal(): Long {
    // Rows with zero weight add nothing to either sum, so they do not shift the average.
    val _sql: String = """
        |
        |    SELECT CASE WHEN SUM(gross_weight) > 0
        |      THEN SUM(gross_weight * unit_price) / SUM(gross_weight)
        |      ELSE 0 END
        |    FROM sales_line_items
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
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
   * Latest order date among orders where the customer has a detail row. MAX over no rows returns
   * one row holding NULL, so a customer with no orders gets null, not 0.
   */
  public override suspend fun salesGrade_lastPurchaseDateByCustomer(customerId: Long): Long? {
    // The join starts from sales_orders, so details whose order row is missing are ignored.
    val _sql: String = """
        |
        |    SELECT MAX(so.dateMs) FROM sales_orders so
        |    INNER JOIN sales_customer_details cd ON cd.sales_order_id = so.id
        |    WHERE cd.customer_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, customerId)
        val _result: Long?
        if (_stmt.step()) {
          // The isNull check is what turns the NULL that MAX returns over no rows into a Kotlin
          // null.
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
   * Deletes one order row inside a write transaction; an unknown id deletes nothing and raises no
   * error. The statement touches only sales_orders, and the method returns no count.
   */
  public override suspend fun salesOrder_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_orders WHERE id = ?"
    // use closes the statement after step(), even if binding or execution throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // A DELETE finishes in a single step(); its return value, false for a statement that yields
      // no rows, is not used.
      _stmt.step()
    }
  }

  /**
   * Deletes one customer detail by its own id. Line items that pointed to it are not touched by
   * this statement.
   */
  public override suspend fun customerDetail_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_customer_details WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Removes every detail of one order in one statement. Their ids are gone afterwards, so
   * salesLineItem_deleteByCustomerDetail can no longer look them up. Read the detail ids first
   * with customerDetail_readBySalesOrder if their items must be deleted too.
   */
  public override suspend fun customerDetail_deleteBySalesOrder(salesOrderId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_customer_details WHERE sales_order_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, salesOrderId)
      _stmt.step()
    }
  }

  /**
   * Removes all line items of one detail in one statement. Zero matching rows is not an error.
   */
  public override suspend fun salesLineItem_deleteByCustomerDetail(customerDetailId: String):
      Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_line_items WHERE customer_detail_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, customerDetailId)
      _stmt.step()
    }
  }

  /**
   * Deletes a single line item by id; the sums and trend queries stop seeing it after this
   * commits.
   */
  public override suspend fun salesLineItem_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_line_items WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one customer payment by id. A Flow from salesPayment_readByCustomerFlow re-emits
   * afterwards, because it watches sales_payments.
   */
  public override suspend fun salesPayment_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_payments WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one freight payment by id and triggers a rerun of freightPayment_readBySalesOrderFlow.
   */
  public override suspend fun freightPayment_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_freight_payments WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one deduction plan by id, lowering deductionPlan_sumBySalesOrder by that plan's
   * amount.
   */
  public override suspend fun deductionPlan_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_deduction_plans WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one deduction payment by id within a write transaction.
   */
  public override suspend fun deductionPayment_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_deduction_payments WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one commission plan by id, lowering commissionPlan_sumBySalesOrder by that plan's
   * amount.
   */
  public override suspend fun commissionPlan_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_commission_plans WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes one commission payment by id; unknown ids are silently ignored.
   */
  public override suspend fun commissionPayment_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM sales_commission_payments WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column here maps straight to text, a whole number or a
     * double, so no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
