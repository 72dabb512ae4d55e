/*
 * Maps PigGradeEntity objects to and from the `pig_grades` SQLite table through Room, acting as
 * the database side of PigGradeDao. Writes go through two statement adapters built once in init:
 * one inserts or replaces, the other updates by id. Every other method prepares its own statement
 * on a connection from `__db`, reads rows into entities, and closes the statement in a finally
 * block. Suspend methods run one query per call, while the Flow methods re-run their query
 * whenever Room sees the `pig_grades` table change. The nine columns are bound and read in the
 * same order everywhere, so adding a column means editing every adapter and reader together.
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

/**
 * Holds no row state of its own; all data lives in the database, so one instance can serve
 * concurrent callers as far as Room's connection handling allows.
 */
public class PigGradeDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : PigGradeDao {
  /**
   * Source of connections for every method and the invalidation tracker that drives the Flow
   * readers.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by both create methods, so the single-entity and list inserts share
   * identical SQL and binding.
   */
  private val __insertAdapterOfPigGradeEntity: EntityInsertAdapter<PigGradeEntity>

  /**
   * Used only by pigGrade_update; its handle call also returns an affected-row count, which is
   * discarded here.
   */
  private val __updateAdapterOfPigGradeEntity: EntityDeleteOrUpdateAdapter<PigGradeEntity>

  init {
    this.__db = __db
    // Inserts replace any existing row with the same id.
    this.__insertAdapterOfPigGradeEntity = object : EntityInsertAdapter<PigGradeEntity>() {
      // In SQLite, REPLACE resolves an id conflict by deleting the old row and inserting the new
      // one, so every column comes from the passed entity and none keep earlier values.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pig_grades` (`id`,`name`,`sort`,`remark`,`enabled`,`updated_at`,`version`,`is_dirty`,`cached_at`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder positions follow the column list in the INSERT text, 1 through 9, and must
      // stay in step with it.
      protected override fun bind(statement: SQLiteStatement, entity: PigGradeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.sort.toLong())
        statement.bindText(4, entity.remark)
        // Booleans have no native SQLite type, so they are stored as 1 or 0; the readers below
        // turn any non-zero value back into true.
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
        statement.bindLong(9, entity.cachedAt)
      }
    }
    // ABORT makes a constraint conflict fail the statement, and an entity whose id matches no row
    // changes nothing and raises no error.
    this.__updateAdapterOfPigGradeEntity = object : EntityDeleteOrUpdateAdapter<PigGradeEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `pig_grades` SET `id` = ?,`name` = ?,`sort` = ?,`remark` = ?,`enabled` = ?,`updated_at` = ?,`version` = ?,`is_dirty` = ?,`cached_at` = ? WHERE `id` = ?"

