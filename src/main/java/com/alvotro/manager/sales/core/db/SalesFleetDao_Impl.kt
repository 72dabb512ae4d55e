/*
 * Implements the fleet DAO by hand-binding SQLite statements against a RoomDatabase. Each method
 * runs its SQL through performSuspending as a read-only call outside a transaction. It prepares a
 * statement on the supplied connection and binds fleetId, plus startMs for the trends, to 1-based
 * placeholders. It then steps the result, reads columns by position, and closes the statement in
 * finally even when reading throws. Scalar methods read one row and fall back to zero or null if
 * none comes back; list methods collect every row in query order.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The class holds only the database handle and keeps no per-call state, so each method is
 * independent of the others.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION"])
public class SalesFleetDao_Impl(
  private val __db: RoomDatabase,
) : SalesFleetDao {
  public override suspend fun salesOrder_countByFleet(fleetId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM sales_orders WHERE fleet_id = ?"
    // The arguments true, false mark the block as read-only and not wrapped in a transaction. The
    // lambda's last expression becomes the return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are 1-based, and index 1 is the single ? for fleet_id.
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // COUNT is read as a 64-bit value and narrowed to Int to match the interface.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          // An aggregate without GROUP BY returns a row even for an unknown fleet, where COUNT
          // gives 0, so this branch is only a guard.
          _result = 0
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even if binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun salesOrder_sumFreightByFleet(fleetId: Long): Long {
    val _sql: String = "SELECT COALESCE(SUM(freight), 0) FROM sales_orders WHERE fleet_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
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

  public override suspend fun freightPayment_sumByFleet(fleetId: Long): Long {
    // trimMargin strips everything up to each '|', so the text matches the annotation's SQL.
    // Leftover blank lines do not matter to SQLite.
    val _sql: String = """
        |
        |    SELECT COALESCE(SUM(fp.amount), 0) FROM sales_freight_payments fp
        |    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
        |    WHERE so.fleet_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Long
        if (_stmt.step()) {
          // COALESCE in the SQL already turns no payments into 0 before this read.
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

  public override suspend fun salesGrade_avgFreightByFleet(fleetId: Long): Long {
    val _sql: String = """
        |
        |    SELECT CASE WHEN COUNT(*) > 0
        |      THEN AVG(freight) ELSE 0 END
        |    FROM sales_orders WHERE fleet_id = ? AND freight > 0
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Long
        if (_stmt.step()) {
          // Reading AVG's REAL result with getLong truncates toward zero, so 125.5 becomes 125.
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

  public override suspend fun salesGrade_avgFreightGlobal(): Long {
    val _sql: String = """
        |
        |    SELECT CASE WHEN COUNT(*) > 0
        |      THEN AVG(freight) ELSE 0 END
        |    FROM sales_orders WHERE freight > 0
        |    
        """.trimMargin()
    // This query has no placeholders, so nothing is bound before stepping.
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

  public override suspend fun salesGrade_lastTripDateByFleet(fleetId: Long): Long? {
    val _sql: String = "SELECT MAX(dateMs) FROM sales_orders WHERE fleet_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun salesGrade_avgPaymentDaysByFleet(fleetId: Long): Double {
    val _sql: String = """
        |
        |    SELECT COALESCE(AVG((fp.dateMs - so.dateMs) / 86400000.0), -1)
        |    FROM sales_freight_payments fp
        |    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
        |    WHERE so.fleet_id = ? AND fp.dateMs > 0 AND so.dateMs > 0
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: Double
        if (_stmt.step()) {
          // The value comes straight from the SQL, including its -1.0 marker when no payment row
          // qualifies. The 0.0 below applies only when there is no row at all.
          _result = _stmt.getDouble(0)
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun salesOrder_readByFleet(fleetId: Long): List<FleetOrderRow> {
    val _sql: String = """
        |
        |    SELECT so.id, so.dateMs, so.freight,
        |           COALESCE((SELECT SUM(fp.amount) FROM sales_freight_payments fp
        |                     WHERE fp.sales_order_id = so.id), 0) AS freightPaid
        |    FROM sales_orders so
        |    WHERE so.fleet_id = ?
        |    ORDER BY so.dateMs DESC, so.created_at DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        val _result: MutableList<FleetOrderRow> = mutableListOf()
        // This builds one FleetOrderRow per order, already sorted newest first by the SQL. Column
        // positions 0 to 3 must follow the SELECT list.
        while (_stmt.step()) {
          val _item: FleetOrderRow
          val _tmpId: String
          // Order ids are stored as text, so they are read with getText.
          _tmpId = _stmt.getText(0)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(1)
          val _tmpFreight: Long
          _tmpFreight = _stmt.getLong(2)
          val _tmpFreightPaid: Long
          _tmpFreightPaid = _stmt.getLong(3)
          _item = FleetOrderRow(_tmpId,_tmpDateMs,_tmpFreight,_tmpFreightPaid)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun salesOrder_readFreightTrendByFleet(fleetId: Long, startMs: Long):
      List<FleetFreightTrendRow> {
    val _sql: String = """
        |
        |    SELECT (dateMs / 86400000) * 86400000 AS dateMs,
        |           COALESCE(SUM(freight), 0) AS totalFreight, COUNT(*) AS tripCount
        |    FROM sales_orders
        |    WHERE fleet_id = ? AND dateMs >= ?
        |    GROUP BY (dateMs / 86400000) * 86400000
        |    ORDER BY dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        // startMs binds the second placeholder and bounds dateMs from below, inclusive.
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<FleetFreightTrendRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: FleetFreightTrendRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpTotalFreight: Long
          _tmpTotalFreight = _stmt.getLong(1)
          val _tmpTripCount: Int
          // tripCount comes from COUNT as Long and is narrowed to Int for the row type.
          _tmpTripCount = _stmt.getLong(2).toInt()
          _item = FleetFreightTrendRow(_tmpDateMs,_tmpTotalFreight,_tmpTripCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun freightPayment_sumByFleetAndDate(fleetId: Long, startMs: Long):
      List<DateAmountRow> {
    val _sql: String = """
        |
        |    SELECT (so.dateMs / 86400000) * 86400000 AS dateMs,
        |           COALESCE(SUM(fp.amount), 0) AS totalAmount
        |    FROM sales_freight_payments fp
        |    INNER JOIN sales_orders so ON fp.sales_order_id = so.id
        |    WHERE so.fleet_id = ? AND so.dateMs >= ?
        |    GROUP BY (so.dateMs / 86400000) * 86400000
        |    ORDER BY dateMs ASC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fleetId)
        _argIndex = 2
        // Here startMs filters on the order's dateMs, not on the payment date.
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<DateAmountRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: DateAmountRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(1)
          _item = DateAmountRow(_tmpDateMs,_tmpTotalAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are listed because every bound argument and every column read is a Long,
   * Double or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
