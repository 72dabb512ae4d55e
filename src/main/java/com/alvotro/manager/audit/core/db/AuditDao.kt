/*
 * Room data access for six audit tables: audit_day, account_transfer, account_opening_balance,
 * audit_custom_fee, audit_custom_fee_payment and audit_month. Each table follows the same sync
 * cycle. Writes go in through REPLACE upserts. Rows flagged isDirty are read out with readDirty.
 * After they are pushed, markSynced clears the flag and stores the version they were given, and
 * readMaxVersion reports the highest version kept. The Flow reads are observed by Room and emit
 * again whenever their table changes, while the suspend reads return one snapshot.
 */
package com.alvotro.manager.audit.core.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * Methods are grouped per table and prefixed by a short form of its name; none of these queries
 * filters on deletedAt, unlike the reports in AuditQueryDao.
 */
@Dao
interface AuditDao {

    // ========================================
    // audit_day
    // ========================================

    @Query("SELECT * FROM audit_day WHERE id = :date")
    suspend fun auditDay_read(date: String): AuditDayEntity?

    @Query("SELECT * FROM audit_day WHERE id = :date")
    fun auditDay_readFlow(date: String): Flow<AuditDayEntity?>

    /**
     * REPLACE deletes a row with the same id and inserts the passed entity whole, so every column,
     * version and isDirty included, takes the new value; default-built entities arrive with
     * isDirty true.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditDay_upsert(entity: AuditDayEntity)

    /**
     * Same REPLACE rule per element; Room runs the list in one transaction, and an empty list
     * writes nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditDay_upsertMany(entities: List<AuditDayEntity>)

    /**
     * Rows still waiting to be pushed; the list is empty, not null, when nothing is dirty.
     */
    @Query("SELECT * FROM audit_day WHERE isDirty = 1")
    suspend fun auditDay_readDirty(): List<AuditDayEntity>

    /**
     * The implementation reads COALESCE(MAX(version), 0), so an empty table gives 0.
     */
    @Query("SELECT MAX(version) FROM audit_day")
    suspend fun auditDay_readMaxVersion(): Long