      // Binds the nine SET values in the same order as the insert adapter, plus the WHERE id as a
      // tenth parameter.
      protected override fun bind(statement: SQLiteStatement, entity: PigGradeEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindLong(3, entity.sort.toLong())
        statement.bindText(4, entity.remark)
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
        statement.bindLong(9, entity.cachedAt)
        // The id appears twice, so the SET rewrites id with the value it already has and the row
        // keeps its key.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction, so the whole list is inserted together or, if a statement fails,
   * none of it stays; an empty list writes nothing.
   */
  public override suspend fun pigGrade_createMany(grades: List<PigGradeEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPigGradeEntity.insert(_connection, grades)
  }

  /**
   * Same insert-or-replace path as pigGrade_createMany, for a single entity.
   */
  public override suspend fun pigGrade_create(grade: PigGradeEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfPigGradeEntity.insert(_connection, grade)
  }

  /**
   * Writes inside a transaction; no row is created when the id is absent, which is where this
   * differs from pigGrade_create.
   */
  public override suspend fun pigGrade_update(grade: PigGradeEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfPigGradeEntity.handle(_connection, grade)
  }

  /**
   * Read-only and outside a transaction. MAX over an empty table yields NULL, which COALESCE turns
   * into 0. For example, rows with versions 3 and 7 give 7, and no rows give 0.
   */
  public override suspend fun pigGrade_readMaxVersion(): Long = performSuspending(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COALESCE(MAX(version), 0) FROM pig_grades")
    try {
      val _result: Long
      // An aggregate query always returns one row, so the else branch is only a fallback that
      // matches the COALESCE default.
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

  /**
   * Each emission re-runs the full query, and Room emits again whenever `pig_grades` is
   * invalidated by any write, including ones made through this class.
   */
  public override fun pigGrade_readManyFlow(): Flow<List<PigGradeEntity>> = createFlow(__db, false, arrayOf("pig_grades")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pig_grades ORDER BY sort ASC, name ASC")
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * keeps working if
      // the table's column order changes. A missing column throws instead of reading wrong data.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
      val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
      val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cached_at")
      // Stays empty when the table has no rows, so subscribers get an empty list rather than null.
      val _result: MutableList<PigGradeEntity> = mutableListOf()
      // Rows arrive ordered by sort, with name breaking ties. For example, (1,"B"), (1,"A"),
      // (0,"C") come out as C, A, B.
      while (_stmt.step()) {
        val _item: PigGradeEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpSort: Int
        // sort is widened to Long on write and narrowed back with toInt here, so only values
        // within Int range round-trip unchanged.
        _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
        val _tmpRemark: String
        _tmpRemark = _stmt.getText(_columnIndexOfRemark)
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        // Any non-zero stored value reads as true. For example, 2 would come back as enabled.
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
        _item = PigGradeEntity(id = _tmpId,name = _tmpName,sort = _tmpSort,remark = _tmpRemark,enabled = _tmpEnabled,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty,cachedAt = _tmpCachedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * One-shot version of pigGrade_readManyFlow, with the same ordering and row mapping, run once on
   * a read-only connection.
   */
  public override suspend fun pigGrade_readMany(): List<PigGradeEntity> = performSuspending(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pig_grades ORDER BY sort ASC, name ASC")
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
        _item = PigGradeEntity(id = _tmpId,name = _tmpName,sort = _tmpSort,remark = _tmpRemark,enabled = _tmpEnabled,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty,cachedAt = _tmpCachedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits null while no row has this id and a new entity after any later change to the table, even
   * changes to other rows.
   */
  public override fun pigGrade_readFlow(id: Long): Flow<PigGradeEntity?> = createFlow(__db, false, arrayOf("pig_grades")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pig_grades WHERE id = ?")
    try {
      var _argIndex: Int = 1
      // The parameter must be bound before step runs the query; index 1 is the single placeholder
      // in the WHERE clause.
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
      // id is the key used by REPLACE and UPDATE, so at most one row can match, and a single step
      // is enough.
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
        _result = PigGradeEntity(id = _tmpId,name = _tmpName,sort = _tmpSort,remark = _tmpRemark,enabled = _tmpEnabled,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty,cachedAt = _tmpCachedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Suspend, one-shot form of pigGrade_readFlow; returns null when no row has the id.
   */
  public override suspend fun pigGrade_read(id: Long): PigGradeEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pig_grades WHERE id = ?")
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
        _result = PigGradeEntity(id = _tmpId,name = _tmpName,sort = _tmpSort,remark = _tmpRemark,enabled = _tmpEnabled,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty,cachedAt = _tmpCachedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * LIMIT 1 with no ORDER BY means that, if several rows share a name, which one comes back is not
   * fixed by this query. The comparison uses SQLite's default collation, so it is case-sensitive.
   */
  public override suspend fun pigGrade_readByName(name: String): PigGradeEntity? = performSuspending(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM pig_grades WHERE name = ? LIMIT 1")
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
        _result = PigGradeEntity(id = _tmpId,name = _tmpName,sort = _tmpSort,remark = _tmpRemark,enabled = _tmpEnabled,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty,cachedAt = _tmpCachedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * COUNT always yields one row, so 0 comes from the query itself on an empty table; the else
   * branch is only a fallback.
   */
  public override suspend fun pigGrade_count(): Int = performSuspending(__db, true,
      false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM pig_grades")
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // The count is read as a Long and narrowed to Int to match the declared return type.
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

  /**
   * Counterpart of pigGrade_count that re-counts after each change to `pig_grades`.
   */
  public override fun pigGrade_countFlow(): Flow<Int> = createFlow(__db, false, arrayOf("pig_grades")) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM pig_grades")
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

  /**
   * Runs in a write transaction. An id with no row deletes nothing and raises no error, and open
   * Flows re-query after the write.
   */
  public override suspend fun pigGrade_delete(id: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM pig_grades WHERE id = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // step executes the DELETE; it returns no rows, so its result is not needed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row in one statement, leaving the table empty, so the list Flow emits an empty
   * list and the count Flow emits 0.
   */
  public override suspend fun pigGrade_deleteAll(): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM pig_grades")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The empty list tells Room that this DAO uses no type converters; every field maps directly to
   * a Long or text column.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
