/*
 * Implements DriverDao on the `drivers` SQLite table through Room. Writes go through two statement
 * adapters built once in the constructor, or through short SQL statements prepared per call. Reads
 * either run once as suspend calls or become Flows that re-run their query whenever Room reports
 * the `drivers` table as changed. Every write runs via performSuspending on a write connection
 * inside a transaction, while one-shot reads use a read-only connection without one. Each row read
 * finds column positions by name and copies the row into a DriverEntity, turning the 0/1 integers
 * in `enabled` and `isDirty` back into booleans.
 */
package com.alvotro.manager.fleet.db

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
 * Holds the RoomDatabase it was built with and borrows a connection from it for each call, so an
 * instance keeps no open statement or cursor between calls; the database and the two adapters are
 * its only state and never change after construction.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
internal class DriverDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : DriverDao {
  /**
   * Supplies the connection for every query here and owns the invalidation tracking that the Flow
   * methods depend on to re-run.
   */
  private val __db: RoomDatabase

  /**
   * Used by both driver_create and driver_createMany; its SQL lists ten columns and ten
   * placeholders, and bind must fill them in exactly that order.
   */
  private val __insertAdapterOfDriverEntity: EntityInsertAdapter<DriverEntity>

  /**
   * Used only by driver_update; driver_updateStatus writes the table with its own SQL instead of
   * going through this adapter.
   */
  private val __updateAdapterOfDriverEntity: EntityDeleteOrUpdateAdapter<DriverEntity>
  /**
   * Assigns the database before building the adapters; the adapters hold only SQL text and bind
   * logic and receive a connection on each call.
   */
  init {
    this.__db = __db
    // OR ABORT makes a duplicate primary key or other constraint violation fail the statement with
    // an exception instead of replacing or skipping the existing row.
    this.__insertAdapterOfDriverEntity = object : EntityInsertAdapter<DriverEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `drivers` (`id`,`fleetId`,`name`,`phone`,`carNumber`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order in createQuery. Reordering one side
      // without the other would write values into the wrong columns, with no type error between
      // the several Long or String fields.
      protected override fun bind(statement: SQLiteStatement, entity: DriverEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.fleetId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.phone)
        statement.bindText(5, entity.carNumber)
        // SQLite has no boolean type, so enabled is stored as 1 for true and 0 for false; the read
        // paths below reverse this with a non-zero test.
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.updatedAt)
        statement.bindLong(9, entity.version)
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
      }
    }
    // Sets every column, id included, from the entity and finds the row by that same id; when no
    // row has that id, nothing changes and no error is raised.
    this.__updateAdapterOfDriverEntity = object : EntityDeleteOrUpdateAdapter<DriverEntity>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `drivers` SET `id` = ?,`fleetId` = ?,`name` = ?,`phone` = ?,`carNumber` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DriverEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.fleetId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.phone)
        statement.bindText(5, entity.carNumber)
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        statement.bindLong(7, entity.createdAt)
        statement.bindLong(8, entity.updatedAt)
        statement.bindLong(9, entity.version)
        val _tmp_1: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp_1.toLong())
        // The eleventh placeholder is the WHERE key. Because position 1 also writes entity.id, the
        // key column is rewritten with its own value: an entity with id 7 binds 7 at both 1 and
        // 11.
        statement.bindLong(11, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction; a constraint failure propagates as an exception and the row is
   * not stored.
   */
  public override suspend fun driver_create(driver: DriverEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDriverEntity.insert(_connection, driver)
  }

  /**
   * All rows share one transaction. If the third of five drivers collides on its key, the
   * exception leaves the block and the two earlier inserts are rolled back with it.
   */
  public override suspend fun driver_createMany(drivers: List<DriverEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDriverEntity.insert(_connection, drivers)
  }

  /**
   * handle reports how many rows changed, but that count is dropped here, so the caller gets the
   * same Unit whether or not a row with this id existed.
   */
  public override suspend fun driver_update(driver: DriverEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfDriverEntity.handle(_connection, driver)
  }

  /**
   * Returns the highest version in the table, or 0 when it is empty: MAX over no rows is NULL, and
   * COALESCE turns that NULL into 0. Example: versions 3, 9 and 4 give 9.
   */
  public override suspend fun driver_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM drivers"
    // Read-only connection with no transaction; the statement is closed in finally even if reading
    // throws.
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
   * Emits the enabled drivers of one fleet sorted by name. It re-emits the whole list each time
   * the drivers table is invalidated, even when the change touched only another fleet.
   */
  public override fun driver_readManyByFleetIdFlow(fleetId: Long): Flow<List<DriverEntity>> {
    val _sql: String = "SELECT * FROM drivers WHERE fleetId = ? AND enabled = 1 ORDER BY name ASC"
    // The false argument means no transaction. The table array is what Room watches, so a query
    // changed to read another table must list that table here too, or it will not re-run when that
    // table changes.
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding happens inside the block, so every re-run binds the same fleetId captured when
        // the Flow was created.
        _stmt.bindLong(_argIndex, fleetId)
        // Columns are found by name because SELECT * does not fix an order in code; a missing
        // column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        // Each step advances one row; when nothing matches, the emitted list is empty rather than
        // null.
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
          val _tmpEnabled: Boolean
          val _tmp: Int
          // Any non-zero value reads as true, so a stored 2 would also give enabled = true.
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
          // The constructor call is positional, so argument order must follow DriverEntity's
          // parameters; the Long timestamps or the three Strings could be swapped without a
          // compile error.
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as the fleet Flow but across all fleets, still leaving out disabled
   * drivers through enabled = 1.
   */
  public override fun driver_readManyFlow(): Flow<List<DriverEntity>> {
    // ORDER BY name uses SQLite's default binary collation, so uppercase sorts before lowercase:
    // "Zoe" comes before "adam".
    val _sql: String = "SELECT * FROM drivers WHERE enabled = 1 ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike driver_readManyFlow, this keeps disabled drivers and so reflects the full table, sorted
   * by name.
   */
  public override fun driver_readManyIncludeDisabledFlow(): Flow<List<DriverEntity>> {
    val _sql: String = "SELECT * FROM drivers ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot counterpart of driver_readManyIncludeDisabledFlow with the same SQL, so disabled
   * drivers are included. The list reflects the table only at the moment it runs.
   */
  public override suspend fun driver_readMany(): List<DriverEntity> {
    val _sql: String = "SELECT * FROM drivers ORDER BY name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Substring search on name among enabled drivers. The bound text sits between two % wildcards,
   * so query "an" becomes "%an%" and matches both "Ann" and "Dana" under SQLite's LIKE, which
   * ignores ASCII case.
   */
  public override fun driver_searchFlow(query: String): Flow<List<DriverEntity>> {
    // The query is bound as a parameter, so quotes in it cannot alter the SQL, but % and _ inside
    // it still act as wildcards; an empty query yields "%%" and matches every enabled driver with
    // a non-null name.
    val _sql: String = "SELECT * FROM drivers WHERE name LIKE '%' || ? || '%' AND enabled = 1 ORDER BY name ASC"
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and row mapping as driver_searchFlow, run once on a read-only connection instead of
   * being re-run on changes.
   */
  public override suspend fun driver_search(query: String): List<DriverEntity> {
    val _sql: String = "SELECT * FROM drivers WHERE name LIKE '%' || ? || '%' AND enabled = 1 ORDER BY name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<DriverEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DriverEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _item = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row with this id, or null when none exists. Only the first step is read, which
   * matches id being the key that driver_update also uses.
   */
  public override suspend fun driver_read(id: Long): DriverEntity? {
    val _sql: String = "SELECT * FROM drivers WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: DriverEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _result = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
        } else {
          // A missing row maps to null rather than an exception, so callers must handle the null
          // case.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits null while no row has this id and emits again on any drivers change. A deletion
   * therefore shows up as null, and a later insert with the same id brings the entity back.
   */
  public override fun driver_readFlow(id: Long): Flow<DriverEntity?> {
    val _sql: String = "SELECT * FROM drivers WHERE id = ?"
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "carNumber")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: DriverEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpCarNumber: String
          _tmpCarNumber = _stmt.getText(_columnIndexOfCarNumber)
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
          _result = DriverEntity(_tmpId,_tmpFleetId,_tmpName,_tmpPhone,_tmpCarNumber,_tmpEnabled,_tmpCreatedAt,_tmpUpdatedAt,_tmpVersion,_tmpIsDirty)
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
   * Counts every driver in the fleet, disabled ones included, so it can exceed the size of the
   * enabled-only list that driver_readManyByFleetIdFlow emits.
   */
  public override suspend fun driver_countByFleetId(fleetId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM drivers WHERE fleetId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT(*) is read as a 64-bit value and narrowed to Int with toInt.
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
   * Counts all rows, whether enabled or disabled.
   */
  public override suspend fun driver_count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM drivers"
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
   * Re-counts after each invalidation of the drivers table and emits the result, so an update that
   * leaves the row count unchanged still triggers a new query.
   */
  public override fun driver_countFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM drivers"
    return createFlow(__db, false, arrayOf("drivers")) { _connection ->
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
   * Changes only the enabled column. Version, updatedAt and isDirty keep their stored values,
   * unlike driver_update, which rewrites all ten columns. An unknown id matches no row and raises
   * no error.
   */
  public override suspend fun driver_updateStatus(id: Long, enabled: Boolean): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE drivers SET enabled = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: Int = if (enabled) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // Placeholders follow their order in the SQL: 1 is the new enabled value, and 2 is the id in
      // the WHERE clause.
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      // A single step runs the UPDATE; use closes the statement whether or not it throws.
      _stmt.step()
    }
  }

  /**
   * Removes at most one row by its key; an unknown id deletes nothing and raises no error.
   */
  public override suspend fun driver_delete(id: Long): Unit {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM drivers WHERE id = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      }
    }
  }

  /**
   * Empties the table in one transaction. Every open Flow over drivers then re-runs: the list
   * Flows emit empty lists, driver_readFlow emits null and driver_countFlow emits 0.
   */
  public override suspend fun driver_deleteAll(): Unit {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM drivers"
      _connection.prepare(_sql).use { _stmt ->
        _stmt.step()
      }
    }
  }

  public companion object {
    /**
     * Empty because this DAO needs no TypeConverter classes; its only non-native types, the two
     * booleans, are converted inline to and from 0/1.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
