/*
 * Implements CarcassGradeDao on Room's SQLiteConnection API for the carcass_grades table, mapping
 * its nine columns to and from CarcassGradeEntity. Writes go through two adapters built once in
 * init, one for insert-or-replace and one for update by id, or through inline DELETE statements.
 * performSuspending runs each write in a writable transaction. One-shot reads run on a read-only
 * connection with no transaction, while the Flow variants use createFlow on the same table name,
 * so their query runs again and emits after any write to carcass_grades. Every row-reading method
 * repeats the same by-name column lookup and type conversion, so a schema change must be mirrored
 * in each of them.
 */
package com.alvotro.manager.carcass_grade.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Keeps no connection of its own: every method borrows one from __db through performSuspending or
 * createFlow for the length of a single block.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
public class CarcassGradeDao_AppDatabase_1_Impl(
  private val __db: RoomDatabase,
) : CarcassGradeDao {
  /**
   * Shared by carcassGrade_create and carcassGrade_createMany, so single and batch inserts bind
   * columns the same way.
   */
  private val insertAdapterOfCarcassGradeEntity: EntityInsertAdapter<CarcassGradeEntity>

  /**
   * Used only by carcassGrade_update.
   */
  private val updateAdapterOfCarcassGradeEntity: EntityDeleteOrUpdateAdapter<CarcassGradeEntity>
  init {
    this.insertAdapterOfCarcassGradeEntity = object : EntityInsertAdapter<CarcassGradeEntity>() {
      // With INSERT OR REPLACE, if the new row breaks a UNIQUE or PRIMARY KEY constraint, SQLite
      // deletes the clashing row before inserting, so a create can overwrite an existing grade
      // instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `carcass_grades` (`id`,`name`,`sort`,`remark`,`enabled`,`updated_at`,`version`,`is_dirty`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Parameters are bound by position, so their order must match the column list in createQuery
      // exactly.
      protected override fun bind(statement: SQLiteStatement, entity: CarcassGradeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.sort.toLong())
        statement.bindText(4, entity.remark)
        // SQLite has no boolean type, so true binds as 1 and false as 0; every reader below turns
        // any nonzero value back into true.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        statement.bindLong(9, entity.cachedAt)
      }
    }
    this.updateAdapterOfCarcassGradeEntity = object : EntityDeleteOrUpdateAdapter<CarcassGradeEntity>() {
      // With UPDATE OR ABORT, a constraint conflict aborts the statement with an exception that
      // fails the surrounding transaction. An id with no matching row updates nothing and raises
      // no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `carcass_grades` SET `id` = ?,`name` = ?,`sort` = ?,`remark` = ?,`enabled` = ?,`updated_at` = ?,`version` = ?,`is_dirty` = ?,`cached_at` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: CarcassGradeEntity) {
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
        // Parameter 10 fills the WHERE clause with the same id as parameter 1, so this update
        // always targets the row whose id equals entity.id and never changes a row's id.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * All inserts share one transaction, so if any row fails, the rows already written in this call
   * are rolled back with it.
   */
  public override suspend fun carcassGrade_createMany(grades: List<CarcassGradeEntity>): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    insertAdapterOfCarcassGradeEntity.insert(_connection, grades)
  }

  public override suspend fun carcassGrade_create(grade: CarcassGradeEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    insertAdapterOfCarcassGradeEntity.insert(_connection, grade)
  }

  /**
   * The flags false, true ask for a writable connection wrapped in a transaction; the read methods
   * below pass true, false for a read-only connection without one.
   */
  public override suspend fun carcassGrade_update(grade: CarcassGradeEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    updateAdapterOfCarcassGradeEntity.handle(_connection, grade)
  }

  public override suspend fun carcassGrade_readMaxVersion(): Long = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM carcass_grades"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long
      // An aggregate without GROUP BY returns exactly one row, so the else branch is only a
      // fallback that agrees with the empty-table result.
      if (_stmt.step()) {
        val _tmp: Long
        _tmp = _stmt.getLong(0)
        _result = _tmp
      } else {
        _result = 0L
      }
      _result
    }
  }

  /**
   * The query runs again and emits a fresh list whenever carcass_grades is written, even if none
   * of the listed rows changed; false means the query does not run inside a transaction.
   */
  public override fun carcassGrade_readManyFlow(): Flow<List<CarcassGradeEntity>> {
    // Rows sort by sort first and then by name. For example, (2,"A"), (1,"Z") and (1,"B") come
    // back as (1,"B"), (1,"Z"), (2,"A").
    val _sql: String = "SELECT * FROM carcass_grades ORDER BY sort ASC, name ASC"
    return createFlow(__db, false, arrayOf("carcass_grades")) { _connection: SQLiteConnection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        // Column positions are looked up by name once, before the loop, so the column order of
        // SELECT * does not matter. A column that is missing from the table throws at this point
        // rather than during row reading.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
        val _result: MutableList<CarcassGradeEntity> = mutableListOf()
        // step returns false once the rows run out, so an empty table yields an empty list, never
        // null.
        while (_stmt.step()) {
          val _item: CarcassGradeEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSort: Int
          // The column holds a 64-bit value that toInt narrows, keeping only the low 32 bits;
          // values first written from the Int field read back unchanged.
          _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpEnabled: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
          // Any nonzero stored value, such as 2, reads as true.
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
          // Arguments go to the constructor by position, in the same order as the adapters bind
          // them.
          _item = CarcassGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Uses the same query and row mapping as carcassGrade_readManyFlow but reads only once, so a
   * mapping change in one must be copied to the other.
   */
  public override suspend fun carcassGrade_readMany(): List<CarcassGradeEntity> = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT * FROM carcass_grades ORDER BY sort ASC, name ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
      val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
      val _result: MutableList<CarcassGradeEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: CarcassGradeEntity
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
        _item = CarcassGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Emits null while no row has this id, and runs again after any write to carcass_grades, not
   * only writes to this row.
   */
  public override fun carcassGrade_readFlow(id: Long): Flow<CarcassGradeEntity?> {
    val _sql: String = "SELECT * FROM carcass_grades WHERE id = ?"
    return createFlow(__db, false, arrayOf("carcass_grades")) { _connection: SQLiteConnection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The id fills the single placeholder, which is position 1.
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
        val _result: CarcassGradeEntity?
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
          _result = CarcassGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        } else {
          _result = null
        }
        _result
      }
    }
  }

  /**
   * One-shot counterpart of carcassGrade_readFlow, returning null when no row has the id.
   */
  public override suspend fun carcassGrade_read(id: Long): CarcassGradeEntity? = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT * FROM carcass_grades WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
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
      val _result: CarcassGradeEntity?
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
        _result = CarcassGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun carcassGrade_readByName(name: String): CarcassGradeEntity? = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT * FROM carcass_grades WHERE name = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The name is bound as a parameter rather than placed in the SQL text, so quotes in it match
      // literally.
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
      val _result: CarcassGradeEntity?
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
        _result = CarcassGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun carcassGrade_count(): Int = performSuspending(__db, true, false) { _connection: SQLiteConnection ->
    val _sql: String = "SELECT COUNT(*) FROM carcass_grades"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    }
  }

  /**
   * Emits the row count again after each write to carcass_grades, including writes that leave the
   * count unchanged.
   */
  public override fun carcassGrade_countFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM carcass_grades"
    return createFlow(__db, false, arrayOf("carcass_grades")) { _connection: SQLiteConnection ->
      _connection.prepare(_sql).use { _stmt ->
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Deleting an id that is not present removes nothing and raises no error; step runs the
   * statement once, and its return value is ignored.
   */
  public override suspend fun carcassGrade_delete(id: Long): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM carcass_grades WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Removes every row in one writable transaction; this counts as a write to carcass_grades, so
   * each Flow method emits again.
   */
  public override suspend fun carcassGrade_deleteAll(): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    val _sql: String = "DELETE FROM carcass_grades"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because every entity field maps directly to an integer or text column
     * without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
