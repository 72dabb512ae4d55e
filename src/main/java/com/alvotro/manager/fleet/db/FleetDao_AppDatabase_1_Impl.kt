/*
 * Maps FleetEntity objects to rows of the fleets table and back for the FleetDao interface, and
 * every read and write goes through the RoomDatabase passed to the constructor. Inserts and
 * full-row updates use two statement adapters built once in init, while status changes, deletes
 * and counts prepare their own SQL. One-shot reads run through performSuspending as read-only
 * calls outside a transaction, and writes run read-write inside one. The Flow variants use
 * createFlow on the fleets table, so they query again after any write to it. Every query prepares
 * a statement, looks up columns by name, steps rows into entities and closes the statement in a
 * finally block.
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
 * Implements FleetDao over the fleets table of the v35 schema.
 */
public class FleetDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : FleetDao {
  /**
   * Every query, write and flow in this class runs against this database.
   */
  private val __db: RoomDatabase

  /**
   * Reused by fleet_create and fleet_createMany. A connection is passed in on each call, so the
   * adapter keeps only the SQL and the binding logic.
   */
  private val __insertAdapterOfFleetEntity: EntityInsertAdapter<FleetEntity>

  /**
   * Reused by fleet_update. Its SQL matches the row by id and rewrites every column of that row.
   */
  private val __updateAdapterOfFleetEntity: EntityDeleteOrUpdateAdapter<FleetEntity>

