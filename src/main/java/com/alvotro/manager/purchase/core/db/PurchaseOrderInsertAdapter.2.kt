package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class PurchaseOrderInsertAdapter : EntityInsertAdapter<PurchaseOrderEntity>() {
  /**
   * A row clashing on a unique key is deleted and replaced, so a repeated id overwrites rather
   * than fails.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `purchase_orders` (`id`,`orderNo`,`dateMs`,`time`,`supplierName`,`supplierId`,`status`,`headCount`,`totalWeight`,`totalPrice`,`paidAmount`,`carcassWeight`,`pigNo`,`basicInfoDone`,`weighingDone`,`slaughterDone`,`paymentDone`,`hidden`,`version`,`dirty`,`syncAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices follow the column list in the query; changing one without the other puts values in the
   * wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderNo)
    statement.bindLong(3, entity.dateMs)
    statement.bindText(4, entity.time)
    statement.bindText(5, entity.supplierName)
    statement.bindText(6, entity.supplierId)
    statement.bindText(7, entity.status)
    statement.bindLong(8, entity.headCount.toLong())
    statement.bindLong(9, entity.totalWeight)
    statement.bindLong(10, entity.totalPrice)
    statement.bindLong(11, entity.paidAmount)
    statement.bindLong(12, entity.carcassWeight)
    statement.bindText(13, entity.pigNo)
    // SQLite has no boolean type, so flags are stored as 1 or 0.
    val _tmp: Int = if (entity.basicInfoDone) 1 else 0
    statement.bindLong(14, _tmp.toLong())
    val _tmp_1: Int = if (entity.weighingDone) 1 else 0
    statement.bindLong(15, _tmp_1.toLong())
    val _tmp_2: Int = if (entity.slaughterDone) 1 else 0
    statement.bindLong(16, _tmp_2.toLong())
    val _tmp_3: Int = if (entity.paymentDone) 1 else 0
    statement.bindLong(17, _tmp_3.toLong())
    val _tmp_4: Int = if (entity.hidden) 1 else 0
    statement.bindLong(18, _tmp_4.toLong())
    statement.bindLong(19, entity.version)
    val _tmp_5: Int = if (entity.dirty) 1 else 0
    statement.bindLong(20, _tmp_5.toLong())
    val _tmpSyncAt: Long? = entity.syncAt
    // A null syncAt is stored as SQL NULL, not a number.
    if (_tmpSyncAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpSyncAt)
    }
    statement.bindLong(22, entity.createdAt)
  }
}
