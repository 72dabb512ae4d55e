/*
 * Implements CustomerDao for a Room database by preparing SQLite statements against the customers
 * table and turning result rows into CustomerEntity values. Writes run through performSuspending
 * inside a write transaction. They use either one of the two adapters built in init or a prepared
 * UPDATE or DELETE. Suspend reads run once on a read-only connection. Flow reads are built with
 * createFlow on the customers table, so they query again after each write to it. Entity reads look
 * up column indexes by name, step through the rows and build one CustomerEntity per row, and every
 * statement prepared here is closed in a finally block.
 */
package com.alvotro.manager.customer.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The class is internal, so code outside its module cannot name it and has to go through the
 * CustomerDao interface. The suppressed checks cover file naming, line length and spacing only,
 * and do not change what the class does.
 */
@Suppress("ktlint:standard:filename", "ktlint:standard:max-line-length", "ktlint:standard:no-consecutive-blank-lines", "ktlint:standard:no-multiple-spaces")
internal class CustomerDao_AppDatabase_1_Impl(
    __db: RoomDatabase,
) : CustomerDao {
    /**
     * Every read and write below passes this handle to performSuspending or createFlow.
     * Connections, transactions and change notifications therefore all come from this one
     * database.
     */
    private val __db: RoomDatabase

    /**
     * Shared by customer_create and customer_createMany, so both follow the same INSERT OR REPLACE
     * rule and the same nullif handling of id 0.
     */
    private val __insertAdapterOfCustomerEntity: EntityInsertAdapter<CustomerEntity>

    /**
     * Used only by customer_update. Its bind has to fill fourteen positions, one more than the
     * insert adapter, because the key also appears in the WHERE clause.
     */
    private val __updateAdapterOfCustomerEntity: EntityDeleteOrUpdateAdapter<CustomerEntity>

    /**
     * Both adapters are built once per DAO and reuse fixed SQL. The bind order in each must follow
     * the column order in its query string.
     */
    init {
        // The constructor parameter has the same name as this property. The this. prefix is what
        // makes the assignment target the field; the right-hand side is the parameter.
        this.__db = __db
        // One instance is created here and reused for every insert call made through this DAO.
        this.__insertAdapterOfCustomerEntity =
            object : EntityInsertAdapter<CustomerEntity>() {
                // An id of 0 becomes NULL through nullif, so SQLite picks the rowid itself. Any
                // other id is stored exactly as given. For example, with a largest existing id of
                // 41, id = 0 normally gets 42, while id = 7 is inserted as 7. OR REPLACE makes an
                // already existing id replace the row, as the interface's REPLACE strategy asks.
                protected override fun createQuery(): String = "INSERT OR REPLACE INTO `customers` (`id`,`name`,`phone`,`address`,`company`,`position`,`remark`,`paymentTermDays`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"

                // The thirteen positions follow the column list of the INSERT exactly. Reordering
                // only the columns or only the bind calls puts values into the wrong columns, and
                // no error is raised when the types still fit. For example, swapping the bind
                // calls for phone and address would store each value in the other's column.
                protected override fun bind(statement: SQLiteStatement, entity: CustomerEntity) {
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.name)
                    statement.bindText(3, entity.phone)
                    statement.bindText(4, entity.address)
                    statement.bindText(5, entity.company)
                    statement.bindText(6, entity.position)
                    statement.bindText(7, entity.remark)
                    // paymentTermDays is an Int widened to Long for binding, which loses nothing.
                    // The readers narrow it back with toInt.
                    statement.bindLong(8, entity.paymentTermDays.toLong())
                    // SQLite has no boolean type, so the flag is stored as the integer 1 or 0. For
                    // example, enabled = false binds 0 at position 9, and the enabled-only queries
                    // then leave the row out.
                    val _tmp = if (entity.enabled) 1 else 0
                    statement.bindLong(9, _tmp.toLong())
                    // createdAt and updatedAt are bound as the raw Long values from the entity.
                    // Nothing here converts or checks them, and the readers return the same
                    // numbers.
                    statement.bindLong(10, entity.createdAt)
                    statement.bindLong(11, entity.updatedAt)
                    // version is stored exactly as given. customer_readMaxVersion later reports
                    // the largest value of this column across all rows, so the value written here
                    // feeds that result.
                    statement.bindLong(12, entity.version)
                    // isDirty is stored as 1 or 0 in the same way as enabled. No query in this
                    // class filters on it.
                    val _tmp_1 = if (entity.isDirty) 1 else 0
                    statement.bindLong(13, _tmp_1.toLong())
                }
            }
        // As with the insert adapter, one instance is created here and reused for every call to
        // customer_update.
        this.__updateAdapterOfCustomerEntity =
            object : EntityDeleteOrUpdateAdapter<CustomerEntity>() {
                // The key is both rewritten by SET id = ? and matched by WHERE id = ?. Both values
                // come from entity.id, so the row keeps its key. An entity whose id matches no row
                // changes nothing and raises no error.
                protected override fun createQuery(): String = "UPDATE OR ABORT `customers` SET `id` = ?,`name` = ?,`phone` = ?,`address` = ?,`company` = ?,`position` = ?,`remark` = ?,`paymentTermDays` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

                // Positions 1 to 13 use the same values in the same order as the insert bind,
                // matching the SET list. The two bind methods have to change together whenever a
                // column is added or moved.
                protected override fun bind(statement: SQLiteStatement, entity: CustomerEntity) {
                    statement.bindLong(1, entity.id)
                    statement.bindText(2, entity.name)
                    statement.bindText(3, entity.phone)
                    statement.bindText(4, entity.address)
                    statement.bindText(5, entity.company)
                    statement.bindText(6, entity.position)
                    statement.bindText(7, entity.remark)
                    statement.bindLong(8, entity.paymentTermDays.toLong())
                    // The flag is converted to 1 or 0 just as on insert, so a row reads back the
                    // same whichever adapter wrote it.
                    val _tmp = if (entity.enabled) 1 else 0
                    statement.bindLong(9, _tmp.toLong())
                    // createdAt is rewritten from the entity as well. An entity carrying a
                    // different createdAt therefore replaces the stored one.
                    statement.bindLong(10, entity.createdAt)
                    statement.bindLong(11, entity.updatedAt)
                    // version is copied from the entity with no increment here. The stored version
                    // changes only when the caller passes a new value.
                    statement.bindLong(12, entity.version)
                    val _tmp_1 = if (entity.isDirty) 1 else 0
                    // isDirty is written from the entity as it stands; this update neither sets
                    // nor clears it.
                    statement.bindLong(13, _tmp_1.toLong())
                    // Position 14 feeds the WHERE clause and must carry the same value as position
                    // 1. A different value here would match one row and rewrite its key.
                    statement.bindLong(14, entity.id)
                }
            }
    }

    /**
     * This is a write inside a transaction. An id that already exists has its row replaced.
     */
    override suspend fun customer_create(customer: CustomerEntity) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCustomerEntity.insert(_connection, customer)
    }

    /**
     * The whole list is written inside one transaction. A duplicate id replaces the earlier row. An
     * empty list writes nothing.
     */
    override suspend fun customer_createMany(customers: List<CustomerEntity>) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfCustomerEntity.insert(_connection, customers)
    }

    /**
     * Rows are matched by primary key only. Every other column, including version and isDirty, is
     * overwritten with the entity's values as they stand.
     */
    override suspend fun customer_update(customer: CustomerEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfCustomerEntity.handle(_connection, customer)
    }

    /**
     * Looks at every row, enabled or not. For example, stored versions 3, 9 and 5 give 9, and an
     * empty table gives 0.
     */
    override suspend fun customer_readMaxVersion(): Long {
        // MAX over an empty table yields NULL, and COALESCE turns that into 0. A table with no
        // rows therefore reports version 0 instead of handing NULL to getLong.
        val _sql = "SELECT COALESCE(MAX(version), 0) FROM customers"
        // The true and false arguments ask for a read-only connection without a transaction, since
        // this is a single SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            // The try and finally pair closes the statement even if step or getLong throws, and
            // the exception still reaches the caller.
            try {
                // An aggregate query without GROUP BY always returns exactly one row. The 0L
                // branch only covers step reporting no row.
                val _result = if (_stmt.step()) {
                    // Column 0 is the only column the aggregate produces.
                    _stmt.getLong(0)
                } else {
                    0L
                }
                // This value is what the lambda returns, and performSuspending hands it back as
                // the method's result.
                _result
            } finally {
                // Only the prepared statement is closed here. The connection itself is not closed
                // here; it belongs to performSuspending.
                _stmt.close()
            }
        }
    }

    /**
     * The flow re-runs the query and emits the full list again after each write to customers made
     * through this database, even when the changed row does not affect the result. Rows with
     * enabled = 0 are left out.
     */
    override fun customer_readEnabledManyFlow(): Flow<List<CustomerEntity>> {
        // ORDER BY name uses SQLite's default binary collation. Uppercase names therefore sort
        // before lowercase ones, for example "Zed" before "adam". Rows with equal names come back
        // in no guaranteed order.
        val _sql = "SELECT * FROM customers WHERE enabled = 1 ORDER BY name ASC"
        // The false argument means each run is not wrapped in a transaction. The customers table
        // name is what the flow listens on, so writes to other tables do not make it query again.
        return createFlow(__db, false, arrayOf("customers")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            // The finally block closes the statement on every run, including a run that throws
            // while reading a row.
            try {
                // Indices are looked up once per run from the SELECT * result and reused for every
                // row. A column missing from the table throws here, before any row is read.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                // A new list is built on every run, so each emission is a separate list rather
                // than a change to the previous one.
                val _result = mutableListOf<CustomerEntity>()
                // step returns false once the rows are used up. When no enabled customer exists,
                // the loop body never runs and the flow emits an empty list.
                while (_stmt.step()) {
                    val _item: CustomerEntity
                    val _tmpId: Long
                    // id is read as a Long and, unlike the flags and paymentTermDays, needs no
                    // conversion.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    // The stored value is read as 64 bits and narrowed to Int. A value outside the
                    // Int range wraps instead of failing.
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // Any nonzero stored value counts as enabled, not only 1. Writers here only
                    // ever store 1 or 0.
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    // Both timestamps come back as the exact Long values that were bound on insert
                    // or update.
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    // version is read unchanged, so a caller can compare it with the value
                    // returned by customer_readMaxVersion.
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    // isDirty is narrowed to Int in the same way as enabled before the nonzero
                    // test.
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    // As with enabled, any nonzero value reads back as dirty.
                    _tmpIsDirty = _tmp_1 != 0
                    // The constructor is called with named arguments, so this mapping does not
                    // depend on the order of the CustomerEntity parameters.
                    _item =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                    // Rows are appended in the order step returns them, so the list keeps the
                    // ORDER BY name order.
                    _result.add(_item)
                }
                // The finished list is the value this run emits.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Unlike the enabled-only variant, this flow includes disabled customers. It re-emits after
     * any write to customers.
     */
    override fun customer_readManyFlow(): Flow<List<CustomerEntity>> {
        // With no WHERE clause, disabled rows are included. The ORDER BY is the same as in the
        // enabled-only flow, so both lists sort names the same way.
        val _sql = "SELECT * FROM customers ORDER BY name ASC"
        // This flow watches the same customers table, so it runs again on the same writes as the
        // enabled-only flow.
        return createFlow(__db, false, arrayOf("customers")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // The index lookups and row mapping below repeat the enabled-only flow exactly. A
                // change to the column set has to be made in every such block in this class.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result = mutableListOf<CustomerEntity>()
                // An empty table ends the loop at once, and the flow emits an empty list.
                while (_stmt.step()) {
                    val _item: CustomerEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    // The same 64-bit read and narrowing to Int applies here as in the
                    // enabled-only flow.
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // Here enabled can come back false, because disabled rows are not filtered
                    // out. Any nonzero value still counts as true.
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _item =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                    // Disabled and enabled customers are mixed together by name, not grouped by
                    // status.
                    _result.add(_item)
                }
                // Each run's list becomes one emission of the flow.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The query string is captured when the flow is created, so searching for a different term
     * needs a new flow from a new call. For example, a flow created for "an" keeps matching "an"
     * while the user types more.
     */
    override fun customer_searchFlow(query: String): Flow<List<CustomerEntity>> {
        // The term is wrapped in % on both sides, so it matches anywhere inside name. For example,
        // "li" matches "Lin" and "Carlie". A % or _ typed into the query acts as a wildcard too,
        // and an empty query matches every enabled customer. SQLite's LIKE ignores case only for
        // ASCII letters.
        val _sql = "SELECT * FROM customers WHERE name LIKE '%' || ? || '%' AND enabled = 1 ORDER BY name ASC"
        // Like the other flows it watches only the customers table. A write to customers runs this
        // search again with the same term.
        return createFlow(__db, false, arrayOf("customers")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // The statement has a single placeholder, so only index 1 is bound.
                var _argIndex = 1
                // The search text is bound as a parameter, so quotes or other SQL in it stay part
                // of the value and never alter the statement.
                _stmt.bindText(_argIndex, query)
                // Column indexes depend on the shape of the SELECT * result. Binding the search
                // term does not change that shape, so looking them up after the bind gives the
                // same indexes.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                // Matches are collected in name order. No match gives an empty list, not null.
                val _result = mutableListOf<CustomerEntity>()
                while (_stmt.step()) {
                    val _item: CustomerEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // The WHERE clause admits only rows with enabled = 1, so this is true for
                    // every match.
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _item =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                // This list is the value emitted for this run of the search.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * This is the one-shot form of the search flow, with the same filter and order. It reads once
     * and does not see later writes. No match returns an empty list.
     */
    override suspend fun customer_search(query: String): List<CustomerEntity> {
        // This SQL text is identical to the one in customer_searchFlow. Keeping the two identical
        // is what makes the one-shot and flow results agree.
        val _sql = "SELECT * FROM customers WHERE name LIKE '%' || ? || '%' AND enabled = 1 ORDER BY name ASC"
        // A read-only connection without a transaction serves this single SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // The single placeholder takes the search term, and the same wildcard and case
                // rules as in the flow version apply.
                var _argIndex = 1
                _stmt.bindText(_argIndex, query)
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                // The list holds every match found in this one read.
                val _result = mutableListOf<CustomerEntity>()
                while (_stmt.step()) {
                    val _item: CustomerEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // As in the flow variant, the WHERE clause admits only rows with enabled = 1,
                    // so this is true for each result.
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _item =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                // The statement is closed in the finally block before performSuspending returns
                // this list to the caller.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * This is a one-shot read of every customer, disabled ones included, sorted by name. An empty
     * table returns an empty list.
     */
    override suspend fun customer_readMany(): List<CustomerEntity> {
        // This is the same SQL as customer_readManyFlow, run once instead of observed.
        val _sql = "SELECT * FROM customers ORDER BY name ASC"
        // A read-only connection without a transaction serves this single SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                val _result = mutableListOf<CustomerEntity>()
                // Each step moves to the next row in name order, and each row becomes one entity.
                while (_stmt.step()) {
                    val _item: CustomerEntity
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    // Disabled rows appear here, so this can be false.
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _item =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns null when no row has this id. Only the first row is read, so an id matching several
     * rows would return just one of them.
     */
    override suspend fun customer_read(id: Long): CustomerEntity? {
        // The id is bound as a parameter rather than written into the SQL text.
        val _sql = "SELECT * FROM customers WHERE id = ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // There is one placeholder, and it is bound at index 1.
                var _argIndex = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                // Declaring the result nullable is what lets the else branch return null instead
                // of throwing.
                val _result: CustomerEntity?
                if (_stmt.step()) {
                    // Only the first row, if any, is read here. The statement is not stepped
                    // again.
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _result =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                } else {
                    // step returned false, so no customer has this id, and null is returned.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits null while no row has this id, including after that row is deleted. Writes to other
     * customers also trigger a re-run, so the same value may be emitted again.
     */
    override fun customer_readFlow(id: Long): Flow<CustomerEntity?> {
        // This is the same SQL as customer_read, so the flow and the one-shot read return the same
        // row for a given id.
        val _sql = "SELECT * FROM customers WHERE id = ?"
        // The id is fixed when the flow is created, and each new run looks up that same id.
        return createFlow(__db, false, arrayOf("customers")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, id)
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _columnIndexOfAddress = getColumnIndexOrThrow(_stmt, "address")
                val _columnIndexOfCompany = getColumnIndexOrThrow(_stmt, "company")
                val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfPaymentTermDays = getColumnIndexOrThrow(_stmt, "paymentTermDays")
                val _columnIndexOfEnabled = getColumnIndexOrThrow(_stmt, "enabled")
                val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                val _columnIndexOfVersion = getColumnIndexOrThrow(_stmt, "version")
                val _columnIndexOfIsDirty = getColumnIndexOrThrow(_stmt, "isDirty")
                // Each run yields either one entity or null.
                val _result: CustomerEntity?
                if (_stmt.step()) {
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpPhone: String
                    _tmpPhone = _stmt.getText(_columnIndexOfPhone)
                    val _tmpAddress: String
                    _tmpAddress = _stmt.getText(_columnIndexOfAddress)
                    val _tmpCompany: String
                    _tmpCompany = _stmt.getText(_columnIndexOfCompany)
                    val _tmpPosition: String
                    _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    val _tmpPaymentTermDays: Int
                    _tmpPaymentTermDays = _stmt.getLong(_columnIndexOfPaymentTermDays).toInt()
                    val _tmpEnabled: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
                    _tmpEnabled = _tmp != 0
                    val _tmpCreatedAt: Long
                    _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    val _tmpVersion: Long
                    _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
                    val _tmpIsDirty: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
                    _tmpIsDirty = _tmp_1 != 0
                    _result =
                        CustomerEntity(
                            id = _tmpId,
                            name = _tmpName,
                            phone = _tmpPhone,
                            address = _tmpAddress,
                            company = _tmpCompany,
                            position = _tmpPosition,
                            remark = _tmpRemark,
                            paymentTermDays = _tmpPaymentTermDays,
                            enabled = _tmpEnabled,
                            createdAt = _tmpCreatedAt,
                            updatedAt = _tmpUpdatedAt,
                            version = _tmpVersion,
                            isDirty = _tmpIsDirty,
                        )
                } else {
                    // When the row is missing on this run, null is emitted. A later insert with
                    // the same id makes the next run emit the entity again.
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Disabled rows are counted too. COUNT(*) is read as 64 bits and narrowed to Int.
     */
    override suspend fun customer_count(): Int {
        // COUNT(*) counts rows, not column values. For example, three enabled and two disabled
        // customers give 5.
        val _sql = "SELECT COUNT(*) FROM customers"
        // A read-only connection without a transaction serves this single SELECT.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // An aggregate without GROUP BY returns one row even for an empty table, where the
                // count is 0. The else branch covers only step reporting no row.
                val _result = if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Re-emits the count after any write to customers. After customer_deleteAll it emits 0.
     */
    override fun customer_countFlow(): Flow<Int> {
        // This is the same count query as customer_count, observed instead of read once.
        val _sql = "SELECT COUNT(*) FROM customers"
        // Any write to customers runs the count again, even a write such as customer_update that
        // leaves the total unchanged. The same count can therefore be emitted again.
        return createFlow(__db, false, arrayOf("customers")) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _result = if (_stmt.step()) {
                    _stmt.getLong(0).toInt()
                } else {
                    0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Only the enabled column changes. updatedAt, version and isDirty keep their stored values. An
     * id with no row updates nothing and raises no error.
     */
    override suspend fun customer_updateStatus(id: Long, enabled: Boolean) {
        // The flag placeholder comes first and the id second, matching their order in the SQL.
        // Binding them in the other order would turn the flag into the id, so the update would hit
        // the row with id 0 or 1, or none.
        val _sql = "UPDATE customers SET enabled = ? WHERE id = ?"
        // The false and true arguments ask for a writable connection inside a transaction, as
        // every write in this class does.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                val _tmp = if (enabled) 1 else 0
                // The flag is stored as 1 or 0, matching what the insert and update adapters
                // write.
                _stmt.bindLong(_argIndex, _tmp.toLong())
                // The id goes to the second placeholder, the one in the WHERE clause.
                _argIndex = 2
                _stmt.bindLong(_argIndex, id)
                // A single step runs the UPDATE to completion because it returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deleting an id that has no row is a no-op. Observing flows still re-run after the write.
     */
    override suspend fun customer_delete(id: Long) {
        // The id is bound through the single placeholder rather than written into the SQL text.
        val _sql = "DELETE FROM customers WHERE id = ?"
        // Runs in a write transaction, like the other writes in this class.
        return performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                _stmt.bindLong(_argIndex, id)
                // One step carries out the DELETE, because it returns no rows.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row in one statement inside a transaction. List flows then emit an empty list,
     * and the count flow emits 0.
     */
    override suspend fun customer_deleteAll() {
        // With no WHERE clause, every row is removed, disabled ones included.
        val _sql = "DELETE FROM customers"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                // A single step runs the whole DELETE.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Because it is in the companion object, getRequiredConverters can be called without a DAO
     * instance or a database.
     */
    companion object {
        /**
         * No type converters are needed because every column maps directly to Long, Int, Boolean
         * or String.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
