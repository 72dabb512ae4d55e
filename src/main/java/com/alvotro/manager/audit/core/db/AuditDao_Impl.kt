/*
 * Stores and reads six audit tables through Room: days, custom fees, custom fee payments, account
 * transfers, account opening balances and months. Writes go through adapters built once in init,
 * where an upsert inserts a row and switches to an UPDATE keyed on id when the insert meets a key
 * conflict, and a delete matches on id alone. Reads either run once inside performSuspending or
 * come back as Flows from createFlow, which run the query again whenever Room reports a change to
 * the named table. Every row carries a version and an is_dirty flag: readDirty lists rows flagged
 * 1, readMaxVersion returns the highest version, and markSynced clears the flag and stores a
 * version, so callers work in the order readDirty, then markSynced per row.
 */
package com.alvotro.manager.audit.core.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements AuditDao against a single RoomDatabase. The class holds no per-call state besides its
 * adapters, so one instance can serve many coroutines; isolation and threading come from
 * performSuspending and createFlow, which take a connection from the database for each call.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE")
public class AuditDao_Impl(
  __db: RoomDatabase,
) : AuditDao {
  /**
   * The database every method runs against. The adapters below do not hold it; each call passes
   * them the connection that performSuspending supplies.
   */
  private val __db: RoomDatabase

  /**
   * Delete adapters bind only the entity's id into a "DELETE ... WHERE id = ?" statement. The
   * other fields of the passed entity are ignored, so a stale copy of a row still deletes the
   * current row with that id. If no row has that id, nothing is removed and no error is raised.
   */
  private val __deleteAdapterOfAuditCustomFeeEntity: EntityDeleteOrUpdateAdapter<AuditCustomFeeEntity>

  private val __deleteAdapterOfAuditCustomFeePaymentEntity: EntityDeleteOrUpdateAdapter<AuditCustomFeePaymentEntity>

  private val __deleteAdapterOfAccountTransferEntity: EntityDeleteOrUpdateAdapter<AccountTransferEntity>

  /**
   * Each upsert adapter pairs an INSERT with an UPDATE for the same table. Room runs the insert
   * first and, only when it fails on a uniqueness or primary-key conflict, runs the update with
   * the same entity. Any other failure propagates. The binding order inside each pair must match
   * its column list exactly, or values land in the wrong columns.
   */
  private val __upsertAdapterOfAuditDayEntity: EntityUpsertAdapter<AuditDayEntity>

  private val __upsertAdapterOfAuditCustomFeeEntity: EntityUpsertAdapter<AuditCustomFeeEntity>

  private val __upsertAdapterOfAuditCustomFeePaymentEntity: EntityUpsertAdapter<AuditCustomFeePaymentEntity>

  private val __upsertAdapterOfAccountTransferEntity: EntityUpsertAdapter<AccountTransferEntity>

  private val __upsertAdapterOfAccountOpeningBalanceEntity: EntityUpsertAdapter<AccountOpeningBalanceEntity>

  private val __upsertAdapterOfAuditMonthEntity: EntityUpsertAdapter<AuditMonthEntity>
  /**
   * Builds every adapter once. Each SQL string is fixed here and is prepared again on each call
   * against the connection of that call, so a change to a column list must be made in createQuery
   * and bind together.
   */
  init {
    this.__db = __db
    // Removes one custom fee by id. This statement touches only audit_custom_fees; payments that
    // refer to the fee through fee_id are left in place unless customFeePayment_deleteByFeeId is
    // also called.
    this.__deleteAdapterOfAuditCustomFeeEntity = object : EntityDeleteOrUpdateAdapter<AuditCustomFeeEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `audit_custom_fees` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeeEntity) {
        // SQLite placeholders are numbered from 1, so index 1 fills the single "?" in the WHERE
        // clause.
        statement.bindText(1, entity.id)
      }
    }
    // Deletes one payment row by id. Other payments with the same fee_id or audit_day_id are
    // untouched.
    this.__deleteAdapterOfAuditCustomFeePaymentEntity = object : EntityDeleteOrUpdateAdapter<AuditCustomFeePaymentEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `audit_custom_fee_payments` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeePaymentEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // Deletes one transfer by id. Account ids and names stored on the row play no part in the
    // match.
    this.__deleteAdapterOfAccountTransferEntity = object : EntityDeleteOrUpdateAdapter<AccountTransferEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `audit_account_transfers` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountTransferEntity) {
        statement.bindText(1, entity.id)
      }
    }
    // Insert half of the audit day upsert. It writes 14 columns: the id, a note, five
    // formula/amount pairs, version, and is_dirty. The values come straight from the entity, so
    // the dirty flag and version written here are whatever the caller set; nothing in this class
    // raises the version or sets is_dirty on its own.
    this.__upsertAdapterOfAuditDayEntity = EntityUpsertAdapter<AuditDayEntity>(object : EntityInsertAdapter<AuditDayEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_days` (`id`,`note`,`slaughter_fee_formula`,`slaughter_fee`,`workshop1_fee_formula`,`workshop1_fee`,`workshop2_fee_formula`,`workshop2_fee`,`wages_formula`,`wages`,`venue_fee_formula`,`venue_fee`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditDayEntity) {
        // Placeholder n must receive the nth column in the list above; for example slaughter_fee
        // is the fourth column, so slaughterFee is bound at index 4 with bindLong.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.note)
        statement.bindText(3, entity.slaughterFeeFormula)
        statement.bindLong(4, entity.slaughterFee)
        statement.bindText(5, entity.workshop1FeeFormula)
        statement.bindLong(6, entity.workshop1Fee)
        statement.bindText(7, entity.workshop2FeeFormula)
        statement.bindLong(8, entity.workshop2Fee)
        statement.bindText(9, entity.wagesFormula)
        statement.bindLong(10, entity.wages)
        statement.bindText(11, entity.venueFeeFormula)
        statement.bindLong(12, entity.venueFee)
        statement.bindLong(13, entity.version)
        // SQLite has no boolean column type, so the flag is stored as integer 1 for true and 0 for
        // false. readDirty relies on this, because it selects rows with is_dirty = 1.
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(14, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AuditDayEntity>() {
      // Update half of the upsert, used only after the insert hits a key conflict. It rewrites all
      // 14 columns, including id itself, and matches the old row by id in the fifteenth
      // placeholder, so the SET id is written back with the value it already has.
      protected override fun createQuery(): String =
          "UPDATE `audit_days` SET `id` = ?,`note` = ?,`slaughter_fee_formula` = ?,`slaughter_fee` = ?,`workshop1_fee_formula` = ?,`workshop1_fee` = ?,`workshop2_fee_formula` = ?,`workshop2_fee` = ?,`wages_formula` = ?,`wages` = ?,`venue_fee_formula` = ?,`venue_fee` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditDayEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.note)
        statement.bindText(3, entity.slaughterFeeFormula)
        statement.bindLong(4, entity.slaughterFee)
        statement.bindText(5, entity.workshop1FeeFormula)
        statement.bindLong(6, entity.workshop1Fee)
        statement.bindText(7, entity.workshop2FeeFormula)
        statement.bindLong(8, entity.workshop2Fee)
        statement.bindText(9, entity.wagesFormula)
        statement.bindLong(10, entity.wages)
        statement.bindText(11, entity.venueFeeFormula)
        statement.bindLong(12, entity.venueFee)
        statement.bindLong(13, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        // The 15th placeholder is the WHERE id. Binding the same id as index 1 keeps the key
        // unchanged; for an entity with id "a", the statement becomes SET id = "a", ... WHERE id =
        // "a".
        statement.bindText(15, entity.id)
      }
    })
    // Upsert pair for custom fees: six columns on insert, and on a key conflict the update repeats
    // them and adds the id again as placeholder 7 for the WHERE clause.
    this.__upsertAdapterOfAuditCustomFeeEntity = EntityUpsertAdapter<AuditCustomFeeEntity>(object : EntityInsertAdapter<AuditCustomFeeEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_custom_fees` (`id`,`audit_day_id`,`name`,`amount`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.amount)
        statement.bindLong(5, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AuditCustomFeeEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `audit_custom_fees` SET `id` = ?,`audit_day_id` = ?,`name` = ?,`amount` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindText(3, entity.name)
        statement.bindLong(4, entity.amount)
        statement.bindLong(5, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // Index 7 is the WHERE id, one past the six SET columns.
        statement.bindText(7, entity.id)
      }
    })
    // Upsert pair for custom fee payments. Each payment stores both fee_id and audit_day_id, so it
    // can be found by day through customFeePayment_readByDayFlow and removed by fee through
    // customFeePayment_deleteByFeeId. The account name is stored as text beside the account id, so
    // the row keeps whatever name was passed in.
    this.__upsertAdapterOfAuditCustomFeePaymentEntity = EntityUpsertAdapter<AuditCustomFeePaymentEntity>(object : EntityInsertAdapter<AuditCustomFeePaymentEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_custom_fee_payments` (`id`,`fee_id`,`audit_day_id`,`account_id`,`account_name`,`amount`,`service_fee`,`remark`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeePaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.feeId)
        statement.bindText(3, entity.auditDayId)
        // Account ids are numeric, bound with bindLong, while fee and day ids are text.
        statement.bindLong(4, entity.accountId)
        statement.bindText(5, entity.accountName)
        statement.bindLong(6, entity.amount)
        statement.bindLong(7, entity.serviceFee)
        statement.bindText(8, entity.remark)
        statement.bindLong(9, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AuditCustomFeePaymentEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `audit_custom_fee_payments` SET `id` = ?,`fee_id` = ?,`audit_day_id` = ?,`account_id` = ?,`account_name` = ?,`amount` = ?,`service_fee` = ?,`remark` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AuditCustomFeePaymentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.feeId)
        statement.bindText(3, entity.auditDayId)
        statement.bindLong(4, entity.accountId)
        statement.bindText(5, entity.accountName)
        statement.bindLong(6, entity.amount)
        statement.bindLong(7, entity.serviceFee)
        statement.bindText(8, entity.remark)
        statement.bindLong(9, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindText(11, entity.id)
      }
    })
    // Upsert pair for transfers between two accounts. Each side keeps its numeric id and its name
    // as written by the caller; amount and service_fee are separate integer columns, and nothing
    // here checks that the two account ids differ.
    this.__upsertAdapterOfAccountTransferEntity = EntityUpsertAdapter<AccountTransferEntity>(object : EntityInsertAdapter<AccountTransferEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_account_transfers` (`id`,`audit_day_id`,`from_account_id`,`from_account_name`,`to_account_id`,`to_account_name`,`amount`,`service_fee`,`remark`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AccountTransferEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindLong(3, entity.fromAccountId)
        statement.bindText(4, entity.fromAccountName)
        statement.bindLong(5, entity.toAccountId)
        statement.bindText(6, entity.toAccountName)
        statement.bindLong(7, entity.amount)
        statement.bindLong(8, entity.serviceFee)
        statement.bindText(9, entity.remark)
        statement.bindLong(10, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(11, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AccountTransferEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `audit_account_transfers` SET `id` = ?,`audit_day_id` = ?,`from_account_id` = ?,`from_account_name` = ?,`to_account_id` = ?,`to_account_name` = ?,`amount` = ?,`service_fee` = ?,`remark` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountTransferEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindLong(3, entity.fromAccountId)
        statement.bindText(4, entity.fromAccountName)
        statement.bindLong(5, entity.toAccountId)
        statement.bindText(6, entity.toAccountName)
        statement.bindLong(7, entity.amount)
        statement.bindLong(8, entity.serviceFee)
        statement.bindText(9, entity.remark)
        statement.bindLong(10, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        statement.bindText(12, entity.id)
      }
    })
    // Upsert pair for one opening balance per row. Seven columns are written; the update adds id
    // as placeholder 8. Nothing here limits how many balance rows one day or account may have,
    // since only id is matched.
    this.__upsertAdapterOfAccountOpeningBalanceEntity = EntityUpsertAdapter<AccountOpeningBalanceEntity>(object : EntityInsertAdapter<AccountOpeningBalanceEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_account_opening_balances` (`id`,`audit_day_id`,`account_id`,`account_name`,`balance`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AccountOpeningBalanceEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindLong(3, entity.accountId)
        statement.bindText(4, entity.accountName)
        statement.bindLong(5, entity.balance)
        statement.bindLong(6, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AccountOpeningBalanceEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `audit_account_opening_balances` SET `id` = ?,`audit_day_id` = ?,`account_id` = ?,`account_name` = ?,`balance` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: AccountOpeningBalanceEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.auditDayId)
        statement.bindLong(3, entity.accountId)
        statement.bindText(4, entity.accountName)
        statement.bindLong(5, entity.balance)
        statement.bindLong(6, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindText(8, entity.id)
      }
    })
    // Upsert pair for months. It stores monthly payment totals, shipping and venue fees as
    // integers with a note, plus the shared version and is_dirty pair.
    this.__upsertAdapterOfAuditMonthEntity = EntityUpsertAdapter<AuditMonthEntity>(object : EntityInsertAdapter<AuditMonthEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `audit_months` (`id`,`note`,`slaughter_fee_payment`,`workshop1_fee_payment`,`workshop2_fee_payment`,`wages_payment`,`shipping_fee`,`venue_fee`,`version`,`is_dirty`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AuditMonthEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.note)
        statement.bindLong(3, entity.slaughterFeePayment)
        statement.bindLong(4, entity.workshop1FeePayment)
        statement.bindLong(5, entity.workshop2FeePayment)
        statement.bindLong(6, entity.wagesPayment)
        statement.bindLong(7, entity.shippingFee)
        statement.bindLong(8, entity.venueFee)
        statement.bindLong(9, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<AuditMonthEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `audit_months` SET `id` = ?,`note` = ?,`slaughter_fee_payment` = ?,`workshop1_fee_payment` = ?,`workshop2_fee_payment` = ?,`wages_payment` = ?,`shipping_fee` = ?,`venue_fee` = ?,`version` = ?,`is_dirty` = ? WHERE `id` = ?"

      // Same layout as the insert bind, with the id bound a second time at index 11 for the WHERE
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: AuditMonthEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.note)
        statement.bindLong(3, entity.slaughterFeePayment)
        statement.bindLong(4, entity.workshop1FeePayment)
        statement.bindLong(5, entity.workshop2FeePayment)
        statement.bindLong(6, entity.wagesPayment)
        statement.bindLong(7, entity.shippingFee)
        statement.bindLong(8, entity.venueFee)
        statement.bindLong(9, entity.version)
        val _tmp: Int = if (entity.isDirty) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        statement.bindText(11, entity.id)
      }
    })
  }

  /**
   * performSuspending(db, false, true) runs the delete on a writable connection inside a
   * transaction. The adapter reports how many rows it removed, but that count is dropped, so a
   * caller cannot tell a missing id from a real delete.
   */
  public override suspend fun auditCustomFee_delete(entity: AuditCustomFeeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAuditCustomFeeEntity.handle(_connection, entity)
  }

  /**
   * Deletes only the row with this payment's id, within its own write transaction.
   */
  public override suspend fun customFeePayment_delete(entity: AuditCustomFeePaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAuditCustomFeePaymentEntity.handle(_connection, entity)
  }

  /**
   * Deletes one transfer by id. The changed table is reported to Room, so
   * accountTransfer_readByDayFlow collectors for any day run their query again.
   */
  public override suspend fun accountTransfer_delete(entity: AccountTransferEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAccountTransferEntity.handle(_connection, entity)
  }

  /**
   * Inserts the day or, if a row with that id exists, overwrites every column with the entity's
   * values. Because the write invalidates audit_days, flows from auditDay_readFlow rerun, and so
   * do flows for other ids in that table.
   */
  public override suspend fun auditDay_upsert(entity: AuditDayEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditDayEntity.upsert(_connection, entity)
  }

  /**
   * Upserts each entity in list order inside one transaction, so if one fails with an error other
   * than a key conflict, the rows already written in this call are rolled back. Duplicate ids in
   * the list are allowed: for two entities with id "a", the first inserts and the second updates,
   * so the second's values remain. An empty list writes nothing.
   */
  public override suspend fun auditDay_upsertMany(entities: List<AuditDayEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditDayEntity.upsert(_connection, entities)
  }

  /**
   * Single custom fee upsert in its own write transaction.
   */
  public override suspend fun auditCustomFee_upsert(entity: AuditCustomFeeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditCustomFeeEntity.upsert(_connection, entity)
  }

  /**
   * Single payment upsert. A payment whose fee_id names no fee is still written, unless the table
   * itself has a foreign key that refuses it.
   */
  public override suspend fun customFeePayment_upsert(entity: AuditCustomFeePaymentEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditCustomFeePaymentEntity.upsert(_connection, entity)
  }

  /**
   * Single transfer upsert in its own write transaction.
   */
  public override suspend fun accountTransfer_upsert(entity: AccountTransferEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAccountTransferEntity.upsert(_connection, entity)
  }

  /**
   * Single opening balance upsert in its own write transaction.
   */
  public override suspend fun accountOpeningBalance_upsert(entity: AccountOpeningBalanceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAccountOpeningBalanceEntity.upsert(_connection, entity)
  }

  /**
   * Single month upsert. It triggers auditMonth_readAllFlow and every auditMonth_readFlow, since
   * both watch audit_months.
   */
  public override suspend fun auditMonth_upsert(entity: AuditMonthEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditMonthEntity.upsert(_connection, entity)
  }

  /**
   * Upserts all months in one transaction, in list order, with the last entity winning when ids
   * repeat.
   */
  public override suspend fun auditMonth_upsertMany(entities: List<AuditMonthEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditMonthEntity.upsert(_connection, entities)
  }

  /**
   * Batch custom fee upsert. The whole list commits or rolls back together.
   */
  public override suspend fun auditCustomFee_upsertMany(entities: List<AuditCustomFeeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditCustomFeeEntity.upsert(_connection, entities)
  }

  /**
   * Batch payment upsert with the same all-or-nothing rule.
   */
  public override suspend fun customFeePayment_upsertMany(entities: List<AuditCustomFeePaymentEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAuditCustomFeePaymentEntity.upsert(_connection, entities)
  }

  /**
   * Batch transfer upsert in one transaction.
   */
  public override suspend fun accountTransfer_upsertMany(entities: List<AccountTransferEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAccountTransferEntity.upsert(_connection, entities)
  }

  /**
   * Batch opening balance upsert in one transaction.
   */
  public override suspend fun accountOpeningBalance_upsertMany(entities: List<AccountOpeningBalanceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfAccountOpeningBalanceEntity.upsert(_connection, entities)
  }

  /**
   * Watches one audit day by id. The Flow first emits the current row or null, then emits again
   * each time audit_days changes, even when the change was to another day, so collectors may see
   * the same value more than once.
   */
  public override fun auditDay_readFlow(date: String): Flow<AuditDayEntity?> {
    val _sql: String = "SELECT * FROM audit_days WHERE id = ?"
    // The false argument means the query is not wrapped in a transaction. The array names the only
    // table whose changes make the flow run its query again.
    return createFlow(__db, false, arrayOf("audit_days")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        // Columns are found by name because SELECT * returns them in table order.
        // getColumnIndexOrThrow fails with an exception if the table lacks a column, such as after
        // a schema change that dropped one.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeeFormula: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_formula")
        val _columnIndexOfSlaughterFee: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee")
        val _columnIndexOfWorkshop1FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_formula")
        val _columnIndexOfWorkshop1Fee: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee")
        val _columnIndexOfWorkshop2FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_formula")
        val _columnIndexOfWorkshop2Fee: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee")
        val _columnIndexOfWagesFormula: Int = getColumnIndexOrThrow(_stmt, "wages_formula")
        val _columnIndexOfWages: Int = getColumnIndexOrThrow(_stmt, "wages")
        val _columnIndexOfVenueFeeFormula: Int = getColumnIndexOrThrow(_stmt, "venue_fee_formula")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: AuditDayEntity?
        if (_stmt.step()) {
          // Only the first row is read. Since id is the key used by the upserts, at most one row
          // should match; a missing row leads to the null branch below.
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeeFormula: String
          _tmpSlaughterFeeFormula = _stmt.getText(_columnIndexOfSlaughterFeeFormula)
          val _tmpSlaughterFee: Long
          _tmpSlaughterFee = _stmt.getLong(_columnIndexOfSlaughterFee)
          val _tmpWorkshop1FeeFormula: String
          _tmpWorkshop1FeeFormula = _stmt.getText(_columnIndexOfWorkshop1FeeFormula)
          val _tmpWorkshop1Fee: Long
          _tmpWorkshop1Fee = _stmt.getLong(_columnIndexOfWorkshop1Fee)
          val _tmpWorkshop2FeeFormula: String
          _tmpWorkshop2FeeFormula = _stmt.getText(_columnIndexOfWorkshop2FeeFormula)
          val _tmpWorkshop2Fee: Long
          _tmpWorkshop2Fee = _stmt.getLong(_columnIndexOfWorkshop2Fee)
          val _tmpWagesFormula: String
          _tmpWagesFormula = _stmt.getText(_columnIndexOfWagesFormula)
          val _tmpWages: Long
          _tmpWages = _stmt.getLong(_columnIndexOfWages)
          val _tmpVenueFeeFormula: String
          _tmpVenueFeeFormula = _stmt.getText(_columnIndexOfVenueFeeFormula)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as true, so the flag is never lost on reading.
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = AuditDayEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeeFormula = _tmpSlaughterFeeFormula,
            slaughterFee = _tmpSlaughterFee,
            workshop1FeeFormula = _tmpWorkshop1FeeFormula,
            workshop1Fee = _tmpWorkshop1Fee,
            workshop2FeeFormula = _tmpWorkshop2FeeFormula,
            workshop2Fee = _tmpWorkshop2Fee,
            wagesFormula = _tmpWagesFormula,
            wages = _tmpWages,
            venueFeeFormula = _tmpVenueFeeFormula,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
        } else {
          // No row for this id, which is the normal case before the first upsert of that day.
          _result = null
        }
        // The label returns from the createFlow block, not from auditDay_readFlow; the finally
        // below still runs and closes the statement.
        return@createFlow _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * One-shot form of auditDay_readFlow: it reads the row once and returns it, or null if absent,
   * without watching for later changes.
   */
  public override suspend fun auditDay_read(date: String): AuditDayEntity? {
    val _sql: String = "SELECT * FROM audit_days WHERE id = ?"
    // Here the flags are (true, false): a read-only connection with no transaction, which matches
    // a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, date)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeeFormula: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_formula")
        val _columnIndexOfSlaughterFee: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee")
        val _columnIndexOfWorkshop1FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_formula")
        val _columnIndexOfWorkshop1Fee: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee")
        val _columnIndexOfWorkshop2FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_formula")
        val _columnIndexOfWorkshop2Fee: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee")
        val _columnIndexOfWagesFormula: Int = getColumnIndexOrThrow(_stmt, "wages_formula")
        val _columnIndexOfWages: Int = getColumnIndexOrThrow(_stmt, "wages")
        val _columnIndexOfVenueFeeFormula: Int = getColumnIndexOrThrow(_stmt, "venue_fee_formula")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // Same single-row rule as the flow version: first match or null.
        val _result: AuditDayEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeeFormula: String
          _tmpSlaughterFeeFormula = _stmt.getText(_columnIndexOfSlaughterFeeFormula)
          val _tmpSlaughterFee: Long
          _tmpSlaughterFee = _stmt.getLong(_columnIndexOfSlaughterFee)
          val _tmpWorkshop1FeeFormula: String
          _tmpWorkshop1FeeFormula = _stmt.getText(_columnIndexOfWorkshop1FeeFormula)
          val _tmpWorkshop1Fee: Long
          _tmpWorkshop1Fee = _stmt.getLong(_columnIndexOfWorkshop1Fee)
          val _tmpWorkshop2FeeFormula: String
          _tmpWorkshop2FeeFormula = _stmt.getText(_columnIndexOfWorkshop2FeeFormula)
          val _tmpWorkshop2Fee: Long
          _tmpWorkshop2Fee = _stmt.getLong(_columnIndexOfWorkshop2Fee)
          val _tmpWagesFormula: String
          _tmpWagesFormula = _stmt.getText(_columnIndexOfWagesFormula)
          val _tmpWages: Long
          _tmpWages = _stmt.getLong(_columnIndexOfWages)
          val _tmpVenueFeeFormula: String
          _tmpVenueFeeFormula = _stmt.getText(_columnIndexOfVenueFeeFormula)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = AuditDayEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeeFormula = _tmpSlaughterFeeFormula,
            slaughterFee = _tmpSlaughterFee,
            workshop1FeeFormula = _tmpWorkshop1FeeFormula,
            workshop1Fee = _tmpWorkshop1Fee,
            workshop2FeeFormula = _tmpWorkshop2FeeFormula,
            workshop2Fee = _tmpWorkshop2Fee,
            wagesFormula = _tmpWagesFormula,
            wages = _tmpWages,
            venueFeeFormula = _tmpVenueFeeFormula,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
        } else {
          _result = null
        }
        // As the last expression of the lambda, this is what performSuspending returns to the
        // caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every custom fee whose audit_day_id equals dayId. With no ORDER BY, SQLite gives no
   * guaranteed row order, so callers that need a stable order must sort. A day with no fees yields
   * an empty list, not null.
   */
  public override fun auditCustomFee_readByDayFlow(dayId: String): Flow<List<AuditCustomFeeEntity>> {
    val _sql: String = "SELECT * FROM audit_custom_fees WHERE audit_day_id = ?"
    // Only audit_custom_fees is watched. Deleting the day from audit_days does not make this flow
    // run again.
    return createFlow(__db, false, arrayOf("audit_custom_fees")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dayId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // Starts empty, so a day with no fees yields an empty list rather than null.
        val _result: MutableList<AuditCustomFeeEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one; each pass builds one
        // entity from the current row.
        while (_stmt.step()) {
          val _item: AuditCustomFeeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditCustomFeeEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            name = _tmpName,
            amount = _tmpAmount,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits all payments recorded for a day, across all fees of that day, in no guaranteed order; an
   * empty day gives an empty list.
   */
  public override fun customFeePayment_readByDayFlow(dayId: String): Flow<List<AuditCustomFeePaymentEntity>> {
    val _sql: String = "SELECT * FROM audit_custom_fee_payments WHERE audit_day_id = ?"
    // Watches only audit_custom_fee_payments, so changes to the fees themselves do not trigger a
    // new emission.
    return createFlow(__db, false, arrayOf("audit_custom_fee_payments")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dayId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFeeId: Int = getColumnIndexOrThrow(_stmt, "fee_id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "service_fee")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditCustomFeePaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditCustomFeePaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFeeId: String
          _tmpFeeId = _stmt.getText(_columnIndexOfFeeId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpServiceFee: Long
          _tmpServiceFee = _stmt.getLong(_columnIndexOfServiceFee)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          // Each row becomes its own entity, so two rows with equal content still appear twice in
          // the list.
          _item = AuditCustomFeePaymentEntity(
            id = _tmpId,
            feeId = _tmpFeeId,
            auditDayId = _tmpAuditDayId,
            accountId = _tmpAccountId,
            accountName = _tmpAccountName,
            amount = _tmpAmount,
            serviceFee = _tmpServiceFee,
            remark = _tmpRemark,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the transfers of one day as they are now and again after any change to
   * audit_account_transfers. Rows come back in no guaranteed order.
   */
  public override fun accountTransfer_readByDayFlow(dayId: String): Flow<List<AccountTransferEntity>> {
    val _sql: String = "SELECT * FROM audit_account_transfers WHERE audit_day_id = ?"
    return createFlow(__db, false, arrayOf("audit_account_transfers")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dayId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfFromAccountId: Int = getColumnIndexOrThrow(_stmt, "from_account_id")
        val _columnIndexOfFromAccountName: Int = getColumnIndexOrThrow(_stmt, "from_account_name")
        val _columnIndexOfToAccountId: Int = getColumnIndexOrThrow(_stmt, "to_account_id")
        val _columnIndexOfToAccountName: Int = getColumnIndexOrThrow(_stmt, "to_account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "service_fee")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // Empty list when the day has no transfers.
        val _result: MutableList<AccountTransferEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountTransferEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpFromAccountId: Long
          _tmpFromAccountId = _stmt.getLong(_columnIndexOfFromAccountId)
          val _tmpFromAccountName: String
          _tmpFromAccountName = _stmt.getText(_columnIndexOfFromAccountName)
          val _tmpToAccountId: Long
          _tmpToAccountId = _stmt.getLong(_columnIndexOfToAccountId)
          val _tmpToAccountName: String
          _tmpToAccountName = _stmt.getText(_columnIndexOfToAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpServiceFee: Long
          _tmpServiceFee = _stmt.getLong(_columnIndexOfServiceFee)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AccountTransferEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            fromAccountId = _tmpFromAccountId,
            fromAccountName = _tmpFromAccountName,
            toAccountId = _tmpToAccountId,
            toAccountName = _tmpToAccountName,
            amount = _tmpAmount,
            serviceFee = _tmpServiceFee,
            remark = _tmpRemark,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits the opening balances stored for one day. Several rows for the same account are all
   * returned; nothing here merges them.
   */
  public override fun accountOpeningBalance_readByDayFlow(dayId: String): Flow<List<AccountOpeningBalanceEntity>> {
    val _sql: String = "SELECT * FROM audit_account_opening_balances WHERE audit_day_id = ?"
    return createFlow(__db, false, arrayOf("audit_account_opening_balances")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, dayId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // Empty list when no balances exist for dayId.
        val _result: MutableList<AccountOpeningBalanceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountOpeningBalanceEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AccountOpeningBalanceEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            accountId = _tmpAccountId,
            accountName = _tmpAccountName,
            balance = _tmpBalance,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every month row, re-run whenever audit_months changes.
   */
  public override fun auditMonth_readAllFlow(): Flow<List<AuditMonthEntity>> {
    // id is text, so DESC sorts by text comparison, not by number: ids "9" and "10" come out as
    // "9" then "10", because "9" compares greater than "1".
    val _sql: String = "SELECT * FROM audit_months ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("audit_months")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeePayment: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_payment")
        val _columnIndexOfWorkshop1FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_payment")
        val _columnIndexOfWorkshop2FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_payment")
        val _columnIndexOfWagesPayment: Int = getColumnIndexOrThrow(_stmt, "wages_payment")
        val _columnIndexOfShippingFee: Int = getColumnIndexOrThrow(_stmt, "shipping_fee")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditMonthEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditMonthEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeePayment: Long
          _tmpSlaughterFeePayment = _stmt.getLong(_columnIndexOfSlaughterFeePayment)
          val _tmpWorkshop1FeePayment: Long
          _tmpWorkshop1FeePayment = _stmt.getLong(_columnIndexOfWorkshop1FeePayment)
          val _tmpWorkshop2FeePayment: Long
          _tmpWorkshop2FeePayment = _stmt.getLong(_columnIndexOfWorkshop2FeePayment)
          val _tmpWagesPayment: Long
          _tmpWagesPayment = _stmt.getLong(_columnIndexOfWagesPayment)
          val _tmpShippingFee: Long
          _tmpShippingFee = _stmt.getLong(_columnIndexOfShippingFee)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditMonthEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeePayment = _tmpSlaughterFeePayment,
            workshop1FeePayment = _tmpWorkshop1FeePayment,
            workshop2FeePayment = _tmpWorkshop2FeePayment,
            wagesPayment = _tmpWagesPayment,
            shippingFee = _tmpShippingFee,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Watches one month by id and emits the row or null, emitting again after any change to
   * audit_months.
   */
  public override fun auditMonth_readFlow(month: String): Flow<AuditMonthEntity?> {
    val _sql: String = "SELECT * FROM audit_months WHERE id = ?"
    return createFlow(__db, false, arrayOf("audit_months")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, month)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeePayment: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_payment")
        val _columnIndexOfWorkshop1FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_payment")
        val _columnIndexOfWorkshop2FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_payment")
        val _columnIndexOfWagesPayment: Int = getColumnIndexOrThrow(_stmt, "wages_payment")
        val _columnIndexOfShippingFee: Int = getColumnIndexOrThrow(_stmt, "shipping_fee")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // The first matching row is used; an unknown month gives null.
        val _result: AuditMonthEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeePayment: Long
          _tmpSlaughterFeePayment = _stmt.getLong(_columnIndexOfSlaughterFeePayment)
          val _tmpWorkshop1FeePayment: Long
          _tmpWorkshop1FeePayment = _stmt.getLong(_columnIndexOfWorkshop1FeePayment)
          val _tmpWorkshop2FeePayment: Long
          _tmpWorkshop2FeePayment = _stmt.getLong(_columnIndexOfWorkshop2FeePayment)
          val _tmpWagesPayment: Long
          _tmpWagesPayment = _stmt.getLong(_columnIndexOfWagesPayment)
          val _tmpShippingFee: Long
          _tmpShippingFee = _stmt.getLong(_columnIndexOfShippingFee)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = AuditMonthEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeePayment = _tmpSlaughterFeePayment,
            workshop1FeePayment = _tmpWorkshop1FeePayment,
            workshop2FeePayment = _tmpWorkshop2FeePayment,
            wagesPayment = _tmpWagesPayment,
            shippingFee = _tmpShippingFee,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads one month once, on a read-only connection with no transaction, and returns null if the
   * id is unknown.
   */
  public override suspend fun auditMonth_read(month: String): AuditMonthEntity? {
    val _sql: String = "SELECT * FROM audit_months WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, month)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeePayment: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_payment")
        val _columnIndexOfWorkshop1FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_payment")
        val _columnIndexOfWorkshop2FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_payment")
        val _columnIndexOfWagesPayment: Int = getColumnIndexOrThrow(_stmt, "wages_payment")
        val _columnIndexOfShippingFee: Int = getColumnIndexOrThrow(_stmt, "shipping_fee")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        // Same single-row rule: first match or null.
        val _result: AuditMonthEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeePayment: Long
          _tmpSlaughterFeePayment = _stmt.getLong(_columnIndexOfSlaughterFeePayment)
          val _tmpWorkshop1FeePayment: Long
          _tmpWorkshop1FeePayment = _stmt.getLong(_columnIndexOfWorkshop1FeePayment)
          val _tmpWorkshop2FeePayment: Long
          _tmpWorkshop2FeePayment = _stmt.getLong(_columnIndexOfWorkshop2FeePayment)
          val _tmpWagesPayment: Long
          _tmpWagesPayment = _stmt.getLong(_columnIndexOfWagesPayment)
          val _tmpShippingFee: Long
          _tmpShippingFee = _stmt.getLong(_columnIndexOfShippingFee)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _result = AuditMonthEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeePayment = _tmpSlaughterFeePayment,
            workshop1FeePayment = _tmpWorkshop1FeePayment,
            workshop2FeePayment = _tmpWorkshop2FeePayment,
            wagesPayment = _tmpWagesPayment,
            shippingFee = _tmpShippingFee,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest version in audit_days, or 0 when the table is empty.
   */
  public override suspend fun auditDay_readMaxVersion(): Long {
    // An aggregate query without GROUP BY always returns exactly one row. MAX gives NULL on an
    // empty table and COALESCE turns that into 0; for versions 3, 7 and 5 the result is 7.
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_days"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // Because of the one-row rule, this branch is always taken for this query.
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // Fallback kept so _result is assigned on every path; it gives the same 0 as the
          // empty-table case.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists all audit days with is_dirty = 1. Upserts store the flag only as 0 or 1, so this finds
   * every row last written with isDirty true. The list stays the same until markSynced clears the
   * flag or an upsert writes false.
   */
  public override suspend fun auditDay_readDirty(): List<AuditDayEntity> {
    // The filter compares to 1 exactly; a value such as 2 written by other means would read as
    // dirty when loaded, yet would not be selected here.
    val _sql: String = "SELECT * FROM audit_days WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeeFormula: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_formula")
        val _columnIndexOfSlaughterFee: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee")
        val _columnIndexOfWorkshop1FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_formula")
        val _columnIndexOfWorkshop1Fee: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee")
        val _columnIndexOfWorkshop2FeeFormula: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_formula")
        val _columnIndexOfWorkshop2Fee: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee")
        val _columnIndexOfWagesFormula: Int = getColumnIndexOrThrow(_stmt, "wages_formula")
        val _columnIndexOfWages: Int = getColumnIndexOrThrow(_stmt, "wages")
        val _columnIndexOfVenueFeeFormula: Int = getColumnIndexOrThrow(_stmt, "venue_fee_formula")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditDayEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditDayEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeeFormula: String
          _tmpSlaughterFeeFormula = _stmt.getText(_columnIndexOfSlaughterFeeFormula)
          val _tmpSlaughterFee: Long
          _tmpSlaughterFee = _stmt.getLong(_columnIndexOfSlaughterFee)
          val _tmpWorkshop1FeeFormula: String
          _tmpWorkshop1FeeFormula = _stmt.getText(_columnIndexOfWorkshop1FeeFormula)
          val _tmpWorkshop1Fee: Long
          _tmpWorkshop1Fee = _stmt.getLong(_columnIndexOfWorkshop1Fee)
          val _tmpWorkshop2FeeFormula: String
          _tmpWorkshop2FeeFormula = _stmt.getText(_columnIndexOfWorkshop2FeeFormula)
          val _tmpWorkshop2Fee: Long
          _tmpWorkshop2Fee = _stmt.getLong(_columnIndexOfWorkshop2Fee)
          val _tmpWagesFormula: String
          _tmpWagesFormula = _stmt.getText(_columnIndexOfWagesFormula)
          val _tmpWages: Long
          _tmpWages = _stmt.getLong(_columnIndexOfWages)
          val _tmpVenueFeeFormula: String
          _tmpVenueFeeFormula = _stmt.getText(_columnIndexOfVenueFeeFormula)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditDayEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeeFormula = _tmpSlaughterFeeFormula,
            slaughterFee = _tmpSlaughterFee,
            workshop1FeeFormula = _tmpWorkshop1FeeFormula,
            workshop1Fee = _tmpWorkshop1Fee,
            workshop2FeeFormula = _tmpWorkshop2FeeFormula,
            workshop2Fee = _tmpWorkshop2Fee,
            wagesFormula = _tmpWagesFormula,
            wages = _tmpWages,
            venueFeeFormula = _tmpVenueFeeFormula,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Highest version among custom fees, or 0 when there are none; same one-row COALESCE logic as
   * auditDay_readMaxVersion.
   */
  public override suspend fun auditCustomFee_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_custom_fees"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Custom fees whose is_dirty column is 1, in no guaranteed order.
   */
  public override suspend fun auditCustomFee_readDirty(): List<AuditCustomFeeEntity> {
    val _sql: String = "SELECT * FROM audit_custom_fees WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditCustomFeeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditCustomFeeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditCustomFeeEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            name = _tmpName,
            amount = _tmpAmount,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Highest version among custom fee payments, 0 for an empty table.
   */
  public override suspend fun customFeePayment_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_custom_fee_payments"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Payments pending with is_dirty = 1, across all days and fees.
   */
  public override suspend fun customFeePayment_readDirty(): List<AuditCustomFeePaymentEntity> {
    val _sql: String = "SELECT * FROM audit_custom_fee_payments WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfFeeId: Int = getColumnIndexOrThrow(_stmt, "fee_id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "service_fee")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditCustomFeePaymentEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditCustomFeePaymentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpFeeId: String
          _tmpFeeId = _stmt.getText(_columnIndexOfFeeId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpServiceFee: Long
          _tmpServiceFee = _stmt.getLong(_columnIndexOfServiceFee)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditCustomFeePaymentEntity(
            id = _tmpId,
            feeId = _tmpFeeId,
            auditDayId = _tmpAuditDayId,
            accountId = _tmpAccountId,
            accountName = _tmpAccountName,
            amount = _tmpAmount,
            serviceFee = _tmpServiceFee,
            remark = _tmpRemark,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Highest transfer version, 0 for an empty table.
   */
  public override suspend fun accountTransfer_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_account_transfers"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Transfers pending with is_dirty = 1, across all days.
   */
  public override suspend fun accountTransfer_readDirty(): List<AccountTransferEntity> {
    val _sql: String = "SELECT * FROM audit_account_transfers WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfFromAccountId: Int = getColumnIndexOrThrow(_stmt, "from_account_id")
        val _columnIndexOfFromAccountName: Int = getColumnIndexOrThrow(_stmt, "from_account_name")
        val _columnIndexOfToAccountId: Int = getColumnIndexOrThrow(_stmt, "to_account_id")
        val _columnIndexOfToAccountName: Int = getColumnIndexOrThrow(_stmt, "to_account_name")
        val _columnIndexOfAmount: Int = getColumnIndexOrThrow(_stmt, "amount")
        val _columnIndexOfServiceFee: Int = getColumnIndexOrThrow(_stmt, "service_fee")
        val _columnIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AccountTransferEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountTransferEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpFromAccountId: Long
          _tmpFromAccountId = _stmt.getLong(_columnIndexOfFromAccountId)
          val _tmpFromAccountName: String
          _tmpFromAccountName = _stmt.getText(_columnIndexOfFromAccountName)
          val _tmpToAccountId: Long
          _tmpToAccountId = _stmt.getLong(_columnIndexOfToAccountId)
          val _tmpToAccountName: String
          _tmpToAccountName = _stmt.getText(_columnIndexOfToAccountName)
          val _tmpAmount: Long
          _tmpAmount = _stmt.getLong(_columnIndexOfAmount)
          val _tmpServiceFee: Long
          _tmpServiceFee = _stmt.getLong(_columnIndexOfServiceFee)
          val _tmpRemark: String
          _tmpRemark = _stmt.getText(_columnIndexOfRemark)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AccountTransferEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            fromAccountId = _tmpFromAccountId,
            fromAccountName = _tmpFromAccountName,
            toAccountId = _tmpToAccountId,
            toAccountName = _tmpToAccountName,
            amount = _tmpAmount,
            serviceFee = _tmpServiceFee,
            remark = _tmpRemark,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Highest opening balance version, 0 for an empty table.
   */
  public override suspend fun accountOpeningBalance_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_account_opening_balances"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Opening balances pending with is_dirty = 1.
   */
  public override suspend fun accountOpeningBalance_readDirty(): List<AccountOpeningBalanceEntity> {
    val _sql: String = "SELECT * FROM audit_account_opening_balances WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAuditDayId: Int = getColumnIndexOrThrow(_stmt, "audit_day_id")
        val _columnIndexOfAccountId: Int = getColumnIndexOrThrow(_stmt, "account_id")
        val _columnIndexOfAccountName: Int = getColumnIndexOrThrow(_stmt, "account_name")
        val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AccountOpeningBalanceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AccountOpeningBalanceEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpAuditDayId: String
          _tmpAuditDayId = _stmt.getText(_columnIndexOfAuditDayId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpAccountName: String
          _tmpAccountName = _stmt.getText(_columnIndexOfAccountName)
          val _tmpBalance: Long
          _tmpBalance = _stmt.getLong(_columnIndexOfBalance)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AccountOpeningBalanceEntity(
            id = _tmpId,
            auditDayId = _tmpAuditDayId,
            accountId = _tmpAccountId,
            accountName = _tmpAccountName,
            balance = _tmpBalance,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Highest month version, 0 for an empty table.
   */
  public override suspend fun auditMonth_readMaxVersion(): Long {
    val _sql: String = "SELECT COALESCE(MAX(version), 0) FROM audit_months"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Months pending with is_dirty = 1. Unlike auditMonth_readAllFlow, the list has no ORDER BY.
   */
  public override suspend fun auditMonth_readDirty(): List<AuditMonthEntity> {
    val _sql: String = "SELECT * FROM audit_months WHERE is_dirty = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfSlaughterFeePayment: Int = getColumnIndexOrThrow(_stmt, "slaughter_fee_payment")
        val _columnIndexOfWorkshop1FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop1_fee_payment")
        val _columnIndexOfWorkshop2FeePayment: Int = getColumnIndexOrThrow(_stmt, "workshop2_fee_payment")
        val _columnIndexOfWagesPayment: Int = getColumnIndexOrThrow(_stmt, "wages_payment")
        val _columnIndexOfShippingFee: Int = getColumnIndexOrThrow(_stmt, "shipping_fee")
        val _columnIndexOfVenueFee: Int = getColumnIndexOrThrow(_stmt, "venue_fee")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDirty: Int = getColumnIndexOrThrow(_stmt, "is_dirty")
        val _result: MutableList<AuditMonthEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: AuditMonthEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpSlaughterFeePayment: Long
          _tmpSlaughterFeePayment = _stmt.getLong(_columnIndexOfSlaughterFeePayment)
          val _tmpWorkshop1FeePayment: Long
          _tmpWorkshop1FeePayment = _stmt.getLong(_columnIndexOfWorkshop1FeePayment)
          val _tmpWorkshop2FeePayment: Long
          _tmpWorkshop2FeePayment = _stmt.getLong(_columnIndexOfWorkshop2FeePayment)
          val _tmpWagesPayment: Long
          _tmpWagesPayment = _stmt.getLong(_columnIndexOfWagesPayment)
          val _tmpShippingFee: Long
          _tmpShippingFee = _stmt.getLong(_columnIndexOfShippingFee)
          val _tmpVenueFee: Long
          _tmpVenueFee = _stmt.getLong(_columnIndexOfVenueFee)
          val _tmpVersion: Long
          _tmpVersion = _stmt.getLong(_columnIndexOfVersion)
          val _tmpIsDirty: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsDirty).toInt()
          _tmpIsDirty = _tmp != 0
          _item = AuditMonthEntity(
            id = _tmpId,
            note = _tmpNote,
            slaughterFeePayment = _tmpSlaughterFeePayment,
            workshop1FeePayment = _tmpWorkshop1FeePayment,
            workshop2FeePayment = _tmpWorkshop2FeePayment,
            wagesPayment = _tmpWagesPayment,
            shippingFee = _tmpShippingFee,
            venueFee = _tmpVenueFee,
            version = _tmpVersion,
            isDirty = _tmpIsDirty,
          )
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every payment whose fee_id matches, in one write transaction. Zero matches is not an
   * error: the statement simply changes no rows. Pair it with auditCustomFee_delete to remove a
   * fee together with its payments.
   */
  public override suspend fun customFeePayment_deleteByFeeId(feeId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM audit_custom_fee_payments WHERE fee_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, feeId)
      // A DELETE yields no result rows, so one step() runs it to completion; the return value is
      // not needed.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Clears the dirty flag and stores the given version for one day, in a write transaction. It
   * does not compare versions, so a lower number than the stored one is written as given. An
   * unknown id changes nothing and reports nothing.
   */
  public override suspend fun auditDay_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_days SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Placeholders follow the SQL text: version is the first "?" in SET and id is the second, in
      // WHERE.
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      // One step() runs the UPDATE; how many rows matched is not checked.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks one custom fee synced by setting is_dirty = 0 and the given version; an unknown id is
   * silently ignored.
   */
  public override suspend fun auditCustomFee_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_custom_fees SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks one payment synced with the given version; an unknown id changes nothing.
   */
  public override suspend fun customFeePayment_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_custom_fee_payments SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks one transfer synced with the given version; an unknown id changes nothing.
   */
  public override suspend fun accountTransfer_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_account_transfers SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks one opening balance synced with the given version; an unknown id changes nothing.
   */
  public override suspend fun accountOpeningBalance_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_account_opening_balances SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks one month synced with the given version. It invalidates audit_months, so the month flows
   * emit the row again with isDirty false.
   */
  public override suspend fun auditMonth_markSynced(id: String, version: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE audit_months SET is_dirty = 0, version = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, version)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Exposes the type converter classes this DAO needs, for Room to look up.
   */
  public companion object {
    /**
     * Empty because every column maps to a String, a Long, or a Boolean stored as 0 or 1, none of
     * which needs a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
