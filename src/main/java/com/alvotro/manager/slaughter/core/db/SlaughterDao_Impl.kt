/*
 * Implements SlaughterDao over a Room RoomDatabase and stores slaughter records and their
 * by-product records in the `slaughter_records` and `byproduct_records` tables. Inserts and
 * updates go through three statement adapters built once in init. Deletes and the sync update are
 * single hand-written statements. Every write runs through performSuspending as a write inside a
 * transaction. Each read prepares a SELECT, binds its arguments, maps rows into entities by column
 * name or position, and closes the statement in a finally block; the Flow variants wrap the same
 * queries in createFlow so they re-run when their table changes. The dirty and version columns
 * link several methods: readDirty returns rows whose dirty is 1, markSynced sets dirty back to 0
 * and stores a version, and readMaxVersion reports the highest stored version.
 */
package com.alvotro.manager.slaughter.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "ktlint:standard:max-line-length", "ktlint:standard:no-unused-imports")
public class SlaughterDao_Impl(
  __db: RoomDatabase,
) : SlaughterDao {
  /**
   * The single database every method works through; each call passes it to performSuspending or
   * createFlow to obtain a connection.
   */
  private val __db: RoomDatabase

  /**
   * Shared by slaughterRecord_create and slaughterRecord_createMany; its SQL replaces an existing
   * row on key conflict instead of failing.
   */
  private val __insertAdapterOfSlaughterRecordEntity: EntityInsertAdapter<SlaughterRecordEntity>

  /**
   * Shared by byProductRecord_create and byProductRecord_createMany, with the same
   * replace-on-conflict behaviour.
   */
  private val __insertAdapterOfByProductRecordEntity: EntityInsertAdapter<ByProductRecordEntity>

  /**
   * Used only by slaughterRecord_update; it matches the target row by id.
   */
  private val __updateAdapterOfSlaughterRecordEntity:
      EntityDeleteOrUpdateAdapter<SlaughterRecordEntity>

  /**
   * Adapters are built once per DAO instance and reused by every call; each pairs a SQL string
   * with a bind function whose 1-based indices must follow that string's placeholder order.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfSlaughterRecordEntity =
        object : EntityInsertAdapter<SlaughterRecordEntity>() {
          // INSERT OR REPLACE makes create an upsert: when a row with a conflicting unique key
          // already exists, SQLite deletes it and inserts the new row, so re-creating a record
          // with an existing key overwrites it rather than throwing.
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `slaughter_records` (`id`,`slaughter_plan_id`,`sequence_no`,`carcass_grade_id`,`carcass_grade_name`,`weight`,`photos_json`,`deductions_json`,`version`,`dirty`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

          // Values are bound in the same order as the column list above; reordering either side
          // without the other writes values into the wrong columns without any error.
          protected override fun bind(statement: SQLiteStatement, entity: SlaughterRecordEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.slaughterPlanId)
            // sequenceNo is an Int widened to Long here; the read methods narrow it back with
            // toInt.
            statement.bindLong(3, entity.sequenceNo.toLong())
            statement.bindText(4, entity.carcassGradeId)
            statement.bindText(5, entity.carcassGradeName)
            statement.bindLong(6, entity.weight)
            statement.bindText(7, entity.photosJson)
            statement.bindText(8, entity.deductionsJson)
            statement.bindLong(9, entity.version)
            // dirty is an Int stored as an integer; readDirty selects only rows where it equals 1,
            // so any other non-zero value is never returned as dirty.
            statement.bindLong(10, entity.dirty.toLong())
            statement.bindLong(11, entity.createdAt)
            statement.bindLong(12, entity.updatedAt)
          }
        }
    this.__insertAdapterOfByProductRecordEntity =
        object : EntityInsertAdapter<ByProductRecordEntity>() {
          // Same upsert semantics as the slaughter record insert, applied to by-product rows keyed
          // by their own id.
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `byproduct_records` (`id`,`slaughter_record_id`,`category_id`,`category_name`,`grade`,`quantity`,`weight`,`deductions_json`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)"

          protected override fun bind(statement: SQLiteStatement, entity: ByProductRecordEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.slaughterRecordId)
            statement.bindLong(3, entity.categoryId)
            statement.bindText(4, entity.categoryName)
            statement.bindText(5, entity.grade)
            // quantity is the only fractional column and is bound as a double, while weight is
            // bound as an integer.
            statement.bindDouble(6, entity.quantity)
            statement.bindLong(7, entity.weight)
            statement.bindText(8, entity.deductionsJson)
            statement.bindLong(9, entity.createdAt)
          }
        }
    this.__updateAdapterOfSlaughterRecordEntity =
        object : EntityDeleteOrUpdateAdapter<SlaughterRecordEntity>() {
          // UPDATE OR ABORT undoes just this statement and raises an error on a constraint
          // violation; an entity whose id matches no row updates nothing and does not throw.
          protected override fun createQuery(): String =
              "UPDATE OR ABORT `slaughter_records` SET `id` = ?,`slaughter_plan_id` = ?,`sequence_no` = ?,`carcass_grade_id` = ?,`carcass_grade_name` = ?,`weight` = ?,`photos_json` = ?,`deductions_json` = ?,`version` = ?,`dirty` = ?,`created_at` = ?,`updated_at` = ? WHERE `id` = ?"

          protected override fun bind(statement: SQLiteStatement, entity: SlaughterRecordEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.slaughterPlanId)
            statement.bindLong(3, entity.sequenceNo.toLong())
            statement.bindText(4, entity.carcassGradeId)
            statement.bindText(5, entity.carcassGradeName)
            statement.bindLong(6, entity.weight)
            statement.bindText(7, entity.photosJson)
            statement.bindText(8, entity.deductionsJson)
            statement.bindLong(9, entity.version)
            statement.bindLong(10, entity.dirty.toLong())
            statement.bindLong(11, entity.createdAt)
            statement.bindLong(12, entity.updatedAt)
            // Index 13 feeds the WHERE clause; index 1 sets id to the same value, so the row keeps
            // its key.
            statement.bindText(13, entity.id)
          }
        }
  }

  /**
   * The flags (false, true) run the block as a write inside a transaction; every write method in
   * this class uses the same pair.
   */
  public override suspend fun slaughterRecord_create(record: SlaughterRecordEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSlaughterRecordEntity.insert(_connection, record)
      }

  /**
   * The whole list is inserted inside one transaction, so a failure part-way rolls back the rows
   * this call already wrote; an empty list writes nothing.
   */
  public override suspend fun slaughterRecord_createMany(records: List<SlaughterRecordEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSlaughterRecordEntity.insert(_connection, records)
  }

  public override suspend fun byProductRecord_create(record: ByProductRecordEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfByProductRecordEntity.insert(_connection, record)
      }

  /**
   * Same single-transaction batch behaviour as slaughterRecord_createMany, for by-product rows.
   */
  public override suspend fun byProductRecord_createMany(records: List<ByProductRecordEntity>):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfByProductRecordEntity.insert(_connection, records)
  }

  /**
   * handle returns the affected row count, but it is discarded here, so callers cannot tell
   * whether any row matched.
   */
  public override suspend fun slaughterRecord_update(record: SlaughterRecordEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfSlaughterRecordEntity.handle(_connection, record)
      }

  /**
   * Read methods pass (true, false): a read-only connection and no transaction. Rows are ordered
   * by sequence_no ascending; rows that share a sequence number have no defined relative order.
   */
  public override suspend fun slaughterRecord_readByPlan(planId: String): List<SlaughterRecordEntity>
      = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM slaughter_records WHERE slaughter_plan_id = ? ORDER BY sequence_no ASC"
    // The statement is prepared on the connection supplied for this call and is closed before the
    // block returns.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
      // Column indices are resolved by name once, before stepping, so the column order of SELECT *
      // does not matter; a missing column throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterPlanId: Int = getColumnIndexOrThrow(_stmt, "slaughter_plan_id")
      val _columnIndexOfSequenceNo: Int = getColumnIndexOrThrow(_stmt, "sequence_no")
      val _columnIndexOfCarcassGradeId: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_id")
      val _columnIndexOfCarcassGradeName: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_name")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfPhotosJson: Int = getColumnIndexOrThrow(_stmt, "photos_json")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: MutableList<SlaughterRecordEntity> = mutableListOf()
      // Each step() moves to the next row and returns false after the last one, so an unknown
      // planId yields an empty list, not null.
      while (_stmt.step()) {
        val _item: SlaughterRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterPlanId: String
        _tmpSlaughterPlanId = _stmt.getText(_columnIndexOfSlaughterPlanId)
        val _tmpSequenceNo: Int
        // Stored integers are read as Long and narrowed; a stored value outside Int range would
        // wrap.
        _tmpSequenceNo = _stmt.getLong(_columnIndexOfSequenceNo).toInt()
        val _tmpCarcassGradeId: String
        _tmpCarcassGradeId = _stmt.getText(_columnIndexOfCarcassGradeId)
        val _tmpCarcassGradeName: String
        _tmpCarcassGradeName = _stmt.getText(_columnIndexOfCarcassGradeName)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpPhotosJson: String
        _tmpPhotosJson = _stmt.getText(_columnIndexOfPhotosJson)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpVersion: Long
        _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
        val _tmpDirty: Int
        _tmpDirty = _stmt.getLong(_columnIndexOfDirty).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        // Constructor arguments are positional and must follow SlaughterRecordEntity's parameter
        // order.
        _item = SlaughterRecordEntity(_tmpId, _tmpSlaughterPlanId, _tmpSequenceNo, _tmpCarcassGradeId, _tmpCarcassGradeName, _tmpWeight, _tmpPhotosJson, _tmpDeductionsJson, _tmpVersion, _tmpDirty, _tmpCreatedAt, _tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      // Closing in finally releases the prepared statement even when binding or mapping throws.
      _stmt.close()
    }
  }

  /**
   * createFlow runs this query again and emits a new list whenever slaughter_records is
   * invalidated, including by changes to other plans' rows, so collectors can receive identical
   * consecutive lists.
   */
  public override fun slaughterRecord_readByPlanFlow(planId: String):
      Flow<List<SlaughterRecordEntity>> = createFlow(__db, false, arrayOf("slaughter_records")) {
      _connection ->
    val _sql: String = "SELECT * FROM slaughter_records WHERE slaughter_plan_id = ? ORDER BY sequence_no ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
      // Row mapping is identical to slaughterRecord_readByPlan; a schema change must update both.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterPlanId: Int = getColumnIndexOrThrow(_stmt, "slaughter_plan_id")
      val _columnIndexOfSequenceNo: Int = getColumnIndexOrThrow(_stmt, "sequence_no")
      val _columnIndexOfCarcassGradeId: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_id")
      val _columnIndexOfCarcassGradeName: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_name")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfPhotosJson: Int = getColumnIndexOrThrow(_stmt, "photos_json")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: MutableList<SlaughterRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SlaughterRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterPlanId: String
        _tmpSlaughterPlanId = _stmt.getText(_columnIndexOfSlaughterPlanId)
        val _tmpSequenceNo: Int
        _tmpSequenceNo = _stmt.getLong(_columnIndexOfSequenceNo).toInt()
        val _tmpCarcassGradeId: String
        _tmpCarcassGradeId = _stmt.getText(_columnIndexOfCarcassGradeId)
        val _tmpCarcassGradeName: String
        _tmpCarcassGradeName = _stmt.getText(_columnIndexOfCarcassGradeName)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpPhotosJson: String
        _tmpPhotosJson = _stmt.getText(_columnIndexOfPhotosJson)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpVersion: Long
        _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
        val _tmpDirty: Int
        _tmpDirty = _stmt.getLong(_columnIndexOfDirty).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item = SlaughterRecordEntity(_tmpId, _tmpSlaughterPlanId, _tmpSequenceNo, _tmpCarcassGradeId, _tmpCarcassGradeName, _tmpWeight, _tmpPhotosJson, _tmpDeductionsJson, _tmpVersion, _tmpDirty, _tmpCreatedAt, _tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the record with this id, or null when none exists.
   */
  public override suspend fun slaughterRecord_read(id: String): SlaughterRecordEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM slaughter_records WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterPlanId: Int = getColumnIndexOrThrow(_stmt, "slaughter_plan_id")
      val _columnIndexOfSequenceNo: Int = getColumnIndexOrThrow(_stmt, "sequence_no")
      val _columnIndexOfCarcassGradeId: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_id")
      val _columnIndexOfCarcassGradeName: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_name")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfPhotosJson: Int = getColumnIndexOrThrow(_stmt, "photos_json")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      // Stays null unless the single step() below finds a row; any rows after the first are
      // ignored.
      val _result: SlaughterRecordEntity?
      if (_stmt.step()) {
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterPlanId: String
        _tmpSlaughterPlanId = _stmt.getText(_columnIndexOfSlaughterPlanId)
        val _tmpSequenceNo: Int
        _tmpSequenceNo = _stmt.getLong(_columnIndexOfSequenceNo).toInt()
        val _tmpCarcassGradeId: String
        _tmpCarcassGradeId = _stmt.getText(_columnIndexOfCarcassGradeId)
        val _tmpCarcassGradeName: String
        _tmpCarcassGradeName = _stmt.getText(_columnIndexOfCarcassGradeName)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpPhotosJson: String
        _tmpPhotosJson = _stmt.getText(_columnIndexOfPhotosJson)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpVersion: Long
        _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
        val _tmpDirty: Int
        _tmpDirty = _stmt.getLong(_columnIndexOfDirty).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _result = SlaughterRecordEntity(_tmpId, _tmpSlaughterPlanId, _tmpSequenceNo, _tmpCarcassGradeId, _tmpCarcassGradeName, _tmpWeight, _tmpPhotosJson, _tmpDeductionsJson, _tmpVersion, _tmpDirty, _tmpCreatedAt, _tmpUpdatedAt)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback is defensive only; for example, a plan with
   * 5 records returns 5 and an unknown plan returns 0.
   */
  public override suspend fun slaughterRecord_countByPlan(planId: String): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM slaughter_records WHERE slaughter_plan_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        // Column 0 holds the only result, COUNT(*); it is read as Long and narrowed to Int.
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
   * Emits the count again on every change to slaughter_records, even when this plan's count is
   * unchanged.
   */
  public override fun slaughterRecord_countByPlanFlow(planId: String): Flow<Int> =
      createFlow(__db, false, arrayOf("slaughter_records")) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM slaughter_records WHERE slaughter_plan_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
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
   * COALESCE turns the NULL that MAX returns for an empty table into 0: stored versions 3 and 7
   * give 7, and no rows give 0. Dirty and clean rows both count.
   */
  public override suspend fun slaughterRecord_readMaxVersion(): Long = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM slaughter_records"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Long
      // An aggregate query returns exactly one row, so the 0L branch applies only if step()
      // unexpectedly finds none.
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

  /**
   * Selects rows whose dirty is exactly 1. With no ORDER BY, the result order is unspecified.
   */
  public override suspend fun slaughterRecord_readDirty(): List<SlaughterRecordEntity> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM slaughter_records WHERE dirty = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterPlanId: Int = getColumnIndexOrThrow(_stmt, "slaughter_plan_id")
      val _columnIndexOfSequenceNo: Int = getColumnIndexOrThrow(_stmt, "sequence_no")
      val _columnIndexOfCarcassGradeId: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_id")
      val _columnIndexOfCarcassGradeName: Int = getColumnIndexOrThrow(_stmt, "carcass_grade_name")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfPhotosJson: Int = getColumnIndexOrThrow(_stmt, "photos_json")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
      val _columnIndexOfDirty: Int = getColumnIndexOrThrow(_stmt, "dirty")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _result: MutableList<SlaughterRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: SlaughterRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterPlanId: String
        _tmpSlaughterPlanId = _stmt.getText(_columnIndexOfSlaughterPlanId)
        val _tmpSequenceNo: Int
        _tmpSequenceNo = _stmt.getLong(_columnIndexOfSequenceNo).toInt()
        val _tmpCarcassGradeId: String
        _tmpCarcassGradeId = _stmt.getText(_columnIndexOfCarcassGradeId)
        val _tmpCarcassGradeName: String
        _tmpCarcassGradeName = _stmt.getText(_columnIndexOfCarcassGradeName)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpPhotosJson: String
        _tmpPhotosJson = _stmt.getText(_columnIndexOfPhotosJson)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpVersion: Long
        _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
        val _tmpDirty: Int
        _tmpDirty = _stmt.getLong(_columnIndexOfDirty).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        _item = SlaughterRecordEntity(_tmpId, _tmpSlaughterPlanId, _tmpSequenceNo, _tmpCarcassGradeId, _tmpCarcassGradeName, _tmpWeight, _tmpPhotosJson, _tmpDeductionsJson, _tmpVersion, _tmpDirty, _tmpCreatedAt, _tmpUpdatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * The SQL is built on every call because the number of ? placeholders must equal planIds.size.
   * It is assembled before performSuspending runs and bound inside it in list order.
   */
  public override suspend fun slaughterRecord_gradeCountByPlans(planIds: List<String>):
      List<GradeCount> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("\n")
    // The aliases mirror GradeCount's fields, but rows are read by position 0, 1 and 2 below, so
    // the order of the SELECT columns is what matters.
    _stringBuilder.append("    SELECT slaughter_plan_id AS slaughterPlanId,\n")
    _stringBuilder.append("           carcass_grade_name AS carcassGradeName,\n")
    _stringBuilder.append("           COUNT(*) AS count\n")
    _stringBuilder.append("    FROM slaughter_records\n")
    _stringBuilder.append("    WHERE slaughter_plan_id IN (")
    val _inputSize: Int = planIds.size
    // Appends one comma-separated ? per plan id; for example, three ids yield ?,?,?.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Records with an empty grade name are left out of every count.
    _stringBuilder.append(") AND carcass_grade_name != ''")
    _stringBuilder.append("\n")
    // Grouping gives one row per plan and grade. Plan A with grades X, X and Y yields (A, X, 2)
    // and (A, Y, 1), and a plan with no graded records produces no row at all.
    _stringBuilder.append("    GROUP BY slaughter_plan_id, carcass_grade_name")
    _stringBuilder.append("\n")
    _stringBuilder.append("    ")
    val _sql: String = _stringBuilder.toString()
    // Runs read-only and outside a transaction, like the other read methods.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each id gets its own placeholder. A repeated id does not double any count, because IN
        // only tests membership.
        for (_item in planIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _result: MutableList<GradeCount> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: GradeCount
          val _tmpSlaughterPlanId: String
          _tmpSlaughterPlanId = _stmt.getText(0)
          val _tmpCarcassGradeName: String
          _tmpCarcassGradeName = _stmt.getText(1)
          val _tmpCount: Int
          // COUNT is read as Long and narrowed to Int to fit GradeCount.
          _tmpCount = _stmt.getLong(2).toInt()
          _item_1 = GradeCount(_tmpSlaughterPlanId, _tmpCarcassGradeName, _tmpCount)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the by-products of one slaughter record, oldest first by created_at; ties have no
   * defined order.
   */
  public override suspend fun byProductRecord_readByRecord(recordId: String):
      List<ByProductRecordEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM byproduct_records WHERE slaughter_record_id = ? ORDER BY created_at ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, recordId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterRecordId: Int = getColumnIndexOrThrow(_stmt, "slaughter_record_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<ByProductRecordEntity> = mutableListOf()
      // A record with no by-products yields an empty list.
      while (_stmt.step()) {
        val _item: ByProductRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterRecordId: String
        _tmpSlaughterRecordId = _stmt.getText(_columnIndexOfSlaughterRecordId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpGrade: String
        _tmpGrade = _stmt.getText(_columnIndexOfGrade)
        val _tmpQuantity: Double
        // quantity is read as a double, matching how the insert adapter binds it.
        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = ByProductRecordEntity(_tmpId, _tmpSlaughterRecordId, _tmpCategoryId, _tmpCategoryName, _tmpGrade, _tmpQuantity, _tmpWeight, _tmpDeductionsJson, _tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Emits again on any change to byproduct_records; its mapping is identical to
   * byProductRecord_readByRecord and must stay in step with it.
   */
  public override fun byProductRecord_readByRecordFlow(recordId: String):
      Flow<List<ByProductRecordEntity>> = createFlow(__db, false, arrayOf("byproduct_records")) {
      _connection ->
    val _sql: String = "SELECT * FROM byproduct_records WHERE slaughter_record_id = ? ORDER BY created_at ASC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, recordId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSlaughterRecordId: Int = getColumnIndexOrThrow(_stmt, "slaughter_record_id")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "category_name")
      val _columnIndexOfGrade: Int = getColumnIndexOrThrow(_stmt, "grade")
      val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
      val _columnIndexOfWeight: Int = getColumnIndexOrThrow(_stmt, "weight")
      val _columnIndexOfDeductionsJson: Int = getColumnIndexOrThrow(_stmt, "deductions_json")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "created_at")
      val _result: MutableList<ByProductRecordEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ByProductRecordEntity
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSlaughterRecordId: String
        _tmpSlaughterRecordId = _stmt.getText(_columnIndexOfSlaughterRecordId)
        val _tmpCategoryId: Long
        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
        val _tmpCategoryName: String
        _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
        val _tmpGrade: String
        _tmpGrade = _stmt.getText(_columnIndexOfGrade)
        val _tmpQuantity: Double
        _tmpQuantity = _stmt.getDouble(_columnIndexOfQuantity)
        val _tmpWeight: Long
        _tmpWeight = _stmt.getLong(_columnIndexOfWeight)
        val _tmpDeductionsJson: String
        _tmpDeductionsJson = _stmt.getText(_columnIndexOfDeductionsJson)
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        _item = ByProductRecordEntity(_tmpId, _tmpSlaughterRecordId, _tmpCategoryId, _tmpCategoryName, _tmpGrade, _tmpQuantity, _tmpWeight, _tmpDeductionsJson, _tmpCreatedAt)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * One step() executes the DELETE. An unknown id deletes nothing and raises no error, and the
   * number of deleted rows is not reported.
   */
  public override suspend fun slaughterRecord_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM slaughter_records WHERE id = ?"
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
   * Deletes every record of the plan in one statement. The statement touches only
   * slaughter_records and issues no delete against byproduct_records.
   */
  public override suspend fun slaughterRecord_deleteByPlan(planId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM slaughter_records WHERE slaughter_plan_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, planId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the dirty flag and stores the given version for one record, so readDirty stops
   * returning it and readMaxVersion can reflect the new version. An unknown id changes nothing.
   */
  public override suspend fun slaughterRecord_markSynced(id: String, version: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE slaughter_records SET dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // version fills the first ? (in SET) and id the second (in WHERE), matching the placeholder
      // order in the SQL.
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all by-product rows of the given slaughter record in a single statement; a record with
   * none is a no-op.
   */
  public override suspend fun byProductRecord_deleteByRecord(recordId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM byproduct_records WHERE slaughter_record_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, recordId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes one by-product row by its id; an unknown id deletes nothing.
   */
  public override suspend fun byProductRecord_delete(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM byproduct_records WHERE id = ?"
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
   * Reports that this DAO needs no type converter classes, because every column is bound and read
   * directly as text, integer or double.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