    /**
     * Counterpart to auditDay_readDirty: clears isDirty and stores the synced version for one id;
     * an id with no row changes nothing and raises no error.
     */
    @Query("UPDATE audit_day SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun auditDay_markSynced(id: String, version: Long)

    // ========================================
    // account_transfer
    // ========================================

    @Query("SELECT * FROM account_transfer WHERE dayId = :dayId ORDER BY time")
    fun accountTransfer_readByDayFlow(dayId: String): Flow<List<AccountTransferEntity>>

    /**
     * Replaces any transfer with the same primary key wholesale, as auditDay_upsert does for days.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun accountTransfer_upsert(entity: AccountTransferEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun accountTransfer_upsertMany(entities: List<AccountTransferEntity>)

    /**
     * Room matches the row by the entity's primary key only; other fields of the passed object are
     * ignored, and a missing row is not an error.
     */
    @Delete
    suspend fun accountTransfer_delete(entity: AccountTransferEntity)

    /**
     * Feeds the push step for transfers; pairs with accountTransfer_markSynced.
     */
    @Query("SELECT * FROM account_transfer WHERE isDirty = 1")
    suspend fun accountTransfer_readDirty(): List<AccountTransferEntity>

    /**
     * Returns 0 when account_transfer has no rows.
     */
    @Query("SELECT MAX(version) FROM account_transfer")
    suspend fun accountTransfer_readMaxVersion(): Long

    /**
     * Same contract as auditDay_markSynced, applied to one transfer id.
     */
    @Query("UPDATE account_transfer SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun accountTransfer_markSynced(id: String, version: Long)

    // ========================================
    // account_opening_balance
    // ========================================

    @Query("SELECT * FROM account_opening_balance WHERE dayId = :dayId")
    fun accountOpeningBalance_readByDayFlow(dayId: String): Flow<List<AccountOpeningBalanceEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun accountOpeningBalance_upsert(entity: AccountOpeningBalanceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun accountOpeningBalance_upsertMany(entities: List<AccountOpeningBalanceEntity>)

    /**
     * Dirty opening balances for the push step.
     */
    @Query("SELECT * FROM account_opening_balance WHERE isDirty = 1")
    suspend fun accountOpeningBalance_readDirty(): List<AccountOpeningBalanceEntity>

    /**
     * Highest version across dirty and synced rows alike.
     */
    @Query("SELECT MAX(version) FROM account_opening_balance")
    suspend fun accountOpeningBalance_readMaxVersion(): Long

    @Query("UPDATE account_opening_balance SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun accountOpeningBalance_markSynced(id: String, version: Long)

    // ========================================
    // audit_custom_fee
    // ========================================

    @Query("SELECT * FROM audit_custom_fee WHERE dayId = :dayId ORDER BY createdAt")
    fun auditCustomFee_readByDayFlow(dayId: String): Flow<List<AuditCustomFeeEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditCustomFee_upsert(entity: AuditCustomFeeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditCustomFee_upsertMany(entities: List<AuditCustomFeeEntity>)

    /**
     * Removes the fee row only; its payments live in audit_custom_fee_payment and are handled by
     * customFeePayment_deleteByFeeId.
     */
    @Delete
    suspend fun auditCustomFee_delete(entity: AuditCustomFeeEntity)

    @Query("SELECT * FROM audit_custom_fee WHERE isDirty = 1")
    suspend fun auditCustomFee_readDirty(): List<AuditCustomFeeEntity>

    /**
     * Highest version among custom fees, whatever their isDirty state.
     */
    @Query("SELECT MAX(version) FROM audit_custom_fee")
    suspend fun auditCustomFee_readMaxVersion(): Long

    @Query("UPDATE audit_custom_fee SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun auditCustomFee_markSynced(id: String, version: Long)

    // ========================================
    // audit_custom_fee_payment
    // ========================================

    @Query("SELECT * FROM audit_custom_fee_payment WHERE dayId = :dayId ORDER BY date, createdAt")
    fun customFeePayment_readByDayFlow(dayId: String): Flow<List<AuditCustomFeePaymentEntity>>

    /**
     * REPLACE on the payment's primary key, so re-saving an edited payment overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun customFeePayment_upsert(entity: AuditCustomFeePaymentEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun customFeePayment_upsertMany(entities: List<AuditCustomFeePaymentEntity>)

    @Delete
    suspend fun customFeePayment_delete(entity: AuditCustomFeePaymentEntity)

    /**
     * Removes every payment with this feeId in one statement; zero matches is not an error.
     */
    @Query("DELETE FROM audit_custom_fee_payment WHERE feeId = :feeId")
    suspend fun customFeePayment_deleteByFeeId(feeId: String)

    /**
     * Dirty payments for the push step, across all days.
     */
    @Query("SELECT * FROM audit_custom_fee_payment WHERE isDirty = 1")
    suspend fun customFeePayment_readDirty(): List<AuditCustomFeePaymentEntity>

    @Query("SELECT MAX(version) FROM audit_custom_fee_payment")
    suspend fun customFeePayment_readMaxVersion(): Long

    @Query("UPDATE audit_custom_fee_payment SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun customFeePayment_markSynced(id: String, version: Long)

    // ========================================
    // audit_month
    // ========================================

    @Query("SELECT * FROM audit_month WHERE id = :month")
    suspend fun auditMonth_read(month: String): AuditMonthEntity?

    @Query("SELECT * FROM audit_month WHERE id = :month")
    fun auditMonth_readFlow(month: String): Flow<AuditMonthEntity?>

    /**
     * Newest month first, comparing ids as text.
     */
    @Query("SELECT * FROM audit_month ORDER BY id DESC")
    fun auditMonth_readAllFlow(): Flow<List<AuditMonthEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditMonth_upsert(entity: AuditMonthEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun auditMonth_upsertMany(entities: List<AuditMonthEntity>)

    @Query("SELECT * FROM audit_month WHERE isDirty = 1")
    suspend fun auditMonth_readDirty(): List<AuditMonthEntity>

    /**
     * Highest month version, read alongside auditMonth_readDirty during sync.
     */
    @Query("SELECT MAX(version) FROM audit_month")
    suspend fun auditMonth_readMaxVersion(): Long

    /**
     * Clears isDirty and records the version for one month id; an unknown id updates nothing.
     */
    @Query("UPDATE audit_month SET isDirty = 0, version = :version WHERE id = :id")
    suspend fun auditMonth_markSynced(id: String, version: Long)
}
