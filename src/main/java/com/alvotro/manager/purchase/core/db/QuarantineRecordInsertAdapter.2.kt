package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class QuarantineRecordInsertAdapter : EntityInsertAdapter<QuarantineRecordEntity>() {
  /**
   * A row clashing on a unique key is replaced, so a repeated id overwrites it.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `quarantine_records` (`id`,`orderId`,`certNo`,`unit`,`inspector`,`inspectedDateMs`,`expiryDateMs`,`photoPath`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indices must stay in the query's column order.
   */
  protected override fun bind(statement: SQLiteStatement, entity: QuarantineRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.certNo)
    statement.bindText(4, entity.unit)
    statement.bindText(5, entity.inspector)
    statement.bindLong(6, entity.inspectedDateMs)
    statement.bindLong(7, entity.expiryDateMs)
    statement.bindText(8, entity.photoPath)
    statement.bindLong(9, entity.version)
    // dirty is stored as 1 or 0.
    val _tmp: Int = if (entity.dirty) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    statement.bindLong(11, entity.createdAt)
  }
}
