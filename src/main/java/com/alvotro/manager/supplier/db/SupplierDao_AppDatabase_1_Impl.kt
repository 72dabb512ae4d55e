/*
 * Maps SupplierEntity objects to and from rows of the suppliers table, running SQL on connections
 * taken from one RoomDatabase. One-shot reads and writes suspend inside performSuspending, with
 * reads marked read-only and writes run in a transaction. The Flow readers wrap the same queries
 * in createFlow, which runs them again when the suppliers table is reported as changed. Each
 * entity reader finds its column indices by name once, then builds one SupplierEntity per row,
 * turning stored integers back into booleans. Inserts and full-row updates go through two adapters
 * built once in init.
 */
package com.alvotro.manager.supplier.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements SupplierDao over the suppliers table of the v35 schema.
 */
public class SupplierDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : SupplierDao {
  /**
   * The database every statement runs against. The suspending calls and createFlow both draw their
   * connections from it.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for single and list inserts. Its SQL and bind order are fixed, so a new
   * column must be added to both.
   */
  private val __insertAdapterOfSupplierEntity: EntityInsertAdapter<SupplierEntity>

  /**
   * Built once and used by supplier_update. It writes every column of the matching row, including
   * version and isDirty.
   */
  private val __updateAdapterOfSupplierEntity: EntityDeleteOrUpdateAdapter<SupplierEntity>

