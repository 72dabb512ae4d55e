/*
 * Answers per-salesman questions about sales, payments, commission and trends by running fixed
 * SQLite queries against sales_orders and its child tables. Each method takes the same path. It
 * binds the salesman id and/or a start time, steps the prepared statement, and copies columns into
 * either a scalar or a list of row objects. Order totals use one expression everywhere: head_count
 * × gross_weight × unit_price / 1000, summed over line items reached through
 * sales_customer_details. The count, sums, order lists and per-salesman totals therefore all price
 * line items the same way. Beyond the database handle, no state is kept between calls, and no call
 * depends on another having run first.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements SalesSalesmanDao over the given RoomDatabase. Every query runs through
 * performSuspending with a read-only connection and no transaction. Callers must not assume that
 * several of these reads are taken together as one consistent snapshot.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class SalesSalesmanDao_Impl(
  private val __db: RoomDatabase,
) : SalesSalesmanDao {
  /**
   * COUNT(*) returns one row even when nothing matches, so a salesman with no orders gets 0.
   */
  override suspend fun salesOrder_countBySalesman(salesmanId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM sales_orders WHERE salesman_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when binding, stepping or reading a
      // column throws.
      try {
        var _argIndex: Int = 1
        // Parameter indexes start at 1, while the column reads below start at 0.
        _stmt.bindLong(_argIndex, salesmanId)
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
   * Sums head_count × gross_weight × unit_price / 1000 over every line item of every order of this
   * salesman. If all three columns hold integers, SQLite divides in integer arithmetic per line
   * item before summing: 2 × 1500 × 3 = 9000 gives 9, and 2 × 1 × 400 = 800 gives 0. COALESCE
   * turns the NULL of an empty sum into 0.
   */
  override suspend fun salesOrder_sumTotalPriceBySalesman(salesmanId: Long): Long {
    val _sql: String =
        """
        |
        |    SELECT COALESCE(SUM(
        |      li.head_count * li.gross_weight * li.unit_price / 1000
        |    ), 0)
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.salesman_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // getLong reads the sum as a 64-bit integer, so a REAL result would lose its fraction.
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
   * Sums every payment recorded against this salesman's orders. The inner join keeps only payments
   * whose order row exists, and the result is 0 when there are none.
   */
  override suspend fun salesOrder_sumPaidAmountBySalesman(salesmanId: Long): Long {
    val _sql: String =
        """
        |
        |    SELECT COALESCE(SUM(sp.amount), 0) FROM sales_payments sp
        |    INNER JOIN sales_orders so ON sp.sales_order_id = so.id
        |    WHERE so.salesman_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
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
   * Lists every order of the salesman with a customer name, the order total and the amount paid.
   * Each comes from its own correlated subquery per order, so the line-item sum and the payment
   * sum cannot multiply each other as they would in one joined aggregate. An order without
   * customer details gets '' and total 0; an order without payments gets 0 paid. Results are
   * newest dateMs first, with created_at breaking ties.
   */
  override suspend fun salesOrder_readBySalesman(salesmanId: Long): List<SalesmanOrderRow> {
    val _sql: String =
        """
        |
        |    SELECT so.id, so.dateMs, so.status,
        |           COALESCE(
        |             (SELECT cd.customer_name FROM sales_customer_details cd
        |              WHERE cd.sales_order_id = so.id LIMIT 1), ''
        |           ) AS customerName,
        |           COALESCE(
        |             (SELECT SUM(li.head_count * li.gross_weight * li.unit_price / 1000)
        |              FROM sales_line_items li
        |              INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |              WHERE cd.sales_order_id = so.id), 0
        |           ) AS totalPrice,
        |           COALESCE(
        |             (SELECT SUM(sp.amount) FROM sales_payments sp
        |              WHERE sp.sales_order_id = so.id), 0
        |           ) AS paidAmount
        |    FROM sales_orders so
        |    WHERE so.salesman_id = ?
        |    ORDER BY so.dateMs DESC, so.created_at DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        val _result: MutableList<SalesmanOrderRow> = mutableListOf()
        // Builds one SalesmanOrderRow per result row. The loop stops when step() returns false, so
        // a salesman without orders yields an empty list.
        while (_stmt.step()) {
          val _item: SalesmanOrderRow
          val _tmpId: String
          // Columns are read by position, so these indexes must follow the SELECT order: id,
          // dateMs, status, customerName, totalPrice, paidAmount.
          _tmpId = _stmt.getText(0)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(1)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(2)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(3)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(4)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(5)
          _item = SalesmanOrderRow(_tmpId,_tmpDateMs,_tmpStatus,_tmpCustomerName,_tmpTotalPrice,_tmpPaidAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Computes the same per-order figures as salesOrder_readBySalesman, wrapped in an outer SELECT
   * so the totalPrice and paidAmount aliases can be filtered. Only orders whose total is strictly
   * above the paid amount remain: total 500 with 500 paid is dropped, and total 500 with 200 paid
   * is kept. An order without line items has total 0, so it is dropped whenever its paid sum is 0
   * or more. Ordering uses dateMs only.
   */
  override suspend fun salesOrder_readPendingBySalesman(salesmanId: Long): List<SalesmanOrderRow> {
    val _sql: String =
        """
        |
        |    SELECT * FROM (
        |      SELECT so.id, so.dateMs, so.status,
        |             COALESCE(
        |               (SELECT cd.customer_name FROM sales_customer_details cd
        |                WHERE cd.sales_order_id = so.id LIMIT 1), ''
        |             ) AS customerName,
        |             COALESCE(
        |               (SELECT SUM(li.head_count * li.gross_weight * li.unit_price / 1000)
        |                FROM sales_line_items li
        |                INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |                WHERE cd.sales_order_id = so.id), 0
        |             ) AS totalPrice,
        |             COALESCE(
        |               (SELECT SUM(sp.amount) FROM sales_payments sp
        |                WHERE sp.sales_order_id = so.id), 0
        |             ) AS paidAmount
        |      FROM sales_orders so
        |      WHERE so.salesman_id = ?
        |    ) WHERE totalPrice > paidAmount
        |    ORDER BY dateMs DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        // After the outer SELECT *, column positions are looked up by name, so
        // getColumnIndexOrThrow fails at once if an alias in the SQL no longer matches.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfTotalPrice: Int = getColumnIndexOrThrow(_stmt, "totalPrice")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _result: MutableList<SalesmanOrderRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanOrderRow
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          _item = SalesmanOrderRow(_tmpId,_tmpDateMs,_tmpStatus,_tmpCustomerName,_tmpTotalPrice,_tmpPaidAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one row per salesman_id that has at least one line item. Because every join is inner,
   * salesmen with no orders, or with orders but no line items, do not appear. There is no ORDER
   * BY, so rows come back in no defined order and should be matched by salesmanId.
   */
  override suspend fun salesman_readAllTotalAmounts(): List<SalesmanTotalAmountRow> {
    val _sql: String =
        """
        |
        |    SELECT so.salesman_id AS salesmanId,
        |           COALESCE(SUM(li.head_count * li.gross_weight * li.unit_price / 1000), 0) AS totalAmount
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    GROUP BY so.salesman_id
        |    
        """.trimMargin()
    // No parameter is bound because the query covers all salesmen.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<SalesmanTotalAmountRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanTotalAmountRow
          val _tmpSalesmanId: Long
          _tmpSalesmanId = _stmt.getLong(0)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(1)
          _item = SalesmanTotalAmountRow(_tmpSalesmanId,_tmpTotalAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Averages, per payment, the days from order to payment. The millisecond difference is divided
   * by 86,400,000.0, and the .0 forces real division: an order at 1,000,000,000 paid at
   * 1,129,600,000 counts as 1.5 days, not 1. An order with three payments contributes three
   * values. Pairs where either dateMs is 0 or below are skipped. With no qualifying payment AVG is
   * NULL, and the method returns -1.0, which must be read as "no data" rather than zero days.
   */
  override suspend fun salesman_avgPaymentDays(salesmanId: Long): Double {
    val _sql: String =
        """
        |
        |    SELECT COALESCE(AVG((p.dateMs - so.dateMs) / 86400000.0), -1)
        |    FROM sales_payments p
        |    INNER JOIN sales_orders so ON p.sales_order_id = so.id
        |    WHERE so.salesman_id = ?
        |      AND p.dateMs > 0 AND so.dateMs > 0
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        val _result: Double
        if (_stmt.step()) {
          val _tmp: Double
          // getDouble keeps the fractional days, and the -1 fallback arrives as -1.0.
          _tmp = _stmt.getDouble(0)
          _result = _tmp
        } else {
          _result = 0.0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Averages unit price over this salesman's line items, weighted by gross_weight: SUM(weight ×
   * price) / SUM(weight). Weights 10 and 30 at prices 100 and 200 give (1000 + 6000) / 40 = 175.
   * The CASE yields 0 when there are no line items (SUM is NULL, so the test is not true) or when
   * the weights sum to 0 or less, which avoids dividing by zero. head_count and the /1000 play no
   * part here.
   */
  override suspend fun salesman_avgUnitPrice(salesmanId: Long): Long {
    val _sql: String =
        """
        |
        |    SELECT CASE WHEN SUM(li.gross_weight) > 0
        |      THEN SUM(li.gross_weight * li.unit_price) / SUM(li.gross_weight)
        |      ELSE 0 END
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.salesman_id = ?
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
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
   * Applies the same gross_weight-weighted average as salesman_avgUnitPrice to every row of
   * sales_line_items. No join is made, so items are counted whether or not their customer detail
   * or order exists.
   */
  override suspend fun salesOrder_globalAvgUnitPrice(): Long {
    val _sql: String =
        """
        |
        |    SELECT CASE WHEN SUM(gross_weight) > 0
        |      THEN SUM(gross_weight * unit_price) / SUM(gross_weight)
        |      ELSE 0 END
        |    FROM sales_line_items
        |    
        """.trimMargin()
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
   * Lists orders whose planned commission exceeds the commission already paid. Planned commission
   * is the sum of sales_commission_plans.amount, and paid commission is the sum of
   * sales_commission_payments.amount. The outer SELECT lets the two aliases be compared. With
   * plans of 300, paying 100 keeps the order and paying 300 drops it. An order without plans has 0
   * planned, so it is dropped whenever its paid sum is 0 or more. Results are newest dateMs first.
   */
  override suspend fun commission_readPendingBySalesman(salesmanId: Long):
      List<SalesmanCommissionRow> {
    val _sql: String =
        """
        |
        |    SELECT * FROM (
        |      SELECT so.id AS salesOrderId, so.dateMs,
        |             COALESCE(
        |               (SELECT cd.customer_name FROM sales_customer_details cd
        |                WHERE cd.sales_order_id = so.id LIMIT 1), ''
        |             ) AS customerName,
        |             COALESCE(
        |               (SELECT SUM(cp.amount) FROM sales_commission_plans cp
        |                WHERE cp.sales_order_id = so.id), 0
        |             ) AS commissionAmount,
        |             COALESCE(
        |               (SELECT SUM(cpay.amount) FROM sales_commission_payments cpay
        |                WHERE cpay.sales_order_id = so.id), 0
        |             ) AS paidAmount
        |      FROM sales_orders so
        |      WHERE so.salesman_id = ?
        |    ) WHERE commissionAmount > paidAmount
        |    ORDER BY dateMs DESC
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        // The order id is aliased as salesOrderId in the SQL, so that name, not id, must be looked
        // up here.
        val _columnIndexOfSalesOrderId: Int = getColumnIndexOrThrow(_stmt, "salesOrderId")
        val _columnIndexOfDateMs: Int = getColumnIndexOrThrow(_stmt, "dateMs")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCommissionAmount: Int = getColumnIndexOrThrow(_stmt, "commissionAmount")
        val _columnIndexOfPaidAmount: Int = getColumnIndexOrThrow(_stmt, "paidAmount")
        val _result: MutableList<SalesmanCommissionRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanCommissionRow
          val _tmpSalesOrderId: String
          _tmpSalesOrderId = _stmt.getText(_columnIndexOfSalesOrderId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCommissionAmount: Long
          _tmpCommissionAmount = _stmt.getLong(_columnIndexOfCommissionAmount)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          _item =
              SalesmanCommissionRow(_tmpSalesOrderId,_tmpDateMs,_tmpCustomerName,_tmpCommissionAmount,_tmpPaidAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one row per line item of this salesman's orders dated at or after startMs (inclusive),
   * ascending by order date. Rows carry raw weight, price and head count rather than a computed
   * total.
   */
  override suspend fun salesmanTrend_lineItemsBySalesman(salesmanId: Long, startMs: Long):
      List<SalesmanTrendRow> {
    val _sql: String =
        """
        |
        |    SELECT so.dateMs, li.gross_weight AS grossWeight, li.unit_price AS unitPrice,
        |           li.head_count AS headCount
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.salesman_id = ? AND so.dateMs >= ?
        |    ORDER BY so.dateMs
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        // startMs binds to the second placeholder, after salesmanId; the bind order must match the
        // order of the ? marks in the WHERE clause.
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<SalesmanTrendRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanTrendRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(1)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(2)
          val _tmpHeadCount: Double
          // head_count is read as a Double, while the other three columns are read as Long.
          _tmpHeadCount = _stmt.getDouble(3)
          _item = SalesmanTrendRow(_tmpDateMs,_tmpGrossWeight,_tmpUnitPrice,_tmpHeadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the same rows as salesmanTrend_lineItemsBySalesman but across all salesmen, so startMs
   * is the only parameter and binds at index 1.
   */
  override suspend fun salesmanTrend_lineItemsGlobal(startMs: Long): List<SalesmanTrendRow> {
    val _sql: String =
        """
        |
        |    SELECT so.dateMs, li.gross_weight AS grossWeight, li.unit_price AS unitPrice,
        |           li.head_count AS headCount
        |    FROM sales_line_items li
        |    INNER JOIN sales_customer_details cd ON li.customer_detail_id = cd.id
        |    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
        |    WHERE so.dateMs >= ?
        |    ORDER BY so.dateMs
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<SalesmanTrendRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanTrendRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(0)
          val _tmpGrossWeight: Long
          _tmpGrossWeight = _stmt.getLong(1)
          val _tmpUnitPrice: Long
          _tmpUnitPrice = _stmt.getLong(2)
          val _tmpHeadCount: Double
          _tmpHeadCount = _stmt.getDouble(3)
          _item = SalesmanTrendRow(_tmpDateMs,_tmpGrossWeight,_tmpUnitPrice,_tmpHeadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Groups payment delay by order day. Integer division then multiplication floors so.dateMs to a
   * multiple of 86,400,000: for example, 90,000,000 becomes 1, then 86,400,000, so orders in the
   * same span share one row. Each row averages days from order to payment as
   * salesman_avgPaymentDays does, skipping non-positive dates. A day with no qualifying payment
   * produces no row rather than -1. Rows ascend by bucket start.
   */
  override
      suspend fun salesmanTrend_paymentDaysBySalesman(salesmanId: Long, startMs: Long):
      List<SalesmanPaymentDaysRow> {
    val _sql: String =
        """
        |
        |    SELECT (so.dateMs / 86400000) * 86400000 AS dateMs,
        |           AVG((p.dateMs - so.dateMs) / 86400000.0) AS avgDays
        |    FROM sales_payments p
        |    INNER JOIN sales_orders so ON p.sales_order_id = so.id
        |    WHERE so.salesman_id = ? AND so.dateMs >= ?
        |      AND p.dateMs > 0 AND so.dateMs > 0
        |    GROUP BY (so.dateMs / 86400000) * 86400000
        |    ORDER BY dateMs
        |    
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, salesmanId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _result: MutableList<SalesmanPaymentDaysRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SalesmanPaymentDaysRow
          val _tmpDateMs: Long
          // This dateMs is the bucket start, not any order's own timestamp.
          _tmpDateMs = _stmt.getLong(0)
          val _tmpAvgDays: Double
          _tmpAvgDays = _stmt.getDouble(1)
          _item = SalesmanPaymentDaysRow(_tmpDateMs,_tmpAvgDays)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns an empty list, since every column is read directly as a Long, Double or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
