/*
 * Updates a weighing_records row from a WeighingRecordEntity. Room's EntityDeleteOrUpdateAdapter
 * runs createQuery's UPDATE OR ABORT after bind sets 14 placeholders. A constraint violation
 * aborts the statement rather than replacing rows.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class WeighingRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<WeighingRecordEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `weighing_records` SET `id` = ?,`orderId` = ?,`grouping` = ?,`pigMark` = ?,`headCountRaw` = ?,`weightRaw` = ?,`priceRaw` = ?,`deductionRaw` = ?,`deductionsJson` = ?,`photos` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Slots 1 to 13 must line up with the SET list; a shifted index would write a value into the
   * neighbouring column.
   */
  protected override fun bind(statement: SQLiteStatement, entity: WeighingRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.grouping)
    statement.bindText(4, entity.pigMark)
    // The raw fields stay text, so values are stored exactly as the entity holds them.
    statement.bindText(5, entity.headCountRaw)
    statement.bindText(6, entity.weightRaw)
    statement.bindText(7, entity.priceRaw)
    statement.bindText(8, entity.deductionRaw)
    statement.bindText(9, entity.deductionsJson)
    statement.bindText(10, entity.photos)
    statement.bindLong(11, entity.version.toLong())
    statement.bindLong(12, if (entity.dirty) 1L else 0L)
    statement.bindLong(13, entity.createdAt)
    // Slot 14 is the WHERE key: the row with entity.id is updated, and slot 1 writes that same id
    // back.
    statement.bindText(14, entity.id)
  }
}
