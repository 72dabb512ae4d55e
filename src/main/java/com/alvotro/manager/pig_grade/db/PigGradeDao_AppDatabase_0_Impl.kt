/*
 * Stores and reads PigGradeEntity rows in the pig_grades table through a RoomDatabase, and
 * implements PigGradeDao with hand-bound SQLite statements. Writes go through two adapter objects
 * that bind the nine entity fields in one fixed column order. Reads prepare a SELECT, look up each
 * column's index by name, and rebuild entities field by field. Suspend methods run their work
 * through performSuspending, where the two flags mark read-only reads and transactional writes.
 * The Flow methods are built with createFlow on the "pig_grades" table name, so they run their
 * query again whenever that table changes; booleans are stored as 0 or 1 integers throughout.
 */
package com.alvotro.manager.pig_grade.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("ktlint")
public class PigGradeDao_AppDatabase_0_Impl(
  private val __db: RoomDatabase,
) : PigGradeDao {
  /**
   * Builds the insert used by pigGrade_create and pigGrade_createMany. INSERT OR REPLACE means
   * that a new row which clashes on a unique key, such as an existing id, replaces the old row
   * instead of failing. Calling create with an id that is already stored therefore acts as an
   * overwrite.
   */
  private val __insertAdapterOfPigGradeEntity: EntityInsertAdapter<PigGradeEntity> = object :
      EntityInsertAdapter<PigGradeEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `pig_grades` (`id`,`name`,`sort`,`remark`,`enabled`,`updated_at`,`version`,`is_dirty`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?)"

    // Parameter positions are 1-based and must follow the column list in createQuery exactly. If a
    // column is reordered or added there, every bind index after it has to shift, or values land
    // in the wrong columns without any error.
    protected override fun bind(statement: SQLiteStatement, entity: PigGradeEntity) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.name)
      statement.bindLong(3, entity.sort.toLong())
      statement.bindText(4, entity.remark)
      // SQLite has no boolean type, so the flag becomes an integer: enabled = true binds 1, and
      // false binds 0. The reading methods decode it with "!= 0".
      val _tmp: Int = if (entity.enabled) 1 else 0
      statement.bindLong(5, _tmp.toLong())
      statement.bindLong(6, entity.updatedAt)
      statement.bindLong(7, entity.version)
      val _tmp_1: Int = if (entity.isDirty) 1 else 0
      statement.bindLong(8, _tmp_1.toLong())
      statement.bindLong(9, entity.cachedAt)
    }
  }

  /**
   * Builds the update used by pigGrade_update. It matches rows on id, and OR ABORT makes a
   * constraint violation fail the statement and undo its changes. When no row has the given id,
   * nothing changes and no error is raised.
   */
  private val __updateAdapterOfPigGradeEntity: EntityDeleteOrUpdateAdapter<PigGradeEntity> = object
      : EntityDeleteOrUpdateAdapter<PigGradeEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `pig_grades` SET `id` = ?,`name` = ?,`sort` = ?,`remark` = ?,`enabled` = ?,`updated_at` = ?,`version` = ?,`is_dirty` = ?,`cached_at` = ? WHERE `id` = ?"

    // Binds the same nine SET values as the insert adapter, in the same order, plus a tenth value
    // for the WHERE clause.
    protected override fun bind(statement: SQLiteStatement, entity: PigGradeEntity) {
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
      // Parameter 10 fills "WHERE `id` = ?". It is the same id as parameter 1, so the SET clause
      // rewrites id to its current value and the row keeps its key.
      statement.bindLong(10, entity.id)
    }
  }

  /**
   * Inserts every grade inside one write transaction, with each one going through the INSERT OR
   * REPLACE above. An empty list runs no statements.
   */
  public override suspend fun pigGrade_createMany(grades: List<PigGradeEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPigGradeEntity.insert(_connection, grades)
  }

  public override suspend fun pigGrade_create(grade: PigGradeEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPigGradeEntity.insert(_connection, grade)
  }

  /**
   * handle reports how many rows it changed, and that count is dropped here. Callers cannot tell
   * whether a row with the given id existed.
   */
  public override suspend fun pigGrade_update(grade: PigGradeEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPigGradeEntity.handle(_connection, grade)
  }

  /**
   * Reads the highest stored version. COALESCE turns the NULL that MAX gives on an empty table
   * into 0. For example, rows with versions 3 and 7 give 7, and an empty table gives 0.
   */
  public override suspend fun pigGrade_readMaxVersion(): Long = performSuspending(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM pig_grades"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Long
      // An aggregate query without GROUP BY yields exactly one row in SQL. This step therefore
      // succeeds, and the 0L fallback below only guards the API shape.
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
   * The first createFlow argument marks the query as not transactional, and the table array makes
   * the flow emit a fresh list after every change to pig_grades. Rows are ordered by sort, and
   * ties are ordered by name. For example, (1,"B"), (0,"C") and (1,"A") come out as C, A, B.
   */
  public override fun pigGrade_readManyFlow(): Flow<List<PigGradeEntity>> = createFlow(__db, false,
      arrayOf("pig_grades")) { _connection ->
    val _sql: String = "SELECT * FROM pig_grades ORDER BY sort ASC, name ASC"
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
      val _result: MutableList<PigGradeEntity> = mutableListOf()
      // step returns false once the rows are used up, so an empty table produces an empty list,
      // not null.
      while (_stmt.step()) {
        val _item: PigGradeEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSort: Int
        // sort is read as a 64-bit integer and narrowed with toInt. A stored value outside the Int
        // range would wrap, but values written by the adapters always come from an Int.
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpRemark: String
        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        // Any nonzero value decodes as true. A stored 2 reads as enabled, the same as 1.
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
        // The constructor arguments are positional, so their order must match PigGradeEntity's
        // parameter list.
        _item = PigGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Same query and mapping as pigGrade_readManyFlow, but it runs once as a read-only snapshot and
   * does not react to later changes.
   */
  public override suspend fun pigGrade_readMany(): List<PigGradeEntity> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM pig_grades ORDER BY sort ASC, name ASC"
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
      val _result: MutableList<PigGradeEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: PigGradeEntity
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
        _item = PigGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Emits the matching row, or null when no row has this id. It emits again after any change to
   * pig_grades, so a deleted row shows up as a later null.
   */
  public override fun pigGrade_readFlow(id: Long): Flow<PigGradeEntity?> = createFlow(__db, false,
      arrayOf("pig_grades")) { _connection ->
    val _sql: String = "SELECT * FROM pig_grades WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binds the id to the single placeholder at index 1. It must be bound before step runs the
      // query.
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
      val _result: PigGradeEntity?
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
        _result = PigGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * One-shot read-only form of pigGrade_readFlow. It returns null when no row has the id.
   */
  public override suspend fun pigGrade_read(id: Long): PigGradeEntity? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM pig_grades WHERE id = ?"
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
      val _result: PigGradeEntity?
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
        _result = PigGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * LIMIT 1 returns at most one row. There is no ORDER BY, so if several rows share the name, SQL
   * does not fix which of them comes back. Names are compared exactly as SQLite's default
   * collation compares text.
   */
  public override suspend fun pigGrade_readByName(name: String): PigGradeEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pig_grades WHERE name = ? LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The name is bound as a parameter, not built into the SQL text, so quotes or other special
      // characters in it are matched literally.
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
      val _result: PigGradeEntity?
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
        _result = PigGradeEntity(_tmpId,_tmpName,_tmpSort,_tmpRemark,_tmpEnabled,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty,_tmpCachedAt)
      } else {
        _result = null
      }
      _result
    }
  }

  /**
   * Returns the number of rows in pig_grades. COUNT comes back as a 64-bit value and is narrowed
   * to Int.
   */
  public override suspend fun pigGrade_count(): Int = performSuspending(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT COUNT(*) FROM pig_grades"
    _connection.prepare(_sql).use { _stmt ->
      val _result: Int
      // COUNT(*) always yields one row, so an empty table gives 0 from the query itself, not from
      // the fallback branch.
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
   * Emits the row count again after each change to pig_grades. For example, inserting two grades
   * into an empty table leads to later emissions that reach 2.
   */
  public override fun pigGrade_countFlow(): Flow<Int> = createFlow(__db, false, arrayOf("pig_grades"))
      { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM pig_grades"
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
   * Deletes the row with this id inside a write transaction. An id that matches no row deletes
   * nothing and raises no error.
   */
  public override suspend fun pigGrade_delete(id: Long): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM pig_grades WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // step runs the DELETE. Its return value, which says whether a result row is available,
      // means nothing for a DELETE and is ignored.
      _stmt.step()
    }
  }

  /**
   * Removes every row but leaves the table in place. Observers created by createFlow are then
   * notified and re-query to an empty list, a null entity and a count of 0.
   */
  public override suspend fun pigGrade_deleteAll(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM pig_grades"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps straight to a Long, an Int, a String or a
     * Boolean stored as an integer, so no custom type converter classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
