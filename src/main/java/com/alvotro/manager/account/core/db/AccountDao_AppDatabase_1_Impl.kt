/*
 * Reads and writes settlement accounts through Room and maps each row to AccountEntity, and also
 * runs caller-supplied raw queries into summary and payment-flow projections. The init block
 * builds two statement adapters from the database handle: INSERT OR REPLACE for creates and UPDATE
 * OR ABORT for updates. Writes run through performSuspending as non-read-only calls inside a
 * transaction, and one-shot reads run read-only without one. The two list reads return Flows from
 * createFlow that watch settlement_accounts and re-run the query after each write to it. Every
 * entity mapper looks up the same eight columns by name and stores booleans as 1 or 0.
 */
package com.alvotro.manager.account.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.performBlocking
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements AccountDao over the settlement_accounts table of the v35 schema.
 */
public class AccountDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : AccountDao {
  /**
   * Every method opens its connection from this handle, and it is also what signals the Flow
   * readers to re-query after a write.
   */
  private val __db: RoomDatabase

  /**
   * Both account_create and account_createMany use this one adapter, so a conflict on id always
   * resolves the same way for single and batch saves.
   */
  private val __insertAdapterOfAccountEntity: EntityInsertAdapter<AccountEntity>

  /**
   * Used only by account_update, which matches the row by the entity's own id.
   */
  private val __updateAdapterOfAccountEntity: EntityDeleteOrUpdateAdapter<AccountEntity>

