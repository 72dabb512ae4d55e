/*
 * Declares the Room queries for purchase orders and for the weighing, quarantine, slaughter-plan
 * and payment rows tied to an order by orderId. Methods that return Flow emit again whenever their
 * table changes, while suspend methods read or write once. Every insert uses REPLACE, so an id
 * clash swaps the old row for the argument. The sync queries read orders flagged dirty, then clear
 * that flag while setting version and syncedAt, and purchaseOrder_markDirty sets the flag again
 * when an order changes.
 */
package com.alvotro.manager.purchase.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.alvotro.manager.purchase.core.model.PriceTrendPoint

import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseDao {

    // ========== PurchaseOrder ==========

    @Query("SELECT * FROM purchase_orders ORDER BY date DESC")
    fun purchaseOrder_readAllFlow(): Flow<List<PurchaseOrderEntity>>

    /**
     * Matches one exact status string, listing the newest date first.
     */
    @Query("SELECT * FROM purchase_orders WHERE status = :status ORDER BY date DESC")
    fun purchaseOrder_readByStatusFlow(status: String): Flow<List<PurchaseOrderEntity>>

    /**
     * Room expands the list into one bind parameter per element.
     */
    @Query("SELECT * FROM purchase_orders WHERE status IN (:statuses) ORDER BY date DESC")
    fun purchaseOrder_readByStatusesFlow(statuses: List<String>): Flow<List<PurchaseOrderEntity>>

    /**
     * Emits null while no row has this id, then emits the row once it exists.
     */
    @Query("SELECT * FROM purchase_orders WHERE id = :id")
    fun purchaseOrder_readByIdFlow(id: String): Flow<PurchaseOrderEntity?>

    /**
     * One-shot read of the same row, returning null when the id is absent.
     */
    @Query("SELECT * FROM purchase_orders WHERE id = :id")
    suspend fun purchaseOrder_readById(id: String): PurchaseOrderEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun purchaseOrder_create(order: PurchaseOrderEntity)

    /**
     * Each order in the list is inserted with REPLACE, so rows that share an existing id overwrite
     * it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun purchaseOrder_createMany(orders: List<PurchaseOrderEntity>)

    /**
     * Matches on the primary key, so an id with no stored row changes nothing.
     */
    @Update
    suspend fun purchaseOrder_update(order: PurchaseOrderEntity)

    /**
     * The payment records of this order are removed with it through their cascading foreign key.
     */
    @Query("DELETE FROM purchase_orders WHERE id = :id")
    suspend fun purchaseOrder_deleteById(id: String)

    // ========== WeighingRecord ==========

    @Query("SELECT * FROM weighing_records WHERE orderId = :orderId ORDER BY dateMs ASC")
    fun weighingRecord_readByOrderFlow(orderId: String): Flow<List<WeighingRecordEntity>>

    /**
     * Earliest weighing comes first because rows are sorted by dateMs ascending.
     */
    @Query("SELECT * FROM weighing_records WHERE orderId = :orderId ORDER BY dateMs ASC")
    suspend fun weighingRecord_readByOrder(orderId: String): List<WeighingRecordEntity>

    /**
     * Returns 0 when the order has no weighings.
     */
    @Query("SELECT COUNT(*) FROM weighing_records WHERE orderId = :orderId")
    suspend fun weighingRecord_count(orderId: String): Int

    /**
     * With REPLACE, a record that reuses an id overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun weighingRecord_create(record: WeighingRecordEntity)

    /**
     * Same replace rule as the single insert, applied to each element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun weighingRecord_createMany(records: List<WeighingRecordEntity>)

    /**
     * Only a row with the same id is rewritten.
     */
    @Update
    suspend fun weighingRecord_update(record: WeighingRecordEntity)

    /**
     * Returns null when the id is unknown.
     */
    @Query("SELECT * FROM weighing_records WHERE id = :id")
    suspend fun weighingRecord_readById(id: String): WeighingRecordEntity?

    @Query("DELETE FROM weighing_records WHERE id = :id")
    suspend fun weighingRecord_deleteById(id: String)

    // ========== QuarantineRecord ==========

    @Query("SELECT * FROM quarantine_records ORDER BY quarantineEndDate ASC")
    fun quarantineRecord_readAllFlow(): Flow<List<QuarantineRecordEntity>>

    /**
     * Emits a single record or null, so at most one row per order reaches the collector.
     */
    @Query("SELECT * FROM quarantine_records WHERE orderId = :orderId")
    fun quarantineRecord_readByOrderFlow(orderId: String): Flow<QuarantineRecordEntity?>

    /**
     * LIMIT 1 keeps one row even if several share the orderId, and with no ORDER BY that row is
     * not fixed.
     */
    @Query("SELECT * FROM quarantine_records WHERE orderId = :orderId LIMIT 1")
    suspend fun quarantineRecord_readByOrder(orderId: String): QuarantineRecordEntity?

    @Query("SELECT * FROM quarantine_records WHERE quarantineEndDate <= :thresholdMs ORDER BY quarantineEndDate ASC")
    suspend fun quarantineRecord_readExpiringSoon(thresholdMs: Long): List<QuarantineRecordEntity>

    /**
     * Replaces any quarantine record that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun quarantineRecord_create(entity: QuarantineRecordEntity)

    /**
     * Matches by primary key only.
     */
    @Update
    suspend fun quarantineRecord_update(entity: QuarantineRecordEntity)

    /**
     * Removes every quarantine row of the order.
     */
    @Query("DELETE FROM quarantine_records WHERE orderId = :orderId")
    suspend fun quarantineRecord_deleteByOrder(orderId: String)

    // ========== PriceTrend ==========

    @Query(
        "SELECT date as dateMs, SUM(actualTotalWeight * averageWeight) as totalAmount " +
            "FROM purchase_orders WHERE status IN ('weighed','slaughtered') " +
            "GROUP BY date ORDER BY date DESC LIMIT :days"
    )
    /**
     * Groups weighed and slaughtered orders by their exact date value, so orders share a point
     * only when their millis are equal. LIMIT keeps the newest groups, so days = 7 gives at most
     * seven dates, newest first. The aliases must match the field names of PriceTrendPoint.
     */
    suspend fun purchaseOrder_readPriceTrend(days: Int): List<PriceTrendPoint>

    // ========== SlaughterPlan ==========

    @Query("SELECT * FROM slaughter_plans ORDER BY dateMs ASC")
    suspend fun slaughterPlan_readAll(): List<SlaughterPlanEntity>

    /**
     * Returns null when no plan has this id.
     */
    @Query("SELECT orderId FROM slaughter_plans WHERE id = :id LIMIT 1")
    suspend fun slaughterPlan_readOrderId(id: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun slaughterPlan_create(plan: SlaughterPlanEntity)

    /**
     * Rewrites the plan that has the same id.
     */
    @Update
    suspend fun slaughterPlan_update(plan: SlaughterPlanEntity)

    /**
     * Deletes only the plan with this id.
     */
    @Query("DELETE FROM slaughter_plans WHERE id = :id")
    suspend fun slaughterPlan_deleteById(id: String)

    // ========== SlaughterPlan by order ==========

    @Query("SELECT * FROM slaughter_plans WHERE orderId = :orderId ORDER BY dateMs ASC")
    fun slaughterPlan_readByOrderFlow(orderId: String): Flow<List<SlaughterPlanEntity>>

    /**
     * One-shot list of the order's plans, earliest dateMs first.
     */
    @Query("SELECT * FROM slaughter_plans WHERE orderId = :orderId ORDER BY dateMs ASC")
    suspend fun slaughterPlan_readByOrder(orderId: String): List<SlaughterPlanEntity>

    // ========== PaymentRecord ==========

    @Query("SELECT * FROM payment_records WHERE orderId = :orderId ORDER BY dateMs DESC")
    fun paymentRecord_readByOrderFlow(orderId: String): Flow<List<PaymentRecordEntity>>

    /**
     * Newest payment comes first.
     */
    @Query("SELECT * FROM payment_records WHERE orderId = :orderId ORDER BY dateMs DESC")
    suspend fun paymentRecord_readByOrder(orderId: String): List<PaymentRecordEntity>

    /**
     * Null when the order has no payments; callers default it to 0.
     */
    @Query("SELECT COALESCE(SUM(amount), 0) FROM payment_records WHERE orderId = :orderId")
    suspend fun paymentRecord_sumAmount(orderId: String): Long?

    @Query("SELECT * FROM payment_records WHERE id = :id")
    suspend fun paymentRecord_readById(id: String): PaymentRecordEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun paymentRecord_create(record: PaymentRecordEntity)

    /**
     * Each payment that reuses an id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun paymentRecord_createMany(records: List<PaymentRecordEntity>)

    /**
     * Matches on the payment id.
     */
    @Update
    suspend fun paymentRecord_update(record: PaymentRecordEntity)

    /**
     * Deletes a single payment by id.
     */
    @Query("DELETE FROM payment_records WHERE id = :id")
    suspend fun paymentRecord_deleteById(id: String)

    // ========== Sync ==========

    @Query("SELECT * FROM purchase_orders WHERE dirty = 1")
    suspend fun purchaseOrder_readDirty(): List<PurchaseOrderEntity>

    /**
     * Clears dirty, so the order drops out of purchaseOrder_readDirty until it is marked dirty
     * again.
     */
    @Query("UPDATE purchase_orders SET version = :version, dirty = 0, syncedAt = :syncAt WHERE id = :id")
    suspend fun purchaseOrder_markSynced(id: String, version: Long, syncAt: Long)

    /**
     * Every listed id gets the same version and syncAt value.
     */
    @Query("UPDATE purchase_orders SET version = :version, dirty = 0, syncedAt = :syncAt WHERE id IN (:ids)")
    suspend fun purchaseOrder_markSyncedBatch(ids: List<String>, version: Long, syncAt: Long)

    /**
     * 0 when the table is empty.
     */
    @Query("SELECT MAX(version) FROM purchase_orders")
    suspend fun purchaseOrder_readMaxVersion(): Long

    /**
     * Flags the order so the next purchaseOrder_readDirty returns it.
     */
    @Query("UPDATE purchase_orders SET dirty = 1 WHERE id = :orderId")
    suspend fun purchaseOrder_markDirty(orderId: String)

    // ========== PurchaseOrder count ==========

    @Query(
        "SELECT COUNT(*) FROM purchase_orders " +
            "WHERE status IN ('quarantine_done','weighed') " +
            "AND date >= :dayStartMs AND date <= :dayEndMs"
    )
    /**
     * Both bounds are inclusive. For example, dayStartMs 0 and dayEndMs 86_399_999 count
     * quarantine_done and weighed orders whose date falls within that first day.
     */
    suspend fun purchaseOrder_countByDateRange(dayStartMs: Long, dayEndMs: Long): Int

}
