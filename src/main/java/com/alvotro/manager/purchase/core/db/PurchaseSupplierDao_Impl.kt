package com.alvotro.manager.purchase.core.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.annotation.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PurchaseSupplierDao_Impl(
  __db: RoomDatabase,
) : PurchaseSupplierDao {
  private val db: RoomDatabase

  init {
    this.db = __db
  }

  public override suspend fun purchaseOrder_countBySupplier(supplierId: String): Int {
    val _sql: String = "SELECT COUNT(*) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseOrder_sumTotalPriceBySupplier(supplierId: String): Long {
    val _sql: String =
        "SELECT COALESCE(SUM(totalPrice), 0) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseOrder_sumPaidAmountBySupplier(supplierId: String): Long {
    val _sql: String =
        "SELECT COALESCE(SUM(paidAmount), 0) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseOrder_readLatestDateBySupplier(supplierId: String): Long? {
    val _sql: String =
        "SELECT MAX(dateMs) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseGrade_avgPriceBySupplier(supplierId: String): Double {
    val _sql: String = """
    SELECT CASE WHEN SUM(totalWeight) > 0
      THEN CAST(SUM(totalPrice) AS REAL) * 10.0 / SUM(totalWeight) ELSE 0 END
    FROM purchase_orders WHERE supplierId = ? AND hidden = 0 AND totalWeight > 0
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        val _result: Double
        if (_stmt.step()) {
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

  public override suspend fun purchaseGrade_avgPriceGlobal(): Double {
    val _sql: String = """
    SELECT CASE WHEN SUM(totalWeight) > 0
      THEN CAST(SUM(totalPrice) AS REAL) * 10.0 / SUM(totalWeight) ELSE 0 END
    FROM purchase_orders WHERE hidden = 0 AND totalWeight > 0
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Double
        if (_stmt.step()) {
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

  public override suspend fun purchaseGrade_avgPaymentDaysBySupplier(supplierId: String): Double {
    val _sql: String = """
    SELECT COALESCE(AVG((pr.dateMs - po.dateMs) / 86400000.0), -1)
    FROM payment_records pr
    INNER JOIN purchase_orders po ON pr.orderId = po.id
    WHERE po.supplierId = ?
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        val _result: Double
        if (_stmt.step()) {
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

  public override suspend fun purchaseGrade_aGradeCountBySupplier(supplierId: String): Int {
    val _sql: String = """
    SELECT COUNT(*)
    FROM slaughter_records sr
    INNER JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
    INNER JOIN purchase_orders po ON sp.orderId = po.id
    WHERE po.supplierId = ? AND sr.carcass_grade_name LIKE 'A%'
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseGrade_totalGradedCountBySupplier(supplierId: String): Int {
    val _sql: String = """
    SELECT COUNT(*)
    FROM slaughter_records sr
    INNER JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
    INNER JOIN purchase_orders po ON sp.orderId = po.id
    WHERE po.supplierId = ? AND sr.carcass_grade_name != ''
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseOrder_readBySupplier(supplierId: String): List<SupplierOrderRow> {
    val _sql: String = """
    SELECT id, dateMs, headCount, totalWeight, totalPrice, paidAmount
    FROM purchase_orders
    WHERE supplierId = ? AND hidden = 0
    ORDER BY dateMs DESC, createdAt DESC
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        val _columnIndexOfId: Int = 0
        val _columnIndexOfDateMs: Int = 1
        val _columnIndexOfHeadCount: Int = 2
        val _columnIndexOfTotalWeight: Int = 3
        val _columnIndexOfTotalPrice: Int = 4
        val _columnIndexOfPaidAmount: Int = 5
        val _result: MutableList<SupplierOrderRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierOrderRow
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalPrice: Long
          _tmpTotalPrice = _stmt.getLong(_columnIndexOfTotalPrice)
          val _tmpPaidAmount: Long
          _tmpPaidAmount = _stmt.getLong(_columnIndexOfPaidAmount)
          _item =
              SupplierOrderRow(_tmpId,_tmpDateMs,_tmpHeadCount,_tmpTotalWeight,_tmpTotalPrice,_tmpPaidAmount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseOrder_readTrendBySupplier(supplierId: String,
      startMs: Long): List<SupplierTrendRow> {
    val _sql: String = """
    SELECT (dateMs / 86400000) * 86400000 AS dateMs,
           SUM(totalWeight) AS totalWeight,
           SUM(totalPrice) AS totalAmount,
           SUM(headCount) AS headCount
    FROM purchase_orders
    WHERE supplierId = ? AND hidden = 0 AND dateMs >= ?
    GROUP BY (dateMs / 86400000) * 86400000
    ORDER BY dateMs ASC
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _columnIndexOfDateMs: Int = 0
        val _columnIndexOfTotalWeight: Int = 1
        val _columnIndexOfTotalAmount: Int = 2
        val _columnIndexOfHeadCount: Int = 3
        val _result: MutableList<SupplierTrendRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierTrendRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(_columnIndexOfTotalAmount)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          _item = SupplierTrendRow(_tmpDateMs,_tmpTotalWeight,_tmpTotalAmount,_tmpHeadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseOrder_readTrendGlobal(startMs: Long): List<SupplierTrendRow> {
    val _sql: String = """
    SELECT (dateMs / 86400000) * 86400000 AS dateMs,
           SUM(totalWeight) AS totalWeight,
           SUM(totalPrice) AS totalAmount,
           SUM(headCount) AS headCount
    FROM purchase_orders
    WHERE hidden = 0 AND dateMs >= ?
    GROUP BY (dateMs / 86400000) * 86400000
    ORDER BY dateMs ASC
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, startMs)
        val _columnIndexOfDateMs: Int = 0
        val _columnIndexOfTotalWeight: Int = 1
        val _columnIndexOfTotalAmount: Int = 2
        val _columnIndexOfHeadCount: Int = 3
        val _result: MutableList<SupplierTrendRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierTrendRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(_columnIndexOfTotalAmount)
          val _tmpHeadCount: Int
          _tmpHeadCount = _stmt.getLong(_columnIndexOfHeadCount).toInt()
          _item = SupplierTrendRow(_tmpDateMs,_tmpTotalWeight,_tmpTotalAmount,_tmpHeadCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseStats_sumHeadCountBySupplier(supplierId: String): Int {
    val _sql: String =
        "SELECT COALESCE(SUM(headCount), 0) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseStats_sumTotalWeightBySupplier(supplierId: String): Long {
    val _sql: String =
        "SELECT COALESCE(SUM(totalWeight), 0) FROM purchase_orders WHERE supplierId = ? AND hidden = 0"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseStats_sumCarcassWeightBySupplier(supplierId: String): Long {
    val _sql: String = """
    SELECT COALESCE(SUM(sr.weight), 0)
    FROM slaughter_records sr
    INNER JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
    INNER JOIN purchase_orders po ON sp.orderId = po.id
    WHERE po.supplierId = ? AND po.hidden = 0
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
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

  public override suspend fun purchaseStats_gradeDistributionBySupplier(supplierId: String):
      List<GradeDistributionRow> {
    val _sql: String = """
    SELECT sr.carcass_grade_name AS gradeName, COUNT(*) AS count
    FROM slaughter_records sr
    INNER JOIN slaughter_plans sp ON sr.slaughter_plan_id = sp.id
    INNER JOIN purchase_orders po ON sp.orderId = po.id
    WHERE po.supplierId = ? AND po.hidden = 0 AND sr.carcass_grade_name != ''
    GROUP BY sr.carcass_grade_name
    ORDER BY count DESC
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        val _columnIndexOfGradeName: Int = 0
        val _columnIndexOfCount: Int = 1
        val _result: MutableList<GradeDistributionRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: GradeDistributionRow
          val _tmpGradeName: String
          _tmpGradeName = _stmt.getText(_columnIndexOfGradeName)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          _item = GradeDistributionRow(_tmpGradeName,_tmpCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseStats_recentPaymentsBySupplier(supplierId: String,
      limit: Int): List<RecentPaymentRow> {
    val _sql: String = """
    SELECT pr.id, pr.dateMs, pr.amount, pr.remark
    FROM payment_records pr
    INNER JOIN purchase_orders po ON pr.orderId = po.id
    WHERE po.supplierId = ? AND po.hidden = 0
    ORDER BY pr.dateMs DESC
    LIMIT ?
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = 0
        val _columnIndexOfDateMs: Int = 1
        val _columnIndexOfAmount: Int = 2
        val _columnIndexOfRemark: Int = 3
        val _result: MutableList<RecentPaymentRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecentPaymentRow
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          _item = RecentPaymentRow(_tmpId,_tmpDateMs,_tmpAmount,_tmpRemark)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseRanking_allSupplierStats(): List<SupplierRankingRow> {
    val _sql: String = """
    SELECT po.supplierId,
      COALESCE(SUM(po.totalWeight), 0) AS totalWeight,
      COALESCE(SUM(sr.weight), 0) AS carcassWeight,
      SUM(CASE WHEN sr.carcass_grade_name LIKE 'A%' THEN 1 ELSE 0 END) AS aGradeCount,
      COUNT(sr.id) AS totalGraded,
      COUNT(DISTINCT po.id) AS orderCount
    FROM purchase_orders po
    LEFT JOIN slaughter_plans sp ON sp.orderId = po.id
    LEFT JOIN slaughter_records sr ON sr.slaughter_plan_id = sp.id
    WHERE po.hidden = 0
    GROUP BY po.supplierId
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSupplierId: Int = 0
        val _columnIndexOfTotalWeight: Int = 1
        val _columnIndexOfCarcassWeight: Int = 2
        val _columnIndexOfAGradeCount: Int = 3
        val _columnIndexOfTotalGraded: Int = 4
        val _columnIndexOfOrderCount: Int = 5
        val _result: MutableList<SupplierRankingRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierRankingRow
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpTotalWeight: Long
          _tmpTotalWeight = _stmt.getLong(_columnIndexOfTotalWeight)
          val _tmpCarcassWeight: Long
          _tmpCarcassWeight = _stmt.getLong(_columnIndexOfCarcassWeight)
          val _tmpAGradeCount: Int
          _tmpAGradeCount = _stmt.getLong(_columnIndexOfAGradeCount).toInt()
          val _tmpTotalGraded: Int
          _tmpTotalGraded = _stmt.getLong(_columnIndexOfTotalGraded).toInt()
          val _tmpOrderCount: Int
          _tmpOrderCount = _stmt.getLong(_columnIndexOfOrderCount).toInt()
          _item =
              SupplierRankingRow(_tmpSupplierId,_tmpTotalWeight,_tmpCarcassWeight,_tmpAGradeCount,_tmpTotalGraded,_tmpOrderCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchaseRanking_allSupplierPrices(): List<SupplierPriceRow> {
    val _sql: String = """
    SELECT po.supplierId,
      (CAST(po.totalPrice AS REAL) * 10.0 / po.totalWeight) AS unitPrice
    FROM purchase_orders po
    WHERE po.hidden = 0 AND po.totalWeight > 0
    ORDER BY po.supplierId, po.dateMs
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfSupplierId: Int = 0
        val _columnIndexOfUnitPrice: Int = 1
        val _result: MutableList<SupplierPriceRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierPriceRow
          val _tmpSupplierId: String
          _tmpSupplierId = _stmt.getText(_columnIndexOfSupplierId)
          val _tmpUnitPrice: Double
          _tmpUnitPrice = _stmt.getDouble(_columnIndexOfUnitPrice)
          _item = SupplierPriceRow(_tmpSupplierId,_tmpUnitPrice)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun purchasePayment_sumBySupplierAndDate(supplierId: String,
      startMs: Long): List<SupplierDateAmountRow> {
    val _sql: String = """
    SELECT (po.dateMs / 86400000) * 86400000 AS dateMs,
           COALESCE(SUM(pr.amount), 0) AS totalAmount
    FROM payment_records pr
    INNER JOIN purchase_orders po ON pr.orderId = po.id
    WHERE po.supplierId = ? AND po.dateMs >= ?
    GROUP BY (po.dateMs / 86400000) * 86400000
    ORDER BY dateMs ASC
    """
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, supplierId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, startMs)
        val _columnIndexOfDateMs: Int = 0
        val _columnIndexOfTotalAmount: Int = 1
        val _result: MutableList<SupplierDateAmountRow> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupplierDateAmountRow
          val _tmpDateMs: Long
          _tmpDateMs = _stmt.getLong(_columnIndexOfDateMs)
          val _tmpTotalAmount: Long
          _tmpTotalAmount = _stmt.getLong(_columnIndexOfTotalAmount)
          _item = SupplierDateAmountRow(_tmpDateMs,_tmpTotalAmount)
          _result.add(_item)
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