  /**
   * Both adapters capture nothing but their SQL and binding logic, so building them here costs
   * nothing per call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSupplierEntity = object : EntityInsertAdapter<SupplierEntity>() {
      // Placeholders 1 to 9 follow the column list in order, and the bind method below must use
      // the same positions.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `suppliers` (`id`,`name`,`phone`,`remark`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Positions match the column list above: id first, isDirty ninth. The text columns are bound
      // from non-null String properties.
      protected override fun bind(statement: SQLiteStatement, entity: SupplierEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.phone)
        statement.bindText(4, entity.remark)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers below
        // turn the values back with != 0.
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        statement.bindLong(8, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(9, _tmp_1)
      }
    }
    this.__updateAdapterOfSupplierEntity = object : EntityDeleteOrUpdateAdapter<SupplierEntity>() {
      // The SET list rewrites id to its own value. The row is found by the tenth placeholder, so
      // an id that matches no row changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `suppliers` SET `id` = ?,`name` = ?,`phone` = ?,`remark` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

      // Positions 1 to 9 mirror the insert binding; only position 10 is added.
      protected override fun bind(statement: SQLiteStatement, entity: SupplierEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.phone)
        statement.bindText(4, entity.remark)
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        statement.bindLong(8, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(9, _tmp_1)
        // The WHERE id comes from the same entity.id bound at position 1, so this update cannot
        // move a row to a different key.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Runs once, read-only and outside a transaction, and returns a snapshot. Later table changes
   * are not reflected; use supplier_readManyFlow for that.
   */
  public override suspend fun supplier_readMany(): List<SupplierEntity> {
    // Ordering by id gives callers a stable order that does not depend on how SQLite happens to
    // scan the table.
    val _sql: String = "SELECT * FROM suppliers ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up by name once, before the loop. A missing column throws here
        // instead of in every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // An empty table gives an empty list, never null.
        val _result: MutableList<SupplierEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: SupplierEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          // Any non-zero value reads as true. A stored 0 gives false, and 1 (or, say, 2) gives
          // true.
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          // Each row becomes a new entity; nothing is cached between rows or calls.
          _item = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally frees the prepared statement even when reading a column throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the enabled suppliers and emits again each time the suppliers table is reported as
   * changed, including changes that do not affect the result.
   */
  public override fun supplier_readEnabledManyFlow(): Flow<List<SupplierEntity>> {
    // Only rows storing exactly 1 match. The adapters and supplier_updateStatus write only 0 or 1.
    val _sql: String = "SELECT * FROM suppliers WHERE enabled = 1 ORDER BY id ASC"
    // The false argument runs each query outside a transaction. The table name array tells
    // createFlow which table's changes should trigger a new query.
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<SupplierEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _item = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the row with this id, or null while no such row exists. It emits again after any change
   * to the suppliers table, not just to this row.
   */
  public override fun supplier_readFlow(id: Long): Flow<SupplierEntity?> {
    val _sql: String = "SELECT * FROM suppliers WHERE id = ?"
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound inside the block, so each time the query runs again it uses the same
        // captured id.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // At most one row is read, because id is the table's key in the update's WHERE clause; a
        // second row would be ignored anyway.
        val _result: SupplierEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _result = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
        } else {
          // No row for the id gives null instead of an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query and ordering as supplier_readMany, but delivered as a Flow that refreshes on table
   * changes instead of a one-time result.
   */
  public override fun supplier_readManyFlow(): Flow<List<SupplierEntity>> {
    val _sql: String = "SELECT * FROM suppliers ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<SupplierEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _item = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot search that returns every row when the query is empty, and otherwise the rows whose
   * name or phone contains the query.
   */
  public override suspend fun supplier_search(query: String): List<SupplierEntity> {
    // Example: query "" makes the first test true, so every row is returned in id order. Query
    // "138" returns rows whose name or phone contains 138. Percent and underscore in the query act
    // as LIKE wildcards.
    val _sql: String = "SELECT * FROM suppliers WHERE ? = '' OR name LIKE '%' || ? || '%' OR phone LIKE '%' || ? || '%' ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // All three placeholders take the same text, for the empty check, the name match and the
        // phone match.
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<SupplierEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _item = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The Flow form of supplier_search: the same filter runs again and emits a new list whenever the
   * suppliers table is reported as changed.
   */
  public override fun supplier_searchFlow(query: String): Flow<List<SupplierEntity>> {
    val _sql: String = "SELECT * FROM suppliers WHERE ? = '' OR name LIKE '%' || ? || '%' OR phone LIKE '%' || ? || '%' ORDER BY id ASC"
    // Outside a transaction and tied to the suppliers table, as with the other Flow readers.
    return createFlow(__db, false, arrayOf("suppliers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        _argIndex = 2
        _stmt.bindText(_argIndex, query)
        _argIndex = 3
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<SupplierEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _item = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * OR IGNORE: an existing id keeps its row and raises no error.
   */
  public override suspend fun supplier_create(supplier: SupplierEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSupplierEntity.insert(_connection, supplier)
  }

  /**
   * The whole list is inserted in one transaction. A row whose id already exists is skipped, so
   * only the remaining rows are added.
   */
  public override suspend fun supplier_createMany(suppliers: List<SupplierEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfSupplierEntity.insert(_connection, suppliers)
  }

  /**
   * Replaces every stored column of the row with the same id in one transaction. If no row has
   * that id, nothing is written and no error is raised.
   */
  public override suspend fun supplier_update(supplier: SupplierEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfSupplierEntity.handle(_connection, supplier)
  }

  /**
   * Changes only the enabled column. updatedAt, version and isDirty stay as they were, so callers
   * that track changes must update those separately.
   */
  public override suspend fun supplier_updateStatus(id: Long, enabled: Boolean): Unit {
    val _sql: String = "UPDATE suppliers SET enabled = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The flag is stored as 1 or 0, the same encoding the adapters use.
        val _tmpEnabled: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmpEnabled.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // A single step runs the UPDATE. An id that matches no row changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the row with this id inside a transaction. Deleting an id that does not exist is a
   * no-op.
   */
  public override suspend fun supplier_delete(id: Long): Unit {
    val _sql: String = "DELETE FROM suppliers WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Runs the DELETE in one step; no result row is read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by id that returns null when no row matches, reading at most the first row.
   */
  public override suspend fun supplier_read(id: Long): SupplierEntity? {
    val _sql: String = "SELECT * FROM suppliers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // Assigned in exactly one branch, so the block always yields either an entity or null.
        val _result: SupplierEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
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
          _result = SupplierEntity(id = _tmpId,name = _tmpName,phone = _tmpPhone,remark = _tmpRemark,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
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
   * COALESCE turns the NULL MAX of an empty table into 0, so the first sync starts from version 0.
   */
  public override suspend fun supplier_readMaxVersion(): Long {
    // MAX and COALESCE make the query return a single row whose column 0 holds the result.
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM suppliers"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate query gives one row even on an empty table, so the else branch is only a
        // fallback that also yields 0.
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
   * Reports that this DAO needs no type converters. Boolean columns are converted inline with 1/0
   * and != 0.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
