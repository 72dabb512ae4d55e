/*
 * Overwrites an existing payment_records row from a PaymentRecordEntity with UPDATE OR ABORT.
 * Room's EntityDeleteOrUpdateAdapter runs the SQL from createQuery after bind fills its twelve
 * placeholders. A constraint violation aborts the statement rather than replacing rows.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class PaymentRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<PaymentRecordEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `payment_records` SET `id` = ?,`orderId` = ?,`amount` = ?,`fee` = ?,`accountId` = ?,`accountName` = ?,`dateMs` = ?,`remark` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Slots 1 to 11 mirror the SET list, in the same order as the insert adapter.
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
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
    // Slot 12 is the WHERE key, so only the row whose id equals entity.id changes, and slot 1
    // writes that same id back.
    statement.bindText(12, entity.id)
  }
}
