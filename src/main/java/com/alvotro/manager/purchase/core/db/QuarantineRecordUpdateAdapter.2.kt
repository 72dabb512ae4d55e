package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
public class QuarantineRecordUpdateAdapter : EntityDeleteOrUpdateAdapter<QuarantineRecordEntity>() {
  /**
   * A constraint violation aborts just this statement; an id with no row updates nothing.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `quarantine_records` SET `id` = ?,`orderId` = ?,`certNo` = ?,`unit` = ?,`inspector` = ?,`inspectedDateMs` = ?,`expiryDateMs` = ?,`photoPath` = ?,`version` = ?,`dirty` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Indices 1 to 11 follow the SET list; 12 is the WHERE key.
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
    val _tmp: Int = if (entity.dirty) 1 else 0
    statement.bindLong(10, _tmp.toLong())
    statement.bindLong(11, entity.createdAt)
    // Matches index 1, so id is left unchanged.
    statement.bindText(12, entity.id)
  }
}
