/*
 * Maps VehicleEntity objects to rows of the vehicles table and back for the VehicleDao interface,
 * and every statement uses the RoomDatabase passed to the constructor. Inserts and full-row
 * updates go through two adapters built once in init, while status changes, deletes, counts and
 * searches prepare their own SQL. One-shot reads run through performSuspending as read-only calls
 * outside a transaction, and writes run read-write inside one. The Flow variants use createFlow on
 * the vehicles table, so they query again after any write to it. Every row read looks up the nine
 * columns by name, turns the enabled and isDirty integers into Booleans, builds a VehicleEntity
 * and closes the statement in a finally block.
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
 * Implements VehicleDao over the vehicles table of the v35 schema (the licence number is
 * the plateNumber column).
 */
public class VehicleDao_AppDatabase_1_Impl(
  __db: RoomDatabase,
) : VehicleDao {
  /**
   * Every query, write and flow in this class runs against this database.
   */
  private val __db: RoomDatabase

  /**
   * Reused by vehicle_create and vehicle_createMany. A connection is supplied on each call, so the
   * adapter keeps only the SQL and the bindings.
   */
  private val __insertAdapterOfVehicleEntity: EntityInsertAdapter<VehicleEntity>

  /**
   * Reused by vehicle_update to rewrite every column of the row whose id matches the entity.
   */
  private val __updateAdapterOfVehicleEntity: EntityDeleteOrUpdateAdapter<VehicleEntity>

  /**
   * Both adapters are created once per DAO instance and shared by all later write calls.
   */
  init {
    this.__db = __db
    // Bind positions 1 to 9 follow the column list of the INSERT. A column added to the table must
    // be added to both the SQL and bind, in the same place.
    this.__insertAdapterOfVehicleEntity = object : EntityInsertAdapter<VehicleEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `vehicles` (`id`,`fleetId`,`plateNumber`,`model`,`enabled`,`createdAt`,`updatedAt`,`version`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?)"

      // fleetId is bound as a plain Long. The adapter does not check whether that fleet exists;
      // that is left to the database.
      protected override fun bind(statement: SQLiteStatement, entity: VehicleEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.fleetId)
        statement.bindText(3, entity.plateNumber)
        statement.bindText(4, entity.model)
        // enabled and isDirty are encoded as 1 or 0 because the columns store integers. Readers
        // treat any nonzero value as true.
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        statement.bindLong(8, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(9, _tmp_1)
      }
    }
    // Shares the insert's nine bindings and adds a tenth for the WHERE clause.
    this.__updateAdapterOfVehicleEntity = object : EntityDeleteOrUpdateAdapter<VehicleEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `vehicles` SET `id` = ?,`fleetId` = ?,`plateNumber` = ?,`model` = ?,`enabled` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ?,`isDirty` = ? WHERE `id` = ?"

      // Positions 1 to 9 must stay aligned with the SET list and position 10 with the WHERE
      // clause. Shifting one binding would write a value into the wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: VehicleEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.fleetId)
        statement.bindText(3, entity.plateNumber)
        statement.bindText(4, entity.model)
        val _tmp: Long = if (entity.enabled) 1L else 0L
        statement.bindLong(5, _tmp)
        statement.bindLong(6, entity.createdAt)
        statement.bindLong(7, entity.updatedAt)
        statement.bindLong(8, entity.version)
        val _tmp_1: Long = if (entity.isDirty) 1L else 0L
        statement.bindLong(9, _tmp_1)
        // The tenth placeholder matches the row by id. SET id also receives entity.id, so the key
        // stays the same. An entity whose id has no row updates nothing and raises no error.
        statement.bindLong(10, entity.id)
      }
    }
  }

  /**
   * Emits the enabled vehicles of all fleets, sorted by plateNumber. It emits again after each
   * write to the vehicles table.
   */
  public override fun vehicle_readManyFlow(): Flow<List<VehicleEntity>> {
    // Comparing with 1 works because every writer in this class stores enabled as exactly 1 or 0.
    val _sql: String = "SELECT * FROM vehicles WHERE enabled = 1 ORDER BY plateNumber"
    // The false argument runs each query outside a transaction. Only writes to the vehicles table,
    // the one table in the array, make it run again.
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Looking columns up by name keeps the mapping correct whatever order SELECT * produces. A
        // missing column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        // One iteration per row, so an empty table yields an empty list rather than null.
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
          val _tmpEnabled: Boolean
          // Any nonzero value reads as true, so a stored 2 would come back as enabled.
          _tmpEnabled = _stmt.getLong(_columnIndexOfEnabled).toInt() != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          _tmpIsDirty = _stmt.getLong(_columnIndexOfIsDirty).toInt() != 0
          // The entity is built only after all nine columns of the current row are read, before
          // the next step() moves on.
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        // The list is the value of the lambda and so the value the flow emits for this run.
        _result
      } finally {
        // Closing in finally releases the statement even when a lookup or a read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Works like vehicle_readManyFlow but keeps disabled vehicles, still ordered by plateNumber.
   */
  public override fun vehicle_readManyIncludeDisabledFlow(): Flow<List<VehicleEntity>> {
    val _sql: String = "SELECT * FROM vehicles ORDER BY plateNumber"
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every vehicle of one fleet, enabled or disabled, ordered by plateNumber. A fleetId with
   * no vehicles emits an empty list.
   */
  public override fun vehicle_readManyByFleetIdFlow(fleetId: Long): Flow<List<VehicleEntity>> {
    // There is no enabled filter here, unlike vehicle_readManyFlow, so a disabled vehicle still
    // shows under its fleet.
    val _sql: String = "SELECT * FROM vehicles WHERE fleetId = ? ORDER BY plateNumber"
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The fleet id is bound to the only placeholder before any row is stepped, so each new run
        // filters by the same fleet.
        _stmt.bindLong(_argIndex, fleetId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read of every vehicle. There is no ORDER BY, so the order of rows is not fixed.
   */
  public override suspend fun vehicle_readMany(): List<VehicleEntity> {
    val _sql: String = "SELECT * FROM vehicles"
    // The arguments mark the call as read-only and outside a transaction. The write methods pass
    // the opposite pair.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the vehicle with the given id, or null when no row matches. Only the first row is
   * read.
   */
  public override suspend fun vehicle_read(id: Long): VehicleEntity? {
    val _sql: String = "SELECT * FROM vehicles WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        // Assigned in exactly one branch of the step() check below: it holds an entity when a row
        // came back and null otherwise.
        val _result: VehicleEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _result = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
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
   * Flow form of vehicle_read. It emits null while the id is absent and the entity once present,
   * and emits again after each write to vehicles.
   */
  public override fun vehicle_readFlow(id: Long): Flow<VehicleEntity?> {
    val _sql: String = "SELECT * FROM vehicles WHERE id = ?"
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: VehicleEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _result = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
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
   * Substring search over plateNumber with no ORDER BY and no enabled filter, so disabled vehicles
   * are included.
   */
  public override suspend fun vehicle_search(query: String): List<VehicleEntity> {
    // The query sits between two % wildcards, so 'AB' matches 'XAB12' and 'AB3', and an empty
    // query matches every row with a non-null plate. A % or _ inside the query also acts as a
    // wildcard, since there is no ESCAPE clause. SQLite LIKE ignores case for ASCII letters by
    // default.
    val _sql: String = "SELECT * FROM vehicles WHERE plateNumber LIKE '%' || ? || '%'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query is bound as text rather than spliced into the SQL string, so quotes in it
        // cannot change the statement.
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow form of vehicle_search with the same matching rules. It runs again after each write to
   * vehicles, always with the same query string.
   */
  public override fun vehicle_searchFlow(query: String): Flow<List<VehicleEntity>> {
    val _sql: String = "SELECT * FROM vehicles WHERE plateNumber LIKE '%' || ? || '%'"
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The search text is bound once, at flow creation, and every later run reuses it.
        _stmt.bindText(_argIndex, query)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFleetId: Int = getColumnIndexOrThrow(_stmt, "fleetId")
        val _columnIndexOfPlateNumber: Int = getColumnIndexOrThrow(_stmt, "plateNumber")
        val _columnIndexOfModel: Int = getColumnIndexOrThrow(_stmt, "model")
        val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
        val _result: MutableList<VehicleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: VehicleEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpFleetId: Long
          _tmpFleetId = _stmt.getLong(_columnIndexOfFleetId)
          val _tmpPlateNumber: String
          _tmpPlateNumber = _stmt.getText(_columnIndexOfPlateNumber)
          val _tmpModel: String
          _tmpModel = _stmt.getText(_columnIndexOfModel)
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
          _item = VehicleEntity(id = _tmpId,fleetId = _tmpFleetId,plateNumber = _tmpPlateNumber,model = _tmpModel,enabled = _tmpEnabled,createdAt = _tmpCreatedAt,updatedAt = _tmpUpdatedAt,version = _tmpVersion,isDirty = _tmpIsDirty)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts all vehicles across every fleet, disabled ones included.
   */
  public override suspend fun vehicle_count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM vehicles"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) returns exactly one row even on an empty table, so the 0 fallback in the else
        // branch is reached only if no row comes back. The Long result is narrowed to Int.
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
   * Emits the total vehicle count and emits again after each write to vehicles.
   */
  public override fun vehicle_countFlow(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM vehicles"
    return createFlow(__db, false, arrayOf("vehicles")) { _connection ->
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
   * Counts the vehicles of one fleet, disabled ones included. An unknown fleetId gives 0.
   */
  public override suspend fun vehicle_countByFleetId(fleetId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM vehicles WHERE fleetId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The single placeholder takes the fleet id at index 1.
        _stmt.bindLong(_argIndex, fleetId)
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
   * OR ABORT: an existing id or plateNumber (unique index) throws, and fleetId must
   * name a stored fleet (foreign key).
   */
  public override suspend fun vehicle_create(vehicle: VehicleEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfVehicleEntity.insert(_connection, vehicle)
  }

  /**
   * The whole list is inserted in one transaction. If any vehicle aborts, the exception leaves the
   * transaction and none of the list is kept.
   */
  public override suspend fun vehicle_createMany(vehicles: List<VehicleEntity>): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfVehicleEntity.insert(_connection, vehicles)
  }

  /**
   * Rewrites every column from the entity, including version and isDirty as the caller set them,
   * and can move the vehicle to another fleetId. Unlike vehicle_updateStatus, it does not raise
   * the version.
   */
  public override suspend fun vehicle_update(vehicle: VehicleEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfVehicleEntity.handle(_connection, vehicle)
  }

  /**
   * Changes only enabled and marks the row for sync. Plate, model, fleet and timestamps stay as
   * they are.
   */
  public override suspend fun vehicle_updateStatus(id: Long, enabled: Boolean): Unit {
    // version is raised from the stored value, so a row at version 3 becomes 4 whatever any cached
    // entity holds. isDirty is set to 1, and an unknown id updates no row.
    val _sql: String = "UPDATE vehicles SET enabled = ?, version = version + 1, isDirty = 1 WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Boolean is sent as 1 or 0, the same encoding the adapters use.
        val _tmpEnabled: Int = if (enabled) 1 else 0
        _stmt.bindLong(_argIndex, _tmpEnabled.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, id)
        // One step() runs the UPDATE; there are no rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no row deletes nothing and raises no error.
   */
  public override suspend fun vehicle_delete(id: Long): Unit {
    val _sql: String = "DELETE FROM vehicles WHERE id = ?"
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
   * Removes every vehicle of every fleet in one statement, inside a transaction.
   */
  public override suspend fun vehicle_deleteAll(): Unit {
    val _sql: String = "DELETE FROM vehicles"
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
  public override suspend fun vehicle_readMaxVersion(): Long {
    // The result is one row with one column, read at index 0 as a full Long with no narrowing.
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM vehicles"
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
     * Returns an empty list because all nine columns map to Long, String or Boolean, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
