/*
 * Updates a slaughter_plans row from a SlaughterPlanEntity with UPDATE OR ABORT, executed by
 * Room's EntityDeleteOrUpdateAdapter once bind fills 13 placeholders. A constraint violation
 * aborts the statement, and an id with no matching row changes nothing.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class SlaughterPlanUpdateAdapter : EntityDeleteOrUpdateAdapter<SlaughterPlanEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `slaughter_plans` SET `id` = ?,`orderId` = ?,`weighingRecordId` = ?,`groupName` = ?,`plannedDateOffset` = ?,`headCount` = ?,`weight` = ?,`deductionsJson` = ?,`version` = ?,`dirty` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"

  /**
   * Slots follow the SET list column for column, so any reorder in createQuery needs the same
   * reorder here.
   */
  protected override fun bind(statement: SQLiteStatement, entity: SlaughterPlanEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.weighingRecordId)
    statement.bindText(4, entity.groupName)
    statement.bindLong(5, entity.plannedDateOffset.toLong())
    statement.bindLong(6, entity.headCount.toLong())
    statement.bindLong(7, entity.weight)
    statement.bindText(8, entity.deductionsJson)
    statement.bindLong(9, entity.version.toLong())
    statement.bindLong(10, if (entity.dirty) 1L else 0L)
    statement.bindLong(11, entity.createdAt)
    // updatedAt is written exactly as the entity holds it. bind stamps no time itself, so the
    // column changes only if the entity carries a new value.
    statement.bindLong(12, entity.updatedAt)
    // Slot 13 feeds WHERE `id` = ?, which selects the row with entity.id.
    statement.bindText(13, entity.id)
  }
}
