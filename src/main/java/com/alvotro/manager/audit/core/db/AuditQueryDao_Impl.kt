package com.alvotro.manager.audit.core.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

import com.alvotro.manager.audit.core.model.AccountTransactionSummary
import com.alvotro.manager.audit.core.model.AuditDayListItem
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary
import com.alvotro.manager.audit.core.model.AuditMonthListItem
import com.alvotro.manager.audit.core.model.FleetUnpaidFreightItem
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem

import javax.`annotation`.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AuditQueryDao_Impl(
  __db: RoomDatabase,
) : AuditQueryDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  public override fun auditDay_readAllFlow(): Flow<List<AuditDayListItem>> {
    return createFlow(__db, false, arrayOf("purchase_orders", "slaughter_records",
        "slaughter_plans", "sales_orders"), fun(_connection: SQLiteConnection):
        List<AuditDayListItem> {
      val _sql: String = """
          |
          |    WITH all_dates AS (
          |      SELECT DISTINCT date(dateMs / 1000, 'unixepoch', 'localtime') AS date FROM purchase_orders WHERE hidden = 0
          |      UNION
          |      SELECT DISTINCT date(po.dateMs / 1000, 'unixepoch', 'localtime') FROM slaughter_records sr
          |        JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
          |        JOIN purchase_orders po ON sp.orderId = po.id
          |        WHERE po.hidden = 0
          |      UNION
          |      SELECT DISTINCT date(dateMs / 1000, 'unixepoch', 'localtime') FROM sales_orders
          |    ),
          |    purchase_agg AS (
          |      SELECT date(dateMs / 1000, 'unixepoch', 'localtime') AS date, COUNT(*) AS cnt FROM purchase_orders WHERE hidden = 0 GROUP BY date(dateMs / 1000, 'unixepoch', 'localtime')
          |    ),
          |    slaughter_agg AS (
          |      SELECT date(po.dateMs / 1000, 'unixepoch', 'localtime') AS date, COUNT(sr.id) AS cnt
          |      FROM slaughter_records sr
          |      JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
          |      JOIN purchase_orders po ON sp.orderId = po.id
          |      WHERE po.hidden = 0
          |      GROUP BY date(po.dateMs / 1000, 'unixepoch', 'localtime')
          |    ),
          |    sales_agg AS (
          |      SELECT date(dateMs / 1000, 'unixepoch', 'localtime') AS date, COUNT(*) AS cnt FROM sales_orders GROUP BY date(dateMs / 1000, 'unixepoch', 'localtime')
          |    )
          |    SELECT
          |      d.date AS date,
          |      COALESCE(p.cnt, 0) AS purchaseCount,
          |      COALESCE(sl.cnt, 0) AS slaughterCount,
          |      COALESCE(sa.cnt, 0) AS salesCount
          |    FROM all_dates d
          |    LEFT JOIN purchase_agg p ON d.date = p.date
          |    LEFT JOIN slaughter_agg sl ON d.date = sl.date
          |    LEFT JOIN sales_agg sa ON d.date = sa.date
          |    ORDER BY d.date DESC
          |    
          """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        return buildList {
          while (_stmt.step()) {
            val _item: AuditDayListItem
            val _tmpDate: String
            _tmpDate = _stmt.getText(0)
            val _tmpPurchaseCount: Int
            _tmpPurchaseCount = _stmt.getLong(1).toInt()
            val _tmpSlaughterCount: Int
            _tmpSlaughterCount = _stmt.getLong(2).toInt()
            val _tmpSalesCount: Int
            _tmpSalesCount = _stmt.getLong(3).toInt()
            _item = AuditDayListItem(_tmpDate, _tmpPurchaseCount, _tmpSlaughterCount,
                _tmpSalesCount)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun auditDay_readPurchaseSummary(date: String): AuditDayPurchaseSummary =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(po_agg.orderCount, 0) AS orderCount,
        |      COALESCE(po_agg.headCount, 0) AS headCount,
        |      COALESCE(po_agg.totalWeight, 0.0) AS totalWeight,
        |      COALESCE(po_agg.totalPrice, 0.0) AS totalPrice,
        |      COALESCE(po_agg.paidAmount, 0.0) AS paidAmount,
        |      COALESCE(fee_agg.serviceFee, 0.0) AS serviceFee
        |    FROM (SELECT 1) dummy
        |    LEFT JOIN (
        |      SELECT
        |        COUNT(*) AS orderCount,
        |        SUM(headCount) AS headCount,
        |        SUM(totalWeight) / 1000.0 AS totalWeight,
        |        SUM(totalPrice) / 100.0 AS totalPrice,
        |        SUM(paidAmount) / 100.0 AS paidAmount
        |      FROM purchase_orders WHERE date(dateMs / 1000, 'unixepoch', 'localtime') = ? AND hidden = 0
        |    ) po_agg ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(pr.fee) / 100.0 AS serviceFee
        |      FROM payment_records pr
        |      JOIN purchase_orders po ON pr.orderId = po.id
        |      WHERE date(po.dateMs / 1000, 'unixepoch', 'localtime') = ? AND po.hidden = 0
        |    ) fee_agg ON 1 = 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      _stmt.bindText(_argIndex, date)
      val _result: AuditDayPurchaseSummary
      if (_stmt.step()) {
        val _tmpOrderCount: Int
        _tmpOrderCount = _stmt.getLong(0).toInt()
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(1).toInt()
        val _tmpTotalWeight: Double
        _tmpTotalWeight = _stmt.getDouble(2)
        val _tmpTotalPrice: Double
        _tmpTotalPrice = _stmt.getDouble(3)
        val _tmpPaidAmount: Double
        _tmpPaidAmount = _stmt.getDouble(4)
        val _tmpServiceFee: Double
        _tmpServiceFee = _stmt.getDouble(5)
        _result =
            AuditDayPurchaseSummary(orderCount = _tmpOrderCount, headCount = _tmpHeadCount,
                totalWeight = _tmpTotalWeight, totalPrice = _tmpTotalPrice,
                paidAmount = _tmpPaidAmount, serviceFee = _tmpServiceFee)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSlaughterArrangement(date: String):
      List<PurchaseSlaughterArrangement> = performSuspending(__db, true, false) { _connection
        ->
    val _sql: String = """
        |
        |    SELECT
        |      sp.plannedDateOffset AS dayOffset,
        |      SUM(sp.headCount) AS headCount
        |    FROM slaughter_plans sp
        |    JOIN purchase_orders po ON sp.orderId = po.id
        |    WHERE date(po.dateMs / 1000, 'unixepoch', 'localtime') = ? AND po.hidden = 0
        |    GROUP BY sp.plannedDateOffset
        |    ORDER BY sp.plannedDateOffset
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      val _result: MutableList<PurchaseSlaughterArrangement> = mutableListOf()
      while (_stmt.step()) {
        val _item: PurchaseSlaughterArrangement
        val _tmpDayOffset: Int
        _tmpDayOffset = _stmt.getLong(0).toInt()
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(1).toInt()
        _item = PurchaseSlaughterArrangement(dayOffset = _tmpDayOffset, headCount = _tmpHeadCount)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSlaughterSummary(date: String):
      AuditDaySlaughterSummary = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(COUNT(sr.id), 0) AS headCount,
        |      COALESCE(SUM(sp.weight * 1.0 / sp.headCount) / 1000.0, 0.0) AS pigWeight,
        |      COALESCE(SUM(sr.weight) / 1000.0, 0.0) AS carcassWeight,
        |      COALESCE(SUM(
        |        CASE WHEN po.totalWeight > 0
        |          THEN (sp.weight * 1.0 / sp.headCount) * po.totalPrice / po.totalWeight
        |          ELSE 0.0
        |        END
        |      ) / 100.0, 0.0) AS pigCost
        |    FROM slaughter_records sr
        |    JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
        |    JOIN purchase_orders po ON sp.orderId = po.id
        |    WHERE po.hidden = 0
        |      AND date(po.dateMs / 1000, 'unixepoch', 'localtime', '+' || sp.plannedDateOffset || ' days') = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      val _result: AuditDaySlaughterSummary
      if (_stmt.step()) {
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(0).toInt()
        val _tmpPigWeight: Double
        _tmpPigWeight = _stmt.getDouble(1)
        val _tmpCarcassWeight: Double
        _tmpCarcassWeight = _stmt.getDouble(2)
        val _tmpPigCost: Double
        _tmpPigCost = _stmt.getDouble(3)
        _result =
            AuditDaySlaughterSummary(headCount = _tmpHeadCount, pigWeight = _tmpPigWeight,
                carcassWeight = _tmpCarcassWeight, pigCost = _tmpPigCost)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSlaughterByPurchaseDate(date: String):
      List<SlaughterByPurchaseDateItem> = performSuspending(__db, true, false) { _connection
        ->
    val _sql: String = """
        |
        |    SELECT
        |      sp.plannedDateOffset AS dayOffset,
        |      COUNT(sr.id) AS headCount,
        |      COALESCE(SUM(sp.weight * 1.0 / sp.headCount) / 1000.0, 0.0) AS pigWeight
        |    FROM slaughter_records sr
        |    JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
        |    JOIN purchase_orders po ON sp.orderId = po.id
        |    WHERE po.hidden = 0
        |      AND date(po.dateMs / 1000, 'unixepoch', 'localtime', '+' || sp.plannedDateOffset || ' days') = ?
        |    GROUP BY sp.plannedDateOffset
        |    ORDER BY sp.plannedDateOffset
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      val _result: MutableList<SlaughterByPurchaseDateItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: SlaughterByPurchaseDateItem
        val _tmpDayOffset: Int
        _tmpDayOffset = _stmt.getLong(0).toInt()
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(1).toInt()
        val _tmpPigWeight: Double
        _tmpPigWeight = _stmt.getDouble(2)
        _item =
            SlaughterByPurchaseDateItem(dayOffset = _tmpDayOffset, headCount = _tmpHeadCount,
                pigWeight = _tmpPigWeight)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSalesStockDays(date: String): List<SalesStockDayItem> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      sli.stock_days AS stockDays,
        |      SUM(sli.head_count) AS headCount,
        |      SUM(sli.gross_weight) AS weightG,
        |      SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |    FROM sales_line_items sli
        |    JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |    JOIN sales_orders so ON scd.sales_order_id = so.id
        |    WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'CARCASS'
        |    GROUP BY sli.stock_days
        |    ORDER BY sli.stock_days
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      val _result: MutableList<SalesStockDayItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: SalesStockDayItem
        val _tmpStockDays: Long
        _tmpStockDays = _stmt.getLong(0)
        val _tmpHeadCount: Double
        _tmpHeadCount = _stmt.getDouble(1)
        val _tmpWeightG: Long
        _tmpWeightG = _stmt.getLong(2)
        val _tmpAmountF: Long
        _tmpAmountF = _stmt.getLong(3)
        _item = SalesStockDayItem(stockDays = _tmpStockDays, headCount = _tmpHeadCount,
            weightG = _tmpWeightG, amountF = _tmpAmountF)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSalesDelayed(date: String): List<SalesDelayedItem> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      sli.stock_days AS stockDays,
        |      SUM(sli.head_count) AS headCount
        |    FROM sales_line_items sli
        |    JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |    JOIN sales_orders so ON scd.sales_order_id = so.id
        |    WHERE sli.type = 'CARCASS'
        |      AND date(so.dateMs / 1000, 'unixepoch', 'localtime') != ?
        |      AND date(so.dateMs / 1000, 'unixepoch', 'localtime', '-' || sli.stock_days || ' days') = ?
        |    GROUP BY sli.stock_days
        |    ORDER BY sli.stock_days
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      _stmt.bindText(_argIndex, date)
      val _result: MutableList<SalesDelayedItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: SalesDelayedItem
        val _tmpStockDays: Long
        _tmpStockDays = _stmt.getLong(0)
        val _tmpHeadCount: Double
        _tmpHeadCount = _stmt.getDouble(1)
        _item = SalesDelayedItem(stockDays = _tmpStockDays, headCount = _tmpHeadCount)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readAccountTransactions(date: String):
      List<AccountTransactionSummary> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT accountId, SUM(txCount) AS txCount, SUM(txAmount) AS txAmount
        |    FROM (
        |      SELECT CAST(pr.accountId AS INTEGER) AS accountId,
        |             COUNT(*) AS txCount,
        |             SUM(pr.amount) / 100.0 AS txAmount
        |      FROM payment_records pr
        |      JOIN purchase_orders po ON pr.orderId = po.id
        |      WHERE date(po.dateMs / 1000, 'unixepoch', 'localtime') = ? AND po.hidden = 0
        |      GROUP BY pr.accountId
        |      UNION ALL
        |      SELECT sp.account_id AS accountId,
        |             COUNT(*) AS txCount,
        |             SUM(sp.amount) / 100.0 AS txAmount
        |      FROM sales_payments sp
        |      JOIN sales_orders so ON sp.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |      GROUP BY sp.account_id
        |    )
        |    GROUP BY accountId
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      _stmt.bindText(_argIndex, date)
      val _result: MutableList<AccountTransactionSummary> = mutableListOf()
      while (_stmt.step()) {
        val _item: AccountTransactionSummary
        val _tmpAccountId: Long
        _tmpAccountId = _stmt.getLong(0)
        val _tmpTxCount: Int
        _tmpTxCount = _stmt.getLong(1).toInt()
        val _tmpTxAmount: Double
        _tmpTxAmount = _stmt.getDouble(2)
        _item = AccountTransactionSummary(accountId = _tmpAccountId, txCount = _tmpTxCount,
            txAmount = _tmpTxAmount)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditDay_readSalesSummary(date: String): AuditDaySalesSummary =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(orders.cnt, 0) AS orderCount,
        |      COALESCE(carcass.cnt, 0.0) AS carcassCount,
        |      COALESCE(carcass.weightG, 0) AS carcassWeightG,
        |      COALESCE(carcass.amountF, 0) AS carcassAmountF,
        |      COALESCE(byproduct.amountF, 0) AS byproductAmountF,
        |      COALESCE(proxy.amountF, 0) AS byproductProxyAmountF,
        |      COALESCE(freight.totalF, 0) AS freightF,
        |      COALESCE(freight_paid.totalF, 0) AS freightPaidF,
        |      COALESCE(deduction.totalF, 0) AS deductionFeeF,
        |      COALESCE(commission.totalF, 0) AS commissionFeeF,
        |      COALESCE(paid.totalF, 0) AS paidAmountF
        |    FROM (SELECT 1) dummy
        |    LEFT JOIN (
        |      SELECT COUNT(*) AS cnt FROM sales_orders WHERE date(dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) orders ON 1 = 1
        |    LEFT JOIN (
        |      SELECT
        |        SUM(sli.head_count) AS cnt,
        |        SUM(sli.gross_weight) AS weightG,
        |        SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'CARCASS'
        |    ) carcass ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'BYPRODUCT'
        |    ) byproduct ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'BYPRODUCT_PROXY'
        |    ) proxy ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(freight) AS totalF FROM sales_orders WHERE date(dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) freight ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sfp.amount) AS totalF
        |      FROM sales_freight_payments sfp
        |      JOIN sales_orders so ON sfp.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) freight_paid ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sdp.amount) AS totalF
        |      FROM sales_deduction_plans sdp
        |      JOIN sales_orders so ON sdp.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) deduction ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(scp.amount) AS totalF
        |      FROM sales_commission_plans scp
        |      JOIN sales_orders so ON scp.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) commission ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sp.amount) AS totalF
        |      FROM sales_payments sp
        |      JOIN sales_orders so ON sp.sales_order_id = so.id
        |      WHERE date(so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) paid ON 1 = 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, date)
      _argIndex = 2
      _stmt.bindText(_argIndex, date)
      _argIndex = 3
      _stmt.bindText(_argIndex, date)
      _argIndex = 4
      _stmt.bindText(_argIndex, date)
      _argIndex = 5
      _stmt.bindText(_argIndex, date)
      _argIndex = 6
      _stmt.bindText(_argIndex, date)
      _argIndex = 7
      _stmt.bindText(_argIndex, date)
      _argIndex = 8
      _stmt.bindText(_argIndex, date)
      _argIndex = 9
      _stmt.bindText(_argIndex, date)
      val _result: AuditDaySalesSummary
      if (_stmt.step()) {
        val _tmpOrderCount: Int
        _tmpOrderCount = _stmt.getLong(0).toInt()
        val _tmpCarcassCount: Double
        _tmpCarcassCount = _stmt.getDouble(1)
        val _tmpCarcassWeightG: Long
        _tmpCarcassWeightG = _stmt.getLong(2)
        val _tmpCarcassAmountF: Long
        _tmpCarcassAmountF = _stmt.getLong(3)
        val _tmpByproductAmountF: Long
        _tmpByproductAmountF = _stmt.getLong(4)
        val _tmpByproductProxyAmountF: Long
        _tmpByproductProxyAmountF = _stmt.getLong(5)
        val _tmpFreightF: Long
        _tmpFreightF = _stmt.getLong(6)
        val _tmpFreightPaidF: Long
        _tmpFreightPaidF = _stmt.getLong(7)
        val _tmpDeductionFeeF: Long
        _tmpDeductionFeeF = _stmt.getLong(8)
        val _tmpCommissionFeeF: Long
        _tmpCommissionFeeF = _stmt.getLong(9)
        val _tmpPaidAmountF: Long
        _tmpPaidAmountF = _stmt.getLong(10)
        _result =
            AuditDaySalesSummary(orderCount = _tmpOrderCount, carcassCount = _tmpCarcassCount,
                carcassWeightG = _tmpCarcassWeightG, carcassAmountF = _tmpCarcassAmountF,
                byproductAmountF = _tmpByproductAmountF,
                byproductProxyAmountF = _tmpByproductProxyAmountF, freightF = _tmpFreightF,
                freightPaidF = _tmpFreightPaidF, deductionFeeF = _tmpDeductionFeeF,
                commissionFeeF = _tmpCommissionFeeF, paidAmountF = _tmpPaidAmountF)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDaySalesSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override fun auditMonth_readListFlow(): Flow<List<AuditMonthListItem>> {
    return createFlow(__db, false, arrayOf("purchase_orders", "slaughter_records",
        "slaughter_plans", "sales_orders"), fun(_connection: SQLiteConnection):
        List<AuditMonthListItem> {
      val _sql: String = """
          |
          |    WITH all_months AS (
          |      SELECT DISTINCT strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') AS month FROM purchase_orders WHERE hidden = 0
          |      UNION
          |      SELECT DISTINCT strftime('%Y-%m', po.dateMs / 1000, 'unixepoch', 'localtime') FROM slaughter_records sr
          |        JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
          |        JOIN purchase_orders po ON sp.orderId = po.id
          |        WHERE po.hidden = 0
          |      UNION
          |      SELECT DISTINCT strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') FROM sales_orders
          |    ),
          |    purchase_agg AS (
          |      SELECT strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') AS month, COUNT(*) AS cnt FROM purchase_orders WHERE hidden = 0 GROUP BY 1
          |    ),
          |    slaughter_agg AS (
          |      SELECT strftime('%Y-%m', po.dateMs / 1000, 'unixepoch', 'localtime') AS month, COUNT(sr.id) AS cnt
          |      FROM slaughter_records sr
          |      JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
          |      JOIN purchase_orders po ON sp.orderId = po.id
          |      WHERE po.hidden = 0
          |      GROUP BY 1
          |    ),
          |    sales_agg AS (
          |      SELECT strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') AS month, COUNT(*) AS cnt FROM sales_orders GROUP BY 1
          |    )
          |    SELECT
          |      m.month AS month,
          |      COALESCE(p.cnt, 0) AS purchaseCount,
          |      COALESCE(sl.cnt, 0) AS slaughterCount,
          |      COALESCE(sa.cnt, 0) AS salesCount
          |    FROM all_months m
          |    LEFT JOIN purchase_agg p ON m.month = p.month
          |    LEFT JOIN slaughter_agg sl ON m.month = sl.month
          |    LEFT JOIN sales_agg sa ON m.month = sa.month
          |    ORDER BY m.month DESC
          |    
          """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        return buildList {
          while (_stmt.step()) {
            val _item: AuditMonthListItem
            val _tmpMonth: String
            _tmpMonth = _stmt.getText(0)
            val _tmpPurchaseCount: Int
            _tmpPurchaseCount = _stmt.getLong(1).toInt()
            val _tmpSlaughterCount: Int
            _tmpSlaughterCount = _stmt.getLong(2).toInt()
            val _tmpSalesCount: Int
            _tmpSalesCount = _stmt.getLong(3).toInt()
            _item =
                AuditMonthListItem(month = _tmpMonth, purchaseCount = _tmpPurchaseCount,
                    slaughterCount = _tmpSlaughterCount, salesCount = _tmpSalesCount)
            add(_item)
          }
        }
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun auditMonth_readPurchaseSummary(month: String):
      AuditDayPurchaseSummary = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(po_agg.orderCount, 0) AS orderCount,
        |      COALESCE(po_agg.headCount, 0) AS headCount,
        |      COALESCE(po_agg.totalWeight, 0.0) AS totalWeight,
        |      COALESCE(po_agg.totalPrice, 0.0) AS totalPrice,
        |      COALESCE(po_agg.paidAmount, 0.0) AS paidAmount,
        |      COALESCE(fee_agg.serviceFee, 0.0) AS serviceFee
        |    FROM (SELECT 1) dummy
        |    LEFT JOIN (
        |      SELECT
        |        COUNT(*) AS orderCount,
        |        SUM(headCount) AS headCount,
        |        SUM(totalWeight) / 1000.0 AS totalWeight,
        |        SUM(totalPrice) / 100.0 AS totalPrice,
        |        SUM(paidAmount) / 100.0 AS paidAmount
        |      FROM purchase_orders WHERE strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') = ? AND hidden = 0
        |    ) po_agg ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(pr.fee) / 100.0 AS serviceFee
        |      FROM payment_records pr
        |      JOIN purchase_orders po ON pr.orderId = po.id
        |      WHERE strftime('%Y-%m', po.dateMs / 1000, 'unixepoch', 'localtime') = ? AND po.hidden = 0
        |    ) fee_agg ON 1 = 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, month)
      _argIndex = 2
      _stmt.bindText(_argIndex, month)
      val _result: AuditDayPurchaseSummary
      if (_stmt.step()) {
        val _tmpOrderCount: Int
        _tmpOrderCount = _stmt.getLong(0).toInt()
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(1).toInt()
        val _tmpTotalWeight: Double
        _tmpTotalWeight = _stmt.getDouble(2)
        val _tmpTotalPrice: Double
        _tmpTotalPrice = _stmt.getDouble(3)
        val _tmpPaidAmount: Double
        _tmpPaidAmount = _stmt.getDouble(4)
        val _tmpServiceFee: Double
        _tmpServiceFee = _stmt.getDouble(5)
        _result =
            AuditDayPurchaseSummary(orderCount = _tmpOrderCount, headCount = _tmpHeadCount,
                totalWeight = _tmpTotalWeight, totalPrice = _tmpTotalPrice,
                paidAmount = _tmpPaidAmount, serviceFee = _tmpServiceFee)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditMonth_readSlaughterSummary(month: String):
      AuditDaySlaughterSummary = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(COUNT(sr.id), 0) AS headCount,
        |      COALESCE(SUM(sp.weight * 1.0 / sp.headCount) / 1000.0, 0.0) AS pigWeight,
        |      COALESCE(SUM(sr.weight) / 1000.0, 0.0) AS carcassWeight,
        |      COALESCE(SUM(
        |        CASE WHEN po.totalWeight > 0
        |          THEN (sp.weight * 1.0 / sp.headCount) * po.totalPrice / po.totalWeight
        |          ELSE 0.0
        |        END
        |      ) / 100.0, 0.0) AS pigCost
        |    FROM slaughter_records sr
        |    JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
        |    JOIN purchase_orders po ON sp.orderId = po.id
        |    WHERE po.hidden = 0
        |      AND strftime('%Y-%m', po.dateMs / 1000, 'unixepoch', 'localtime', '+' || sp.plannedDateOffset || ' days') = ?
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, month)
      val _result: AuditDaySlaughterSummary
      if (_stmt.step()) {
        val _tmpHeadCount: Int
        _tmpHeadCount = _stmt.getLong(0).toInt()
        val _tmpPigWeight: Double
        _tmpPigWeight = _stmt.getDouble(1)
        val _tmpCarcassWeight: Double
        _tmpCarcassWeight = _stmt.getDouble(2)
        val _tmpPigCost: Double
        _tmpPigCost = _stmt.getDouble(3)
        _result =
            AuditDaySlaughterSummary(headCount = _tmpHeadCount, pigWeight = _tmpPigWeight,
                carcassWeight = _tmpCarcassWeight, pigCost = _tmpPigCost)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditMonth_readSalesSummary(month: String): AuditDaySalesSummary =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(orders.cnt, 0) AS orderCount,
        |      COALESCE(carcass.cnt, 0.0) AS carcassCount,
        |      COALESCE(carcass.weightG, 0) AS carcassWeightG,
        |      COALESCE(carcass.amountF, 0) AS carcassAmountF,
        |      COALESCE(byproduct.amountF, 0) AS byproductAmountF,
        |      COALESCE(proxy.amountF, 0) AS byproductProxyAmountF,
        |      COALESCE(freight.totalF, 0) AS freightF,
        |      COALESCE(freight_paid.totalF, 0) AS freightPaidF,
        |      COALESCE(deduction.totalF, 0) AS deductionFeeF,
        |      COALESCE(commission.totalF, 0) AS commissionFeeF,
        |      COALESCE(paid.totalF, 0) AS paidAmountF
        |    FROM (SELECT 1) dummy
        |    LEFT JOIN (
        |      SELECT COUNT(*) AS cnt FROM sales_orders WHERE strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) orders ON 1 = 1
        |    LEFT JOIN (
        |      SELECT
        |        SUM(sli.head_count) AS cnt,
        |        SUM(sli.gross_weight) AS weightG,
        |        SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'CARCASS'
        |    ) carcass ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'BYPRODUCT'
        |    ) byproduct ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sli.gross_weight * sli.unit_price / 1000) AS amountF
        |      FROM sales_line_items sli
        |      JOIN sales_customer_details scd ON sli.customer_detail_id = scd.id
        |      JOIN sales_orders so ON scd.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ? AND sli.type = 'BYPRODUCT_PROXY'
        |    ) proxy ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(freight) AS totalF FROM sales_orders WHERE strftime('%Y-%m', dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) freight ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sfp.amount) AS totalF
        |      FROM sales_freight_payments sfp
        |      JOIN sales_orders so ON sfp.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) freight_paid ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sdp.amount) AS totalF
        |      FROM sales_deduction_plans sdp
        |      JOIN sales_orders so ON sdp.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) deduction ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(scp.amount) AS totalF
        |      FROM sales_commission_plans scp
        |      JOIN sales_orders so ON scp.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) commission ON 1 = 1
        |    LEFT JOIN (
        |      SELECT SUM(sp.amount) AS totalF
        |      FROM sales_payments sp
        |      JOIN sales_orders so ON sp.sales_order_id = so.id
        |      WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |    ) paid ON 1 = 1
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, month)
      _argIndex = 2
      _stmt.bindText(_argIndex, month)
      _argIndex = 3
      _stmt.bindText(_argIndex, month)
      _argIndex = 4
      _stmt.bindText(_argIndex, month)
      _argIndex = 5
      _stmt.bindText(_argIndex, month)
      _argIndex = 6
      _stmt.bindText(_argIndex, month)
      _argIndex = 7
      _stmt.bindText(_argIndex, month)
      _argIndex = 8
      _stmt.bindText(_argIndex, month)
      _argIndex = 9
      _stmt.bindText(_argIndex, month)
      val _result: AuditDaySalesSummary
      if (_stmt.step()) {
        val _tmpOrderCount: Int
        _tmpOrderCount = _stmt.getLong(0).toInt()
        val _tmpCarcassCount: Double
        _tmpCarcassCount = _stmt.getDouble(1)
        val _tmpCarcassWeightG: Long
        _tmpCarcassWeightG = _stmt.getLong(2)
        val _tmpCarcassAmountF: Long
        _tmpCarcassAmountF = _stmt.getLong(3)
        val _tmpByproductAmountF: Long
        _tmpByproductAmountF = _stmt.getLong(4)
        val _tmpByproductProxyAmountF: Long
        _tmpByproductProxyAmountF = _stmt.getLong(5)
        val _tmpFreightF: Long
        _tmpFreightF = _stmt.getLong(6)
        val _tmpFreightPaidF: Long
        _tmpFreightPaidF = _stmt.getLong(7)
        val _tmpDeductionFeeF: Long
        _tmpDeductionFeeF = _stmt.getLong(8)
        val _tmpCommissionFeeF: Long
        _tmpCommissionFeeF = _stmt.getLong(9)
        val _tmpPaidAmountF: Long
        _tmpPaidAmountF = _stmt.getLong(10)
        _result =
            AuditDaySalesSummary(orderCount = _tmpOrderCount, carcassCount = _tmpCarcassCount,
                carcassWeightG = _tmpCarcassWeightG, carcassAmountF = _tmpCarcassAmountF,
                byproductAmountF = _tmpByproductAmountF,
                byproductProxyAmountF = _tmpByproductProxyAmountF, freightF = _tmpFreightF,
                freightPaidF = _tmpFreightPaidF, deductionFeeF = _tmpDeductionFeeF,
                commissionFeeF = _tmpCommissionFeeF, paidAmountF = _tmpPaidAmountF)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditDaySalesSummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditMonth_readDaySummary(monthPrefix: String): AuditMonthDaySummary =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      COALESCE(SUM(slaughter_fee), 0) AS slaughterFeeTotal,
        |      COALESCE(SUM(workshop1_fee), 0) AS workshop1FeeTotal,
        |      COALESCE(SUM(workshop2_fee), 0) AS workshop2FeeTotal,
        |      COALESCE(SUM(wages), 0) AS wagesTotal,
        |      COALESCE(SUM(venue_fee), 0) AS venueFeeTotal
        |    FROM audit_days
        |    WHERE id LIKE ? || '%'
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, monthPrefix)
      val _result: AuditMonthDaySummary
      if (_stmt.step()) {
        val _tmpSlaughterFeeTotal: Long
        _tmpSlaughterFeeTotal = _stmt.getLong(0)
        val _tmpWorkshop1FeeTotal: Long
        _tmpWorkshop1FeeTotal = _stmt.getLong(1)
        val _tmpWorkshop2FeeTotal: Long
        _tmpWorkshop2FeeTotal = _stmt.getLong(2)
        val _tmpWagesTotal: Long
        _tmpWagesTotal = _stmt.getLong(3)
        val _tmpVenueFeeTotal: Long
        _tmpVenueFeeTotal = _stmt.getLong(4)
        _result =
            AuditMonthDaySummary(slaughterFeeTotal = _tmpSlaughterFeeTotal,
                workshop1FeeTotal = _tmpWorkshop1FeeTotal,
                workshop2FeeTotal = _tmpWorkshop2FeeTotal, wagesTotal = _tmpWagesTotal,
                venueFeeTotal = _tmpVenueFeeTotal)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.alvotro.manager.audit.core.model.AuditMonthDaySummary'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun auditMonth_readFleetUnpaidFreight(month: String):
      List<FleetUnpaidFreightItem> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = """
        |
        |    SELECT
        |      so.fleet_id AS fleetId,
        |      so.fleet_name AS fleetName,
        |      COUNT(so.id) AS orderCount,
        |      COALESCE(SUM(so.freight), 0) AS freightTotal,
        |      COALESCE(SUM(paid.paidAmount), 0) AS paidTotal
        |    FROM sales_orders so
        |    LEFT JOIN (
        |      SELECT sales_order_id, SUM(amount) AS paidAmount
        |      FROM sales_freight_payments
        |      GROUP BY sales_order_id
        |    ) paid ON so.id = paid.sales_order_id
        |    WHERE strftime('%Y-%m', so.dateMs / 1000, 'unixepoch', 'localtime') = ?
        |      AND so.freight > 0
        |    GROUP BY so.fleet_id, so.fleet_name
        |    HAVING SUM(so.freight) - COALESCE(SUM(paid.paidAmount), 0) > 0
        |    ORDER BY SUM(so.freight) - COALESCE(SUM(paid.paidAmount), 0) DESC
        |    
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, month)
      val _result: MutableList<FleetUnpaidFreightItem> = mutableListOf()
      while (_stmt.step()) {
        val _item: FleetUnpaidFreightItem
        val _tmpFleetId: Long
        _tmpFleetId = _stmt.getLong(0)
        val _tmpFleetName: String
        _tmpFleetName = _stmt.getText(1)
        val _tmpOrderCount: Int
        _tmpOrderCount = _stmt.getLong(2).toInt()
        val _tmpFreightTotal: Long
        _tmpFreightTotal = _stmt.getLong(3)
        val _tmpPaidTotal: Long
        _tmpPaidTotal = _stmt.getLong(4)
        _item =
            FleetUnpaidFreightItem(fleetId = _tmpFleetId, fleetName = _tmpFleetName,
                orderCount = _tmpOrderCount, freightTotal = _tmpFreightTotal,
                paidTotal = _tmpPaidTotal)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
