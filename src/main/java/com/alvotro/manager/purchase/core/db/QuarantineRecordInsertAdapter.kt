/*
 * Inserts a QuarantineRecordEntity into quarantine_records through Room's EntityInsertAdapter.
 * createQuery supplies an INSERT OR REPLACE with 11 placeholders and bind fills them in column
 * order. A row that clashes on a unique constraint is replaced by this one.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class QuarantineRecordInsertAdapter : EntityInsertAdapter<QuarantineRecordEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `quarantine_records` (`id`,`orderId`,`certNo`,`unit`,`inspector`,`inspectedDateMs`,`expiryDateMs`,`photoPath`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: QuarantineRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.certNo)
    statement.bindText(4, entity.unit)
    statement.bindText(5, entity.inspector)
    // The inspection and expiry dates go in as Long values, unchanged from the entity.
    statement.bindLong(6, entity.inspectedDateMs)
    statement.bindLong(7, entity.expiryDateMs)
    statement.bindText(8, entity.photoPath)
    statement.bindLong(9, entity.version.toLong())
    // dirty is saved as 1 for true and 0 for false.
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
  }
}
