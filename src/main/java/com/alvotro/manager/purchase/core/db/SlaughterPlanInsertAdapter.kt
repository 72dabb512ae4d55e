/*
 * Inserts a SlaughterPlanEntity into slaughter_plans via Room's EntityInsertAdapter. It uses
 * createQuery's INSERT OR REPLACE with 12 placeholders, which bind fills by position. Unlike the
 * other tables written here, this one stores updatedAt alongside createdAt.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class SlaughterPlanInsertAdapter : EntityInsertAdapter<SlaughterPlanEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `slaughter_plans` (`id`,`orderId`,`weighingRecordId`,`groupName`,`plannedDateOffset`,`headCount`,`weight`,`deductionsJson`,`version`,`dirty`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SlaughterPlanEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.weighingRecordId)
    statement.bindText(4, entity.groupName)
    // plannedDateOffset and headCount are Int values widened to Long for binding.
    statement.bindLong(5, entity.plannedDateOffset.toLong())
    statement.bindLong(6, entity.headCount.toLong())
    statement.bindLong(7, entity.weight)
    // deductionsJson is bound as plain text; this adapter neither parses nor checks it.
    statement.bindText(8, entity.deductionsJson)
    statement.bindLong(9, entity.version.toLong())
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
    statement.bindLong(12, entity.updatedAt)
  }
}
