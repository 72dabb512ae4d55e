/*
 * Stores and reads by-product category rows in the SQLite table `byproduct_categories` through
 * Room, converting each row to and from `ByProductCategoryEntity`. Writes go through two adapters
 * built once in `init`: an insert adapter that replaces clashing rows and an update adapter that
 * matches on `id`. One-shot reads and every write run inside `performSuspending` on a connection
 * borrowed from the shared `RoomDatabase`. The `Flow` readers use `createFlow` to watch the table
 * and run their query again after writes to it. Every reader maps columns by name, turns 0/1
 * integers back into booleans and closes its statement in `finally`.
 */
package com.alvotro.manager.byproduct_category.db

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
 * Implements `ByProductCategoryDao` on top of one `RoomDatabase`; all state is fixed in `init`,
 * and the methods share no mutable data beyond the database itself.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ByProductCategoryDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : ByProductCategoryDao {
  /**
   * Every query and write borrows its connection from this database, so all methods see the same
   * tables and the same change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Shared by `byproductCategory_create` and `byproductCategory_createMany`, so single and batch
   * inserts use the same SQL and the same binding order.
   */
  private val __insertAdapterOfByProductCategoryEntity: EntityInsertAdapter<ByProductCategoryEntity>

  /**
   * Used only by `byproductCategory_update`; it carries the SQL and the binding for updating a row
   * found by its id.
   */
  private val __updateAdapterOfByProductCategoryEntity: EntityDeleteOrUpdateAdapter<ByProductCategoryEntity>
  /**
   * Assigns the database before building the adapters; the adapters keep no connection of their
   * own and get one passed in on each call.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfByProductCategoryEntity = object : EntityInsertAdapter<ByProductCategoryEntity>() {
      // With OR REPLACE, SQLite deletes any existing row that conflicts on a unique or primary key
      // and then inserts the new row, so calling create with an id that already exists overwrites
      // that row and raises no error.
      protected override fun createQuery(): String = """
        |INSERT OR REPLACE INTO `byproduct_categories` (`id`,`name`,`sort`,`remark`,`enabled`,`updated_at`,`version`,`is_dirty`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?)
        """.trimMargin()

      // Placeholders 1 to 9 follow the column list in the SQL above in the same order; if a column
      // moves in one place but not the other, values land in the wrong columns with no error.
      protected override fun bind(statement: SQLiteStatement, entity: ByProductCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.sort.toLong())
        statement.bindText(4, entity.remark)
        // SQLite has no boolean type, so `enabled` is written as 1 or 0; the readers below treat
        // any nonzero value as true.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindLong(9, entity.cachedAt)
      }
    }
    this.__updateAdapterOfByProductCategoryEntity = object : EntityDeleteOrUpdateAdapter<ByProductCategoryEntity>() {
      // The update never inserts: when no row has the given id, zero rows change and the call
      // still returns normally. OR ABORT makes a constraint violation undo this one statement and
      // throw.
      protected override fun createQuery(): String = """
        |UPDATE OR ABORT `byproduct_categories` SET `id` = ?,`name` = ?,`sort` = ?,`remark` = ?,`enabled` = ?,`updated_at` = ?,`version` = ?,`is_dirty` = ?,`cached_at` = ? WHERE `id` = ?
        """.trimMargin()

      // Binds the same nine columns in the same order as the insert adapter, then adds one more
      // parameter for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: ByProductCategoryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.sort.toLong())
        statement.bindText(4, entity.remark)
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindLong(9, entity.cachedAt)
        // Parameter 10 fills `WHERE id = ?` with the same id that parameter 1 writes into `id`, so
        // the key is set to itself and cannot be changed by an update.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Inserts the whole list in a single write transaction (`isReadOnly` false, `inTransaction`
   * true); if any row fails, the rows already inserted in this call are rolled back.
   */
  public override suspend fun byproductCategory_createMany(categories: List<ByProductCategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfByProductCategoryEntity.insert(_connection, categories)
  }

  /**
   * Single-row form of the insert; an existing row with a clashing key is replaced, as the OR
   * REPLACE clause above describes.
   */
  public override suspend fun byproductCategory_create(category: ByProductCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfByProductCategoryEntity.insert(_connection, category)
  }

  /**
   * The adapter returns the number of rows changed, but that number is dropped, so a caller cannot
   * tell an update that matched a row from one that matched nothing.
   */
  public override suspend fun byproductCategory_update(category: ByProductCategoryEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfByProductCategoryEntity.handle(_connection, category)
  }

  /**
   * Returns the highest `version` in the table. COALESCE turns the NULL that MAX gives on an empty
   * table into 0, so versions 3 and 7 give 7 and an empty table gives 0. The query runs read-only,
   * without a transaction.
   */
  public override suspend fun byproductCategory_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM byproduct_categories"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // An aggregate query always yields one row, so the `0L` branch is only a guard in case
        // `step` returns false.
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
   * Returns a stream of the enabled rows. `createFlow` watches `byproduct_categories` and runs the
   * query again after any write to that table, even a write to a disabled row. Rows are ordered by
   * `sort` and then by `name`: (1,"B"), (0,"Z"), (1,"A") come out as Z, A, B.
   */
  public override fun byproductCategory_readEnabledManyFlow(): Flow<List<ByProductCategoryEntity>> {
    val _sql: String = "SELECT * FROM byproduct_categories WHERE enabled = 1 ORDER BY sort ASC, name ASC"
    return createFlow(__db, false, arrayOf("byproduct_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name on each run, so the column order that `SELECT *`
        // returns does not matter; a missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: MutableList<ByProductCategoryEntity> = mutableListOf()
        // Each `step` moves to the next row and returns false when the rows run out, so a table
        // with no enabled rows gives an empty list, not null.
        while (_stmt.step()) {
          val _item: ByProductCategoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          // SQLite returns every integer as a long; `sort` is narrowed to `Int` to match the
          // entity field.
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          // The constructor arguments are positional and must stay in the entity's parameter
          // order: id, name, sort, remark, enabled, updatedAt, version, isDirty, cachedAt.
          _item = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping and ordering as the enabled stream but with no filter, so disabled rows are
   * included; it runs again after any write to the table.
   */
  public override fun byproductCategory_readManyFlow(): Flow<List<ByProductCategoryEntity>> {
    val _sql: String = "SELECT * FROM byproduct_categories ORDER BY sort ASC, name ASC"
    return createFlow(__db, false, arrayOf("byproduct_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: MutableList<ByProductCategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ByProductCategoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _item = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of the enabled query: it returns a snapshot taken on a read-only connection and
   * does not follow later changes.
   */
  public override suspend fun byproductCategory_readEnabledMany(): List<ByProductCategoryEntity> {
    val _sql: String = "SELECT * FROM byproduct_categories WHERE enabled = 1 ORDER BY sort ASC, name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: MutableList<ByProductCategoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ByProductCategoryEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _item = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Streams the row with the given id, emitting null while no such row exists. The flow watches
   * the whole table, so a write to any row runs the query again and emits again.
   */
  public override fun byproductCategory_readFlow(id: Long): Flow<ByProductCategoryEntity?> {
    val _sql: String = "SELECT * FROM byproduct_categories WHERE id = ?"
    return createFlow(__db, false, arrayOf("byproduct_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The id is bound to parameter 1 on each run, since every run prepares a new statement.
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        // `id` is matched with equality, so at most one row comes back if `id` is the table key;
        // only the first row returned is read.
        val _result: ByProductCategoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        } else {
          // No row matched, or the row has been deleted; callers of the flow get null rather than
          // an error.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot lookup by id on a read-only connection; it returns null when the id is absent.
   */
  public override suspend fun byproductCategory_read(id: Long): ByProductCategoryEntity? {
    val _sql: String = "SELECT * FROM byproduct_categories WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: ByProductCategoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun byproductCategory_readByName(name: String): ByProductCategoryEntity? {
    // Matches `name` exactly. LIMIT 1 with no ORDER BY means that when several rows share a name,
    // SQLite returns one of them and the query does not choose which.
    val _sql: String = "SELECT * FROM byproduct_categories WHERE name = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: ByProductCategoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          _tmpEnabled = _tmp != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp_1 != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = ByProductCategoryEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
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
   * Returns the total number of rows, enabled or not. COUNT(*) always gives one row, 0 for an
   * empty table, and the long result is narrowed to `Int`.
   */
  public override suspend fun byproductCategory_count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM byproduct_categories"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
   * Emits the row count again after each write to the table; a write that leaves the count
   * unchanged can still cause an emission of the same number.
   */
  public override fun byproductCategory_countFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM byproduct_categories"
    return createFlow(__db, false, arrayOf("byproduct_categories")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
   * Deletes the row with the given id inside a write transaction; when no row matches, nothing
   * changes and no error is raised.
   */
  public override suspend fun byproductCategory_delete(id: Long): Unit {
    val _sql: String = "DELETE FROM byproduct_categories WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // A single `step` runs the DELETE; it returns no rows, so its result is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every row in one statement, so watchers then see an empty list, a count of 0 and null
   * for each single-row stream.
   */
  public override suspend fun byproductCategory_deleteAll(): Unit {
    val _sql: String = "DELETE FROM byproduct_categories"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed: every column maps straight to a `Long`, `Int`, `String` or
   * `Boolean` field.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
