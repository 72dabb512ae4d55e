package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class PaymentRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<PaymentRecordEntity>() {
  /**
   * A constraint violation aborts just this statement; an id with no row updates nothing.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `payment_records` SET `id` = ?,`orderId` = ?,`amount` = ?,`fee` = ?,`accountId` = ?,`accountName` = ?,`dateMs` = ?,`remark` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Indices 1 to 11 follow the SET list; 12 is the WHERE key.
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
    statement.bindLong(9, entity.version)
    val _tmp: Int = if (entity.dirty) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    statement.bindLong(11, entity.createdAt)
    // Matches index 1, so id is left unchanged.
    statement.bindText(12, entity.id)
  }
}
