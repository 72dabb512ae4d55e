package com.alvotro.manager.overview.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OverviewDao_Impl(
  private val __db: RoomDatabase,
) : OverviewDao {
  override suspend fun purchase_summaryByDateRange(startMs: Long, endMs: Long): PurchaseSummaryRow {
    val _sql: String = """
    SELECT
      COUNT(*) AS orderCount,
      COALESCE(SUM(headCount), 0) AS headCount,
      COALESCE(SUM(totalWeight), 0) AS totalWeight,
      COALESCE(SUM(totalPrice), 0) AS totalPrice,
      COALESCE(SUM(paidAmount), 0) AS paidAmount
    FROM purchase_orders
    WHERE hidden = 0 AND dateMs BETWEEN ? AND ?
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: PurchaseSummaryRow
        if (_stmt.step()) {
          val _tmpOrderCount: Int
          _tmpOrderCount = _stmt.getLong(0).toInt()
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(1).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(2)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(3)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(4)
          _result = PurchaseSummaryRow(_tmpOrderCount,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.overview.db.PurchaseSummaryRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun purchase_readUnpaidSuppliers(startMs: Long, endMs: Long): List<UnpaidSupplierRow> {
    val _sql: String = """
    SELECT
      supplierId,
      supplierName,
      SUM(totalPrice) AS totalPrice,
      SUM(paidAmount) AS paidAmount,
      MAX(dateMs) AS lastDateMs
    FROM purchase_orders
    WHERE hidden = 0 AND dateMs BETWEEN ? AND ?
    GROUP BY supplierId
    HAVING SUM(totalPrice) > SUM(paidAmount)
    ORDER BY (SUM(totalPrice) - SUM(paidAmount)) DESC
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: MutableList<UnpaidSupplierRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: UnpaidSupplierRow
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(0)
          val _tmpSupplierName: String
          _tmpSupplierName = _stmt.getText(1)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(2)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(3)
          val _tmpLastDateMs: Long
          _tmpLastDateMs = _stmt.getLong(4)
          _item = UnpaidSupplierRow(_tmpSupplierId,_tmpSupplierName,_tmpTotalPrice,_tmpPaidAmount,_tmpLastDateMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun sales_summaryByDateRange(startMs: Long, endMs: Long): SalesSummaryRow {
    val _sql: String = """
    SELECT
      COUNT(DISTINCT so.id) AS orderCount,
      COALESCE(SUM(li.gross_weight * li.unit_price / 1000), 0) AS totalRevenue,
      COALESCE(SUM(CASE WHEN li.type = 'CARCASS' THEN li.head_count ELSE 0 END), 0.0) AS carcassHead,
      COALESCE(SUM(CASE WHEN li.type = 'CARCASS' THEN li.gross_weight ELSE 0 END), 0) AS carcassWeight
    FROM sales_orders so
    LEFT JOIN sales_customer_details cd ON cd.sales_order_id = so.id
    LEFT JOIN sales_line_items li ON li.customer_detail_id = cd.id
    WHERE so.dateMs BETWEEN ? AND ?
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: SalesSummaryRow
        if (_stmt.step()) {
          val _tmpOrderCount: Int
          _tmpOrderCount = _stmt.getLong(0).toInt()
          val _tmpTotalRevenue: Long
          _tmpTotalRevenue = _stmt.getLong(1)
          val _tmpCarcassHead: Double
          _tmpCarcassHead = _stmt.getDouble(2)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(3)
          _result = SalesSummaryRow(_tmpOrderCount,_tmpTotalRevenue,_tmpCarcassHead,_tmpCarcassWeight)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.overview.db.SalesSummaryRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun sales_totalPaid(startMs: Long, endMs: Long): Long {
    val _sql: String = """
    SELECT COALESCE(SUM(p.amount), 0) FROM sales_payments p
    INNER JOIN sales_orders o ON p.sales_order_id = o.id
    WHERE o.dateMs BETWEEN ? AND ?
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun sales_readUnpaidCustomers(startMs: Long, endMs: Long): List<UnpaidCustomerRow> {
    val _sql: String = """
    SELECT
      cd.customer_id AS customerId,
      cd.customer_name AS customerName,
      COALESCE(SUM(li.gross_weight * li.unit_price / 1000), 0) AS totalAmount,
      COALESCE(paid.paidAmount, 0) AS paidAmount,
      COALESCE(paid.lastPaymentMs, 0) AS lastPaymentMs
    FROM sales_customer_details cd
    INNER JOIN sales_orders so ON cd.sales_order_id = so.id
    LEFT JOIN sales_line_items li ON li.customer_detail_id = cd.id
    LEFT JOIN (
      SELECT p.customer_id, SUM(p.amount) AS paidAmount, MAX(p.dateMs) AS lastPaymentMs
      FROM sales_payments p
      INNER JOIN sales_orders o2 ON p.sales_order_id = o2.id
      WHERE o2.dateMs BETWEEN ? AND ?
      GROUP BY p.customer_id
    ) paid ON paid.customer_id = cd.customer_id
    WHERE so.dateMs BETWEEN ? AND ? AND cd.customer_id > 0
    GROUP BY cd.customer_id
    HAVING totalAmount > COALESCE(paid.paidAmount, 0)
    ORDER BY (totalAmount - COALESCE(paid.paidAmount, 0)) DESC
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 2
        _stmt.bindLong(_argIndex, endMs)
        _argIndex = 3
        _stmt.bindLong(_argIndex, startMs)
        _argIndex = 4
        _stmt.bindLong(_argIndex, endMs)
        val _result: MutableList<UnpaidCustomerRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: UnpaidCustomerRow
          val _tmpCustomerId: Long
          _tmpCustomerId = _stmt.getLong(0)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(1)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(2)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(3)
          val _tmpLastPaymentMs: Long
          _tmpLastPaymentMs = _stmt.getLong(4)
          _item = UnpaidCustomerRow(_tmpCustomerId,_tmpCustomerName,_tmpTotalAmount,_tmpPaidAmount,_tmpLastPaymentMs)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  override suspend fun audit_feesByDateRange(startDate: String, endDate: String):
      AuditFeeSummaryRow {
    val _sql: String = """
    SELECT
      COALESCE(fixed.slaughterFee, 0) AS slaughterFee,
      COALESCE(fixed.workshop1Fee, 0) AS workshop1Fee,
      COALESCE(fixed.workshop2Fee, 0) AS workshop2Fee,
      COALESCE(fixed.wages, 0) AS wages,
      COALESCE(custom.total, 0) AS customFeeTotal
    FROM (SELECT 1) dummy
    LEFT JOIN (
      SELECT SUM(slaughter_fee) AS slaughterFee, SUM(workshop1_fee) AS workshop1Fee,
             SUM(workshop2_fee) AS workshop2Fee, SUM(wages) AS wages
      FROM audit_days WHERE id BETWEEN ? AND ?
    ) fixed ON 1 = 1
    LEFT JOIN (
      SELECT SUM(amount) AS total
      FROM audit_custom_fees WHERE audit_day_id BETWEEN ? AND ?
    ) custom ON 1 = 1
    """
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 2
        _stmt.bindText(_argIndex, endDate)
        _argIndex = 3
        _stmt.bindText(_argIndex, startDate)
        _argIndex = 4
        _stmt.bindText(_argIndex, endDate)
        val _result: AuditFeeSummaryRow
        if (_stmt.step()) {
          val _tmpSlaughterFee: Long
          _tmpSlaughterFee = _stmt.getLong(0)
          val _tmpWorkshop1Fee: Long
          _tmpWorkshop1Fee = _stmt.getLong(1)
          val _tmpWorkshop2Fee: Long
          _tmpWorkshop2Fee = _stmt.getLong(2)
          val _tmpWages: Long
          _tmpWages = _stmt.getLong(3)
          val _tmpCustomFeeTotal: Long
          _tmpCustomFeeTotal = _stmt.getLong(4)
          _result =
              AuditFeeSummaryRow(_tmpSlaughterFee,_tmpWorkshop1Fee,_tmpWorkshop2Fee,_tmpWages,_tmpCustomFeeTotal)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.overview.db.AuditFeeSummaryRow'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
