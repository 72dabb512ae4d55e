/*
 * Persists a sales order and its child records (customer details, line items, payments, freight,
 * deduction and commission plans and payments) in SQLite through Room, and reads them back for a
 * sync step. Every write goes through a prebuilt EntityInsertAdapter that replaces any row with
 * the same key, and every read maps rows to entities by column name. Orders carry a version and an
 * is_dirty flag: writes store the flag, salesOrder_readDirty returns flagged orders,
 * salesOrder_readMaxVersion reports the highest version stored, and salesOrder_markSynced clears
 * the flag and stores the new version and timestamp. Line items are found only through the
 * sales_customer_details rows of an order, so those rows must already be stored for an order's
 * line items to be returned.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "ArrayInDataClass", "Deprecation", "RedundantVisibilityModifier",
	"RemoveRedundantBackticks", "SimplifyBooleanWithConstants", "unused")
/**
 * Implements SalesSyncDao on one RoomDatabase; every public method hands its SQL work to
 * performSuspending, which supplies a connection and, for the writes, wraps the work in a
 * transaction.
 */
public class SalesSyncDao_Impl(
	__db: RoomDatabase,
) : SalesSyncDao {
	/**
	 * The database every method runs against; assigned once in init and never replaced.
	 */
	private val __db: RoomDatabase

	/**
	 * One insert adapter per table, built once in init and reused by every upsert call, so each
	 * SQL string is only defined here.
	 */
	private val __insertAdapterOfSalesOrderEntity: EntityInsertAdapter<SalesOrderEntity>

	private val __insertAdapterOfCustomerDetailEntity: EntityInsertAdapter<CustomerDetailEntity>

	private val __insertAdapterOfSalesLineItemEntity: EntityInsertAdapter<SalesLineItemEntity>

	private val __insertAdapterOfSalesPaymentEntity: EntityInsertAdapter<SalesPaymentEntity>

	private val __insertAdapterOfSalesFreightPaymentEntity: EntityInsertAdapter<SalesFreightPaymentEntity>

	private val __insertAdapterOfSalesDeductionPlanEntity: EntityInsertAdapter<SalesDeductionPlanEntity>

	private val __insertAdapterOfSalesDeductionPaymentEntity: EntityInsertAdapter<SalesDeductionPaymentEntity>

	private val __insertAdapterOfSalesCommissionPlanEntity: EntityInsertAdapter<SalesCommissionPlanEntity>

	private val __insertAdapterOfSalesCommissionPaymentEntity: EntityInsertAdapter<SalesCommissionPaymentEntity>

	/**
	 * The adapters only hold SQL text and binding logic; no connection or statement is opened
	 * until an upsert method calls insert on one.
	 */
	init {
		this.__db = __db
		this.__insertAdapterOfSalesOrderEntity = object : EntityInsertAdapter<SalesOrderEntity>() {
			// INSERT OR REPLACE makes this an upsert: if a row with a conflicting key already
			// exists, SQLite deletes it and inserts the new values, so a second write of the same
			// id overwrites every column rather than failing.
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_orders` (`id`,`dateMs`,`fleet_id`,`fleet_name`,`driver_id`,`driver_name`,`vehicle_id`,`vehicle_no`,`salesman_id`,`salesman_name`,`freight`,`status`,`remark`,`created_at`,`updated_at`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

			// Placeholders are bound by position, so the order here must match the column list in
			// createQuery exactly; adding a column means changing both the SQL and this method
			// together.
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
				// The Boolean is stored as 1 or 0, which is why salesOrder_readDirty can filter on
				// is_dirty = 1 and why markSynced clears it with 0.
				val _tmp: Int = if (entity.isDirty) 1 else 0
				statement.bindLong(17, _tmp.toLong())
			}
		}
		// Customer-detail rows link a customer to an order through sales_order_id; line items then
		// point at these rows rather than at the order directly.
		this.__insertAdapterOfCustomerDetailEntity = object :
				EntityInsertAdapter<CustomerDetailEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_customer_details` (`id`,`sales_order_id`,`customer_id`,`customer_name`,`created_at`) VALUES (?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement, entity: CustomerDetailEntity) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.salesOrderId)
				statement.bindLong(3, entity.customerId)
				statement.bindText(4, entity.customerName)
				statement.bindLong(5, entity.createdAt)
			}
		}
		// Line items point at a customer-detail row through customer_detail_id, not at an order,
		// so reading them by order depends on the matching customer-detail rows being stored too.
		this.__insertAdapterOfSalesLineItemEntity = object :
				EntityInsertAdapter<SalesLineItemEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_line_items` (`id`,`customer_detail_id`,`type`,`grade_or_category_id`,`grade_or_category_name`,`category_id`,`category_name`,`head_count`,`gross_weight`,`unit_price`,`shrinkage_rate`,`stock_days`,`is_not_self`,`hook_weight`,`discount_name`,`weights_json`,`comment`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement, entity: SalesLineItemEntity) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.customerDetailId)
				statement.bindText(3, entity.type)
				statement.bindLong(4, entity.gradeOrCategoryId)
				statement.bindText(5, entity.gradeOrCategoryName)
				statement.bindLong(6, entity.categoryId)
				statement.bindText(7, entity.categoryName)
				// headCount is the only field in this file bound as a floating-point value; the
				// read side uses getDouble to match, so it can hold fractions such as 2.5.
				statement.bindDouble(8, entity.headCount)
				statement.bindLong(9, entity.grossWeight)
				statement.bindLong(10, entity.unitPrice)
				statement.bindLong(11, entity.shrinkageRate)
				statement.bindLong(12, entity.stockDays)
				// Stored as 1 or 0, like is_dirty on orders; reading turns any nonzero value back
				// into true.
				val _tmp: Int = if (entity.isNotSelf) 1 else 0
				statement.bindLong(13, _tmp.toLong())
				statement.bindLong(14, entity.hookWeight)
				statement.bindText(15, entity.discountName)
				// weights_json is stored as an opaque string; nothing in this file parses or
				// checks its contents.
				statement.bindText(16, entity.weightsJson)
				statement.bindText(17, entity.comment)
				statement.bindLong(18, entity.createdAt)
			}
		}
		// Order payments carry a customer id and name as well as an account, unlike the freight,
		// deduction and commission payment tables, which record only the account.
		this.__insertAdapterOfSalesPaymentEntity = object :
				EntityInsertAdapter<SalesPaymentEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_payments` (`id`,`sales_order_id`,`customer_id`,`customer_name`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?)"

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
		// Freight, deduction and commission payments use the same eight columns in the same order,
		// so their bind methods are identical apart from the entity type.
		this.__insertAdapterOfSalesFreightPaymentEntity = object :
				EntityInsertAdapter<SalesFreightPaymentEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_freight_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement,
					entity: SalesFreightPaymentEntity) {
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
		// Deduction plans hold only a name and an amount per order; the related payments are in
		// sales_deduction_payments.
		this.__insertAdapterOfSalesDeductionPlanEntity = object :
				EntityInsertAdapter<SalesDeductionPlanEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_deduction_plans` (`id`,`sales_order_id`,`name`,`amount`,`created_at`) VALUES (?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement,
					entity: SalesDeductionPlanEntity) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.salesOrderId)
				statement.bindText(3, entity.name)
				statement.bindLong(4, entity.amount)
				statement.bindLong(5, entity.createdAt)
			}
		}
		this.__insertAdapterOfSalesDeductionPaymentEntity = object :
				EntityInsertAdapter<SalesDeductionPaymentEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_deduction_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement,
					entity: SalesDeductionPaymentEntity) {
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
		// A commission plan stores method as text and rate_per_kg and amount as integers; this
		// adapter just copies them and computes nothing from them.
		this.__insertAdapterOfSalesCommissionPlanEntity = object :
				EntityInsertAdapter<SalesCommissionPlanEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_commission_plans` (`id`,`sales_order_id`,`salesman_name`,`method`,`rate_per_kg`,`amount`,`created_at`) VALUES (?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement,
					entity: SalesCommissionPlanEntity) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.salesOrderId)
				statement.bindText(3, entity.salesmanName)
				statement.bindText(4, entity.method)
				statement.bindLong(5, entity.ratePerKg)
				statement.bindLong(6, entity.amount)
				statement.bindLong(7, entity.createdAt)
			}
		}
		this.__insertAdapterOfSalesCommissionPaymentEntity = object :
				EntityInsertAdapter<SalesCommissionPaymentEntity>() {
			protected override fun createQuery(): String =
					"INSERT OR REPLACE INTO `sales_commission_payments` (`id`,`sales_order_id`,`account_id`,`account_name`,`amount`,`dateMs`,`remark`,`created_at`) VALUES (?,?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement,
					entity: SalesCommissionPaymentEntity) {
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
	}

	/**
	 * Writes a single order with the replace semantics above; performSuspending is called as not
	 * read-only and in a transaction, so the write either completes fully or not at all.
	 */
	public override suspend fun salesOrder_upsert(order: SalesOrderEntity): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesOrderEntity.insert(_connection, order)
	}

	/**
	 * Passing the whole list to insert binds and runs each element in turn inside one transaction,
	 * so a failure on any element rolls back the whole batch; an empty list writes nothing.
	 */
	public override suspend fun customerDetail_upsertMany(details: List<CustomerDetailEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfCustomerDetailEntity.insert(_connection, details)
	}

	/**
	 * Each call runs in its own transaction, so a caller saving details and then line items gets
	 * two separate commits unless it wraps both calls in an outer transaction.
	 */
	public override suspend fun salesLineItem_upsertMany(items: List<SalesLineItemEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesLineItemEntity.insert(_connection, items)
	}

	/**
	 * Same batch pattern as the other upsertMany methods; rows whose id already exists are
	 * replaced with the new values.
	 */
	public override suspend fun salesPayment_upsertMany(payments: List<SalesPaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesPaymentEntity.insert(_connection, payments)
	}

	/**
	 * Batch upsert of freight payments in one transaction; nothing here ties them to an existing
	 * order row.
	 */
	public override suspend fun freightPayment_upsertMany(payments: List<SalesFreightPaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesFreightPaymentEntity.insert(_connection, payments)
	}

	/**
	 * Batch upsert of deduction plans in one transaction, replacing any existing row with a
	 * conflicting key.
	 */
	public override suspend fun deductionPlan_upsertMany(plans: List<SalesDeductionPlanEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesDeductionPlanEntity.insert(_connection, plans)
	}

	/**
	 * Batch upsert of deduction payments in one transaction.
	 */
	public override suspend fun deductionPayment_upsertMany(payments: List<SalesDeductionPaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesDeductionPaymentEntity.insert(_connection, payments)
	}

	/**
	 * Batch upsert of commission plans in one transaction.
	 */
	public override suspend fun commissionPlan_upsertMany(plans: List<SalesCommissionPlanEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesCommissionPlanEntity.insert(_connection, plans)
	}

	/**
	 * Batch upsert of commission payments in one transaction.
	 */
	public override suspend fun commissionPayment_upsertMany(payments: List<SalesCommissionPaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfSalesCommissionPaymentEntity.insert(_connection, payments)
	}

	/**
	 * Returns the largest version across all orders, for example 7 when the stored versions are 3,
	 * 7 and 5, or 0 when the table is empty; read-only and run without a transaction.
	 */
	public override suspend fun salesOrder_readMaxVersion(): Long = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM sales_orders"
		_connection.prepare(_sql).use { _stmt ->
			val _result: Long
			// An aggregate query always yields exactly one row, so the else branch is only a
			// fallback that also gives 0.
			if (_stmt.step()) {
				_result = _stmt.getLong(0)
			} else {
				_result = 0L
			}
			_result
		}
	}

	/**
	 * Returns every order whose is_dirty column is 1, with no ordering clause, so callers must not
	 * rely on the order of the returned list.
	 */
	public override suspend fun salesOrder_readDirty(): List<SalesOrderEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_orders WHERE is_dirty = 1"
		_connection.prepare(_sql).use { _stmt ->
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
				// The 0/1 flag is read as a long, narrowed to Int and compared with 0, so any
				// nonzero value maps to true.
				_tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
				_tmpIsDirty = _tmp != 0
				// Arguments go to the constructor by position, so this sequence must follow the
				// SalesOrderEntity parameter order, which the shown code takes to match the insert
				// binding order.
				_item = SalesOrderEntity(_tmpId,_tmpDateMs,_tmpFleetId,_tmpFleetName,_tmpDriverId,_tmpDriverName,_tmpVehicleId,_tmpVehicleNo,_tmpSalesmanId,_tmpSalesmanName,_tmpFreight,_tmpStatus,_tmpRemark,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
				_result.add(_item)
			}
			_result
		}
	}

	/**
	 * Returns all customer-detail rows of one order; an unknown order id yields an empty list, not
	 * an error.
	 */
	public override suspend fun customerDetail_readBySalesOrder(salesOrderId: String): List<CustomerDetailEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_customer_details WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			// The single placeholder is index 1; binding is 1-based, as in the insert adapters.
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
		}
	}

	/**
	 * Collects line items for an order in two hops: the subquery finds the ids of that order's
	 * customer-detail rows, and the outer query keeps items whose customer_detail_id is in that
	 * set. With details D1 and D2 under order O, items pointing to D1 or D2 are returned and items
	 * whose detail row is missing are not.
	 */
	public override suspend fun salesLineItem_readBySalesOrder(salesOrderId: String): List<SalesLineItemEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String =
				"SELECT * FROM sales_line_items WHERE customer_detail_id IN (SELECT id FROM sales_customer_details WHERE sales_order_id = ?)"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.bindText(_argIndex, salesOrderId)
			val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
			val _columnIndexOfCustomerDetailId: Int = getColumnIndexOrThrow(_stmt, "customer_detail_id")
			val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
			val _columnIndexOfGradeOrCategoryId: Int = getColumnIndexOrThrow(_stmt, "grade_or_category_id")
			val _columnIndexOfGradeOrCategoryName: Int = getColumnIndexOrThrow(_stmt, "grade_or_category_name")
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
				// Read with getDouble to match the bindDouble used when the value was stored.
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
				// Reads the 0/1 flag back as a Boolean in the same way as is_dirty on orders.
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
				// Constructor arguments are positional; their order must follow the
				// SalesLineItemEntity parameters, which the insert binds in the same sequence.
				_item = SalesLineItemEntity(_tmpId,_tmpCustomerDetailId,_tmpType,_tmpGradeOrCategoryId,_tmpGradeOrCategoryName,_tmpCategoryId,_tmpCategoryName,_tmpHeadCount,_tmpGrossWeight,_tmpUnitPrice,_tmpShrinkageRate,_tmpStockDays,_tmpIsNotSelf,_tmpHookWeight,_tmpDiscountName,_tmpWeightsJson,_tmpComment,_tmpCreatedAt)
				_result.add(_item)
			}
			_result
		}
	}

	/**
	 * Returns the order's payments by sales_order_id; the list is empty when the order has none or
	 * does not exist.
	 */
	public override suspend fun salesPayment_readBySalesOrder(salesOrderId: String): List<SalesPaymentEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_payments WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
		}
	}

	/**
	 * Returns the order's freight payments, matched directly on sales_order_id.
	 */
	public override suspend fun freightPayment_readBySalesOrder(salesOrderId: String): List<SalesFreightPaymentEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_freight_payments WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
		}
	}

	/**
	 * Returns the order's deduction plans, matched directly on sales_order_id.
	 */
	public override suspend fun deductionPlan_readBySalesOrder(salesOrderId: String): List<SalesDeductionPlanEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_deduction_plans WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
		}
	}

	/**
	 * Returns the order's deduction payments; the mapping mirrors the freight and commission
	 * payment reads column for column.
	 */
	public override suspend fun deductionPayment_readBySalesOrder(salesOrderId: String): List<SalesDeductionPaymentEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_deduction_payments WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
		}
	}

	/**
	 * Returns the order's commission plans, with method read back as text and rate_per_kg and
	 * amount as longs.
	 */
	public override suspend fun commissionPlan_readBySalesOrder(salesOrderId: String): List<SalesCommissionPlanEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_commission_plans WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
				_tmpRatePerKg = _stmt.getLong(_columnIndexOfRatePerKg)
				val _tmpAmount: Long
				_tmpAmount = _stmt.getLong(_columnIndexOfAmount)
				val _tmpCreatedAt: Long
				_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
				_item = SalesCommissionPlanEntity(_tmpId,_tmpSalesOrderId,_tmpSalesmanName,_tmpMethod,_tmpRatePerKg,_tmpAmount,_tmpCreatedAt)
				_result.add(_item)
			}
			_result
		}
	}

	/**
	 * Returns the order's commission payments, matched directly on sales_order_id.
	 */
	public override suspend fun commissionPayment_readBySalesOrder(salesOrderId: String): List<SalesCommissionPaymentEntity> = performSuspending(__db, true, false) { _connection ->
		val _sql: String = "SELECT * FROM sales_commission_payments WHERE sales_order_id = ?"
		_connection.prepare(_sql).use { _stmt ->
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
		}
	}

	/**
	 * Marks one order as synced: clears is_dirty and stores the given version and updatedAt in a
	 * single UPDATE inside a transaction, so the order stops appearing in salesOrder_readDirty and
	 * its version counts toward salesOrder_readMaxVersion.
	 */
	public override suspend fun salesOrder_markSynced(
		id: String,
		version: Long,
		updatedAt: Long,
	): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String =
				"UPDATE sales_orders SET is_dirty = 0, version = ?, updated_at = ? WHERE id = ?"
		_connection.prepare(_sql).use { _stmt ->
			var _argIndex: Int = 1
			// Values are bound in placeholder order (version, then updatedAt, then id), which
			// differs from the parameter order of the method.
			_stmt.bindLong(_argIndex, version)
			_argIndex = 2
			_stmt.bindLong(_argIndex, updatedAt)
			_argIndex = 3
			_stmt.bindText(_argIndex, id)
			// One step runs the UPDATE; if no order has the given id it changes zero rows and the
			// method still returns normally.
			_stmt.step()
		}
	}

	/**
	 * Lists the type converters this DAO depends on.
	 */
	public companion object {
		/**
		 * Empty because every stored field is a String, Long, Double or Boolean handled directly
		 * by the bind and get calls above.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
