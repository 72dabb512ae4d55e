/*
 * Declares the Room queries used to sync sales orders and their child tables. Changed orders are
 * found by isDirty = 1, and salesOrder_markSynced clears that flag for one id while storing the
 * given version. An order therefore stays in the dirty list until it is marked with its own id.
 * Child rows are read per sales_order_id and written back with @Upsert, which inserts rows with
 * new primary keys and updates rows whose keys already exist.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

/**
 * 销售单及其关联表的同步读写：脏数据读取、版本号、标记已同步与批量 upsert。
 */
@Dao
interface SalesSyncDao {

    // ========== Sync: Sales Order ==========

    @Query("SELECT * FROM sales_orders WHERE isDirty = 1")
    suspend fun salesOrder_readDirty(): List<SalesOrderEntity>

    /**
     * MAX over an empty table is NULL, so COALESCE makes this return 0 before any order exists.
     */
    @Query("SELECT COALESCE(MAX(version), 0) FROM sales_orders")
    suspend fun salesOrder_readMaxVersion(): Long

    /**
     * updatedAt defaults to the clock at the moment of the call. An id that matches no row changes
     * nothing and raises no error.
     */
    @Query("UPDATE sales_orders SET isDirty = 0, version = :version, updated_at = :updatedAt WHERE id = :id")
    suspend fun salesOrder_markSynced(id: String, version: Long, updatedAt: Long = System.currentTimeMillis())

    /**
     * On an existing id the row is updated from the given entity, so isDirty and version take
     * whatever values the entity carries.
     */
    @Upsert
    suspend fun salesOrder_upsert(order: SalesOrderEntity)

    /**
     * Ordered by position, so details come back in their stored sequence.
     */
    @Query("SELECT * FROM sales_customer_details WHERE sales_order_id = :salesOrderId ORDER BY position")
    suspend fun customerDetail_readBySalesOrder(salesOrderId: String): List<CustomerDetailEntity>

    @Upsert
    suspend fun customerDetail_upsertMany(details: List<CustomerDetailEntity>)

    @Query("SELECT * FROM sales_line_items WHERE sales_order_id = :salesOrderId ORDER BY position")
    suspend fun salesLineItem_readBySalesOrder(salesOrderId: String): List<SalesLineItemEntity>

    @Upsert
    suspend fun salesLineItem_upsertMany(items: List<SalesLineItemEntity>)

    /**
     * Payment lists come back newest first by dateMs, while detail, line-item and plan lists
     * follow position.
     */
    @Query("SELECT * FROM sales_payments WHERE sales_order_id = :salesOrderId ORDER BY dateMs DESC")
    suspend fun salesPayment_readBySalesOrder(salesOrderId: String): List<SalesPaymentEntity>

    @Upsert
    suspend fun salesPayment_upsertMany(payments: List<SalesPaymentEntity>)

    @Query("SELECT * FROM sales_freight_payments WHERE sales_order_id = :salesOrderId ORDER BY dateMs DESC")
    suspend fun freightPayment_readBySalesOrder(salesOrderId: String): List<SalesFreightPaymentEntity>

    @Upsert
    suspend fun freightPayment_upsertMany(payments: List<SalesFreightPaymentEntity>)

    @Query("SELECT * FROM sales_deduction_payments WHERE sales_order_id = :salesOrderId ORDER BY dateMs DESC")
    suspend fun deductionPayment_readBySalesOrder(salesOrderId: String): List<SalesDeductionPaymentEntity>

    @Upsert
    suspend fun deductionPayment_upsertMany(payments: List<SalesDeductionPaymentEntity>)

    // ========== Payment Plans (Commission) ==========

    @Query("SELECT * FROM sales_commission_plans WHERE sales_order_id = :salesOrderId ORDER BY position")
    suspend fun commissionPlan_readBySalesOrder(salesOrderId: String): List<SalesCommissionPlanEntity>

    /**
     * Plans are matched by primary key, so a plan absent from the list is left in the table rather
     * than deleted.
     */
    @Upsert
    suspend fun commissionPlan_upsertMany(plans: List<SalesCommissionPlanEntity>)

    @Query("SELECT * FROM sales_commission_payments WHERE sales_order_id = :salesOrderId ORDER BY dateMs DESC")
    suspend fun commissionPayment_readBySalesOrder(salesOrderId: String): List<SalesCommissionPaymentEntity>

    @Upsert
    suspend fun commissionPayment_upsertMany(payments: List<SalesCommissionPaymentEntity>)

    // ========== Payment Plans (Deduction) ==========

    @Query("SELECT * FROM sales_deduction_plans WHERE sales_order_id = :salesOrderId ORDER BY position")
    suspend fun deductionPlan_readBySalesOrder(salesOrderId: String): List<SalesDeductionPlanEntity>

    /**
     * Like the other batch upserts, this writes only the rows passed in; rows already stored for
     * the order but not in the list stay.
     */
    @Upsert
    suspend fun deductionPlan_upsertMany(plans: List<SalesDeductionPlanEntity>)

}