  /**
   * Both adapters are created once per DAO instance and shared by all later write calls.
   */
  init {
    this.__db = __db
    // Placeholders are bound by 1-based position in the order of the INSERT column list. Adding or
    // reordering a column means changing the SQL and bind together, in the same place.
    this.__insertAdapterOfFleetEntity = object : EntityInsertAdapter<FleetEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `fleets` (`id`,`name`,`manager`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (?,?,?,?,?,?,?,?)"

      // Eight bindings fill the eight placeholders. Boolean fields are converted before binding,
      // and the other fields are bound directly as Long or text.
      protected override fun bind(statement: SQLiteStatement, entity: FleetEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.manager)
        // SQLite has no boolean storage class, so enabled is stored as 1 or 0. Readers turn any
        // nonzero value back into true.
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(4, _tmp)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
      }
    }
    // Uses the same eight SET bindings as the insert adapter, plus a ninth for the WHERE clause.
    this.__updateAdapterOfFleetEntity = object : EntityDeleteOrUpdateAdapter<FleetEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `fleets` SET `id` = ?,`name` = ?,`manager` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FleetEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.manager)
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(4, _tmp)
        statement.bindLong(5, entity.createdAt)
        statement.bindLong(6, entity.updatedAt)
        statement.bindLong(7, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(8, _tmp_1)
        // The ninth placeholder is the WHERE id. SET id also receives entity.id, so the key stays
        // the same. An entity whose id has no matching row updates nothing and raises no error.
        statement.bindLong(9, entity.id)
      }
    }
  }

  /**
   * Emits the enabled fleets sorted by name. It emits again after each write to fleets, because
   * createFlow watches the table named in the array.
   */
  public override fun fleet_readManyFlow(): Flow<List<FleetEntity>> {
    // The test enabled = 1 works because the adapters and fleet_updateStatus always write this
    // column as exactly 1 or 0.
    val _sql: String = "SELECT * FROM fleets WHERE enabled = 1 ORDER BY name"
    // The false argument runs each query outside a transaction. Only writes to the fleets table
    // make it run again.
    return createFlow(__db, false, arrayOf("fleets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name, so the order in which SELECT * returns them does not
        // matter. A missing column throws rather than reading the wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfManager: Int = getColumnIndexOrThrow(_stmt, "manager")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<FleetEntity> = mutableListOf()
        // step() returns true once per row and false after the last one. An empty table therefore
        // yields an empty list, not null.
        while (_stmt.step()) {
          val _item: FleetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpManager: String
          _tmpManager = _stmt.getText(_columnIndexOfManager)
          val _tmpEnabled: Boolean
          // Any nonzero stored value becomes true, so a stored 2 would read as enabled.
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          // The entity is built only after all eight columns of the current row are read, before
          // the next step() moves on.
          _item = FleetEntity(id = _tmpId,name = _tmpName,manager = _tmpManager,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        // The list is the value of the lambda, and so it is what the flow emits for this run.
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or a read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Works like fleet_readManyFlow but has no enabled filter, so disabled fleets are included,
   * still ordered by name.
   */
  public override fun fleet_readManyIncludeDisabledFlow(): Flow<List<FleetEntity>> {
    val _sql: String = "SELECT * FROM fleets ORDER BY name"
    return createFlow(__db, false, arrayOf("fleets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfManager: Int = getColumnIndexOrThrow(_stmt, "manager")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<FleetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FleetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpManager: String
          _tmpManager = _stmt.getText(_columnIndexOfManager)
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
          _item = FleetEntity(id = _tmpId,name = _tmpName,manager = _tmpManager,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every fleet, enabled or not. There is no ORDER BY, so callers cannot rely on
   * the order of rows.
   */
  public override suspend fun fleet_readMany(): List<FleetEntity> {
    val _sql: String = "SELECT * FROM fleets"
    // The arguments mark the call as read-only and outside a transaction. The write methods below
    // pass the opposite pair.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfManager: Int = getColumnIndexOrThrow(_stmt, "manager")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<FleetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FleetEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpManager: String
          _tmpManager = _stmt.getText(_columnIndexOfManager)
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
          _item = FleetEntity(id = _tmpId,name = _tmpName,manager = _tmpManager,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the fleet with the given id, or null when no row matches.
   */
  public override suspend fun fleet_read(id: Long): FleetEntity? {
    val _sql: String = "SELECT * FROM fleets WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is bound to the single placeholder at index 1 before the statement is stepped.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfManager: Int = getColumnIndexOrThrow(_stmt, "manager")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // Only the first row is read: a single step() decides between an entity and null.
        val _result: FleetEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpManager: String
          _tmpManager = _stmt.getText(_columnIndexOfManager)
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
          _result = FleetEntity(id = _tmpId,name = _tmpName,manager = _tmpManager,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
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
   * Flow form of fleet_read. It emits null while no fleet has this id and emits the entity once a
   * write creates one. It emits again after later writes to fleets.
   */
  public override fun fleet_readFlow(id: Long): Flow<FleetEntity?> {
    val _sql: String = "SELECT * FROM fleets WHERE id = ?"
    return createFlow(__db, false, arrayOf("fleets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfManager: Int = getColumnIndexOrThrow(_stmt, "manager")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: FleetEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpManager: String
          _tmpManager = _stmt.getText(_columnIndexOfManager)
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
          _result = FleetEntity(id = _tmpId,name = _tmpName,manager = _tmpManager,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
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
   * Counts all fleets, disabled ones included.
   */
  public override suspend fun fleet_count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM fleets"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) yields one row even for an empty table, so this branch is normally taken. The
        // else branch returns 0 only if no row comes back.
        if (_stmt.step()) {
          // The 64-bit count is narrowed to Int.
          _result = _stmt.getLong(0).toInt()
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
   * Emits the total fleet count and emits again after each write to fleets.
   */
  public override fun fleet_countFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM fleets"
    return createFlow(__db, false, arrayOf("fleets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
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
   * OR ABORT: inserting an existing id throws.
   */
  public override suspend fun fleet_create(fleet: FleetEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfFleetEntity.insert(_connection, fleet)
  }

  /**
   * The whole list is inserted inside one transaction. If any fleet aborts on an existing id, the
   * exception leaves the transaction and none of the list is kept.
   */
  public override suspend fun fleet_createMany(fleets: List<FleetEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfFleetEntity.insert(_connection, fleets)
  }

  /**
   * Writes every column of the entity, including version and isDirty exactly as the caller set
   * them. Unlike fleet_updateStatus, it does not raise the version.
   */
  public override suspend fun fleet_update(fleet: FleetEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfFleetEntity.handle(_connection, fleet)
  }

  /**
   * Changes only enabled and marks the row for sync. Name, manager and timestamps stay as they
   * are.
   */
  public override suspend fun fleet_updateStatus(id: Long, enabled: Boolean): Unit {
    // version is raised in SQL from the stored value, so a row at version 7 becomes 8 whatever any
    // in-memory copy holds. isDirty is forced to 1, and an unknown id changes no row.
    val _sql: String = "UPDATE fleets SET enabled = ?, version = version + 1, isDirty = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Boolean is sent as 1 or 0, the same encoding the adapters use.
        val _tmpEnabled: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmpEnabled.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // A single step() runs the UPDATE; there are no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Drivers and vehicles of this fleet go with it (ON DELETE CASCADE).
   */
  public override suspend fun fleet_delete(id: Long): Unit {
    // An id with no matching row deletes nothing and does not throw.
    val _sql: String = "DELETE FROM fleets WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every fleet row in one statement, inside a transaction.
   */
  public override suspend fun fleet_deleteAll(): Unit {
    val _sql: String = "DELETE FROM fleets"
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
   * COALESCE turns the NULL MAX of an empty table into 0, so the first sync starts from version 0.
   */
  public override suspend fun fleet_readMaxVersion(): Long {
    // The result is one row with one column, read at index 0 as a full Long with no narrowing.
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM fleets"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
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
   * Companion holding the one static query on this DAO class.
   */
  public companion object {
    /**
     * Returns an empty list because every column maps to Long, String or Boolean, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
