/*
 * Inserts a WeighingRecordEntity into weighing_records with INSERT OR REPLACE through Room's
 * EntityInsertAdapter. bind fills the 13 placeholders in the column order of createQuery. A row
 * that clashes on a unique constraint is replaced.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class WeighingRecordInsertAdapter : EntityInsertAdapter<WeighingRecordEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `weighing_records` (`id`,`orderId`,`grouping`,`pigMark`,`headCountRaw`,`weightRaw`,`priceRaw`,`deductionRaw`,`deductionsJson`,`photos`,`version`,`dirty`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: WeighingRecordEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderId)
    statement.bindText(3, entity.grouping)
    statement.bindText(4, entity.pigMark)
    // The head count, weight, price and deduction fields are bound as text exactly as the entity
    // holds them; nothing converts them to numbers here.
    statement.bindText(5, entity.headCountRaw)
    statement.bindText(6, entity.weightRaw)
    statement.bindText(7, entity.priceRaw)
    statement.bindText(8, entity.deductionRaw)
    statement.bindText(9, entity.deductionsJson)
    // photos is bound as a single text value.
    statement.bindText(10, entity.photos)
    statement.bindLong(11, entity.version.toLong())
    // dirty goes in as 1 for true and 0 for false.
    statement.bindLong(12, if (entity.dirty) 1L else 0L)
    statement.bindLong(13, entity.createdAt)
  }
}