  init {
    this.__db = __db
    // OR REPLACE deletes the conflicting row and inserts the new one, so a second create with the
    // same id acts as an upsert and the later values win.
    this.__insertAdapterOfAccountEntity = object : EntityInsertAdapter<AccountEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `settlement_accounts` (`id`,`name`,`remark`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (?,?,?,?,?,?,?,?)"

      // Bind positions must follow the column list in the INSERT exactly; for example, position 4
      // is enabled and position 8 is isDirty.
      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.remark)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(4, _tmp)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
      }
    }
    this.__updateAdapterOfAccountEntity = object : EntityDeleteOrUpdateAdapter<AccountEntity>() {
      // The statement aborts on a constraint violation instead of replacing. If no row has the id,
      // nothing changes and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `settlement_accounts` SET `id` = ?,`name` = ?,`remark` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.remark)
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(4, _tmp)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
        // The ninth parameter fills the WHERE clause. Because SET writes the same id back, the row
        // key never changes.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * The interface gives no conflict strategy. REPLACE lets a save or the server's copy
   * overwrite the stored row with the same id.
   */
  public override suspend fun account_create(account: AccountEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAccountEntity.insert(_connection, account)
  }

  /**
   * The whole list is inserted inside one transaction, so an exception partway through rolls back
   * the entire batch, and an empty list writes nothing.
   */
  public override suspend fun account_createMany(accounts: List<AccountEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfAccountEntity.insert(_connection, accounts)
  }

  /**
   * Deleting an id that has no row affects nothing and raises no error.
   */
  public override suspend fun account_delete(id: Long): Unit {
    val _sql: String = "DELETE FROM settlement_accounts WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // One step runs the DELETE. The result is not checked because a DELETE returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The return type is not nullable, so an id with no row throws.
   */
  public override suspend fun account_read(id: Long): AccountEntity {
    val _sql: String = "SELECT * FROM settlement_accounts WHERE id = ?"
    // The first flag marks the call as read-only, and the second means it runs without a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Each lookup throws if its column is missing from SELECT *, so a renamed column fails
        // here instead of producing a wrong entity.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: AccountEntity
        // Only the first row is read. No further step is taken, even if more rows match.
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          // Any nonzero stored value reads as true, not just 1.
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _result = AccountEntity(id = _tmpId,name = _tmpName,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
        } else {
          // error throws IllegalStateException with this message, and the finally block still
          // closes the statement.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <AccountEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow emits the full list ordered by id and emits a fresh list after every write to
   * settlement_accounts through this database.
   */
  public override fun account_readAllManyFlow(): Flow<List<AccountEntity>> {
    val _sql: String = "SELECT * FROM settlement_accounts ORDER BY id ASC"
    // The false flag means the query runs outside a transaction. The array names the only table
    // whose changes trigger a new emission.
    return createFlow(__db, false, arrayOf("settlement_accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<AccountEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list, never
        // null.
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _item = AccountEntity(id = _tmpId,name = _tmpName,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows stored with enabled = 1 pass the filter. The mapping and the id order are the same
   * as in account_readAllManyFlow.
   */
  public override fun account_readEnabledManyFlow(): Flow<List<AccountEntity>> {
    val _sql: String = "SELECT * FROM settlement_accounts WHERE enabled = 1 ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("settlement_accounts")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<AccountEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          _item = AccountEntity(id = _tmpId,name = _tmpName,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COALESCE turns the NULL MAX of an empty table into 0, so the first sync starts from version 0.
   */
  public override suspend fun account_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM settlement_accounts"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate without GROUP BY always returns one row, so the 0L branch only keeps the
        // result definite.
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
   * The update runs in its own transaction. Matching zero rows is not treated as an error, and the
   * count that handle returns is discarded.
   */
  public override suspend fun account_update(account: AccountEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfAccountEntity.handle(_connection, account)
  }

  /**
   * Runs the caller's SQL with its bound arguments on the calling thread. Columns are read by the
   * projection's field names.
   */
  public override fun accountSummary_readAllRaw(query: SupportSQLiteQuery): List<AccountSummaryProjection> {
    // The caller's query is turned into a RoomRawQuery so that its SQL and its binding function
    // can be applied to a Room connection.
    val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    // Unlike the other reads, this blocks until the rows are mapped. It is read-only and runs
    // without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments are bound before any column lookup or step, because the statement
        // cannot run with unbound parameters.
        _rawQuery.getBindingFunction().invoke(_stmt)
        // The caller's SQL must alias its columns to exactly these four names. Otherwise the
        // lookup throws before any row is read.
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfTxCount: Int = getColumnIndexOrThrow(_stmt, "txCount")
        val _columnIndexOfTotalIn: Int = getColumnIndexOrThrow(_stmt, "totalIn")
        val _columnIndexOfTotalOut: Int = getColumnIndexOrThrow(_stmt, "totalOut")
        val _result: MutableList<AccountSummaryProjection> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountSummaryProjection
          // accountId is read as text, and txCount is narrowed from Long to Int. The totals stay
          // Long.
          _item = AccountSummaryProjection(accountId = _stmt.getText(_columnIndexOfAccountId),txCount = _stmt.getLong(_columnIndexOfTxCount).toInt(),totalIn = _stmt.getLong(_columnIndexOfTotalIn),totalOut = _stmt.getLong(_columnIndexOfTotalOut))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This works like accountSummary_readAllRaw but maps six columns. id and direction are read as
   * text and time as a Long.
   */
  public override fun paymentFlow_readByAccountRaw(query: SupportSQLiteQuery): List<PaymentFlowProjection> {
    val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _rawQuery.sql
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _rawQuery.getBindingFunction().invoke(_stmt)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfDirection: Int = getColumnIndexOrThrow(_stmt, "direction")
        val _columnIndexOfTypeName: Int = getColumnIndexOrThrow(_stmt, "typeName")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _result: MutableList<PaymentFlowProjection> = mutableListOf()
        while (_stmt.step()) {
          val _item: PaymentFlowProjection
          // remark, typeName and direction are read as non-null Strings, so the caller's query
          // must not return NULL in those columns.
          _item = PaymentFlowProjection(id = _stmt.getText(_columnIndexOfId),amount = _stmt.getLong(_columnIndexOfAmount),direction = _stmt.getText(_columnIndexOfDirection),typeName = _stmt.getText(_columnIndexOfTypeName),time = _stmt.getLong(_columnIndexOfTime),remark = _stmt.getText(_columnIndexOfRemark))
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every AccountEntity column is bound as a Long or as text, and
     * these need no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
