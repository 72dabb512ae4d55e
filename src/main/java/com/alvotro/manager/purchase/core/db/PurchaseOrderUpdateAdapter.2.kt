package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class PurchaseOrderUpdateAdapter : EntityDeleteOrUpdateAdapter<PurchaseOrderEntity>() {
  /**
   * ABORT makes a constraint violation fail this statement and undo only its own changes. If no
   * row has the id, nothing is changed.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `purchase_orders` SET `id` = ?,`orderNo` = ?,`dateMs` = ?,`time` = ?,`supplierName` = ?,`supplierId` = ?,`status` = ?,`headCount` = ?,`totalWeight` = ?,`totalPrice` = ?,`paidAmount` = ?,`carcassWeight` = ?,`pigNo` = ?,`basicInfoDone` = ?,`weighingDone` = ?,`slaughterDone` = ?,`paymentDone` = ?,`hidden` = ?,`version` = ?,`dirty` = ?,`syncAt` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Indices 1 to 22 follow the SET list; 23 is the WHERE key.
   */
  protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
    // id is rewritten with the same value it is matched on, so it never changes.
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
    // Flags are stored as 1 or 0.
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
    // A null syncAt clears the column to SQL NULL.
    if (_tmpSyncAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpSyncAt)
    }
    statement.bindLong(22, entity.createdAt)
    statement.bindText(23, entity.id)
  }
}
