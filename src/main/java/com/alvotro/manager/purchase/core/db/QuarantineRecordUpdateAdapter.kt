/*
 * Updates a quarantine_records row from a QuarantineRecordEntity with UPDATE OR ABORT. Room's
 * EntityDeleteOrUpdateAdapter runs it after bind sets 12 placeholders. A constraint violation
 * aborts the statement instead of replacing rows.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class QuarantineRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<QuarantineRecordEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `quarantine_records` SET `id` = ?,`orderId` = ?,`certNo` = ?,`unit` = ?,`inspector` = ?,`inspectedDateMs` = ?,`expiryDateMs` = ?,`photoPath` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Slots 1 to 11 follow the SET list in createQuery, the same order as the insert adapter.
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
    statement.bindLong(9, entity.version.toLong())
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
    // Slot 12 is the WHERE key, so only the row whose id equals entity.id is changed, and its id
    // is rewritten with that same value.
    statement.bindText(12, entity.id)
  }
}
