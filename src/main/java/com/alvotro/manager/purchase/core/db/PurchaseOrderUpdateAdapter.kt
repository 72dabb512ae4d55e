/*
 * Overwrites an existing purchase_orders row from a PurchaseOrderEntity. Room's
 * EntityDeleteOrUpdateAdapter executes createQuery's UPDATE OR ABORT once bind has filled 23
 * placeholders. Slots 1 to 22 set every column, id included, and slot 23 feeds WHERE `id` = ?. If
 * no row has that id, nothing changes; a constraint violation aborts the statement instead of
 * replacing another row.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class PurchaseOrderUpdateAdapter : EntityDeleteOrUpdateAdapter<PurchaseOrderEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `purchase_orders` SET `id` = ?,`orderNo` = ?,`dateMs` = ?,`time` = ?,`supplierName` = ?,`supplierId` = ?,`status` = ?,`headCount` = ?,`totalWeight` = ?,`totalPrice` = ?,`paidAmount` = ?,`carcassWeight` = ?,`pigNo` = ?,`basicInfoDone` = ?,`weighingDone` = ?,`slaughterDone` = ?,`paymentDone` = ?,`hidden` = ?,`version` = ?,`dirty` = ?,`syncAt` = ?,`createdAt` = ? WHERE `id` = ?"

  /**
   * Slot order must match the SET list. It follows the insert adapter column for column, with the
   * key appended at the end.
   */
  protected override fun bind(statement: SQLiteStatement, entity: PurchaseOrderEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.orderNo)
    statement.bindLong(3, entity.dateMs)
    statement.bindText(4, entity.time)
    statement.bindText(5, entity.supplierName)
    statement.bindText(6, entity.supplierId)
    statement.bindText(7, entity.status)
    statement.bindLong(8, entity.headCount.toLong())
    statement.bindLong(9, entity.totalWeight)
    statement.bindLong(10, entity.totalPrice)
    statement.bindLong(11, entity.paidAmount)
    statement.bindLong(12, entity.carcassWeight)
    statement.bindText(13, entity.pigNo)
    // Flags become 1 or 0, so hidden true binds 1 at slot 18.
    statement.bindLong(14, if (entity.basicInfoDone) 1L else 0L)
    statement.bindLong(15, if (entity.weighingDone) 1L else 0L)
    statement.bindLong(16, if (entity.slaughterDone) 1L else 0L)
    statement.bindLong(17, if (entity.paymentDone) 1L else 0L)
    statement.bindLong(18, if (entity.hidden) 1L else 0L)
    statement.bindLong(19, entity.version.toLong())
    statement.bindLong(20, if (entity.dirty) 1L else 0L)
    // A null syncAt is written as SQL NULL, which clears any sync time the row held before.
    val _tmpsyncAt: Long? = entity.syncAt
    if (_tmpsyncAt == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpsyncAt)
    }
    statement.bindLong(22, entity.createdAt)
    // Slot 23 repeats entity.id for the WHERE clause. Slot 1 sets id to the same value, so the key
    // itself does not change.
    statement.bindText(23, entity.id)
  }
}
