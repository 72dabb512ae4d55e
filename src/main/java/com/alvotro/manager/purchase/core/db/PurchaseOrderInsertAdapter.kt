/*
 * Inserts a PurchaseOrderEntity into purchase_orders. Room's EntityInsertAdapter runs
 * createQuery's INSERT OR REPLACE once bind has filled its 22 placeholders. Under OR REPLACE, a
 * row that clashes with a uniqueness constraint is deleted and the new row takes its place. Values
 * go in by position, so the order in bind must stay in step with the column list.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class PurchaseOrderInsertAdapter : EntityInsertAdapter<PurchaseOrderEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `purchase_orders` (`id`,`orderNo`,`dateMs`,`time`,`supplierName`,`supplierId`,`status`,`headCount`,`totalWeight`,`totalPrice`,`paidAmount`,`carcassWeight`,`pigNo`,`basicInfoDone`,`weighingDone`,`slaughterDone`,`paymentDone`,`hidden`,`version`,`dirty`,`syncAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderNo)
    statement.bindLong(3, entity.dateMs)
    statement.bindText(4, entity.time)
    statement.bindText(5, entity.supplierName)
    statement.bindText(6, entity.supplierId)
    statement.bindText(7, entity.status)
    // headCount is widened to Long because bindLong takes a 64-bit value.
    statement.bindLong(8, entity.headCount.toLong())
    statement.bindLong(9, entity.totalWeight)
    statement.bindLong(10, entity.totalPrice)
    statement.bindLong(11, entity.paidAmount)
    statement.bindLong(12, entity.carcassWeight)
    statement.bindText(13, entity.pigNo)
    // The stage flags and hidden are stored as 1 or 0. For example, weighingDone true and
    // slaughterDone false bind 1 at slot 15 and 0 at slot 16.
    statement.bindLong(14, if (entity.basicInfoDone) 1L else 0L)
    statement.bindLong(15, if (entity.weighingDone) 1L else 0L)
    statement.bindLong(16, if (entity.slaughterDone) 1L else 0L)
    statement.bindLong(17, if (entity.paymentDone) 1L else 0L)
    statement.bindLong(18, if (entity.hidden) 1L else 0L)
    statement.bindLong(19, entity.version.toLong())
    statement.bindLong(20, if (entity.dirty) 1L else 0L)
    // syncAt is nullable, so it is read once into a local that Kotlin can smart-cast. A null binds
    // SQL NULL at slot 21; any other value binds its Long.
    val _tmpsyncAt: Long? = entity.syncAt
    if (_tmpsyncAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpsyncAt)
    }
    statement.bindLong(22, entity.createdAt)
  }
}
