/*
 * Writes a PaymentRecordEntity into payment_records. Room's EntityInsertAdapter takes the INSERT
 * OR REPLACE from createQuery and runs it after bind fills its eleven placeholders. If a row
 * clashes on a uniqueness constraint, SQLite deletes it and inserts this one.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class PaymentRecordInsertAdapter : EntityInsertAdapter<PaymentRecordEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `payment_records` (`id`,`orderId`,`amount`,`fee`,`accountId`,`accountName`,`dateMs`,`remark`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes are 1-based and must follow the column list in createQuery, or values land in the
   * wrong columns.
   */
  protected override fun bind(statement: SQLiteStatement, entity: PaymentRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindLong(3, entity.amount)
    statement.bindLong(4, entity.fee)
    statement.bindText(5, entity.accountId)
    statement.bindText(6, entity.accountName)
    statement.bindLong(7, entity.dateMs)
    statement.bindText(8, entity.remark)
    statement.bindLong(9, entity.version.toLong())
    // dirty is stored as an integer flag, so true binds 1 and false binds 0.
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
  }
}
