/*
 * Declares the Room queries for sales orders and the rows that hang off them: customer details,
 * line items, freight, commission, deduction and sales payments. Line items point at a customer
 * detail by string id, and customer details and every money table point at a sales order, so the
 * cross-table totals reach an order's date by joining line item to customer_detail to sales_order.
 * Methods returning Flow emit again whenever Room sees a write to a table they read, while suspend
 * methods return one snapshot. Each DELETE touches a single table, so removing an order with its
 * children takes several calls.
 */
package com.alvotro.manager.sales.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface SalesDao {
    // --- Sales Order ---
    @Query("SELECT * FROM sales_order WHERE id = :id")
    fun salesOrder_readFlow(id: String): Flow<SalesOrderEntity?>

    @Query("SELECT * FROM sales_order WHERE id = :id")
    suspend fun salesOrder_read(id: String): SalesOrderEntity?

    @Query("SELECT * FROM sales_order ORDER BY dateMs DESC")
    fun salesOrder_readManyFlow(): Flow<List<SalesOrderEntity>>

    @Query("SELECT * FROM sales_order ORDER BY dateMs DESC")
    suspend fun salesOrder_readMany(): List<SalesOrderEntity>

    /**
     * BETWEEN includes both bounds, so a day passed as 0 to 86_399_999 covers every millisecond of
     * that day without reaching the next; the caller decides where the day starts.
     */
    @Query("SELECT * FROM sales_order WHERE dateMs BETWEEN :dayStartMs AND :dayEndMs ORDER BY dateMs DESC")
    fun salesOrder_readByDateFlow(dayStartMs: Long, dayEndMs: Long): Flow<List<SalesOrderEntity>>

    @Query("SELECT COUNT(*) FROM sales_order WHERE dateMs BETWEEN :dayStartMs AND :dayEndMs")
    suspend fun salesOrder_countByDate(dayStartMs: Long, dayEndMs: Long): Int

    @Query("SELECT COUNT(*) FROM sales_order WHERE customerId = :customerId")
    suspend fun salesOrder_countByCustomer(customerId: Long): Int

    @Query("SELECT * FROM sales_order WHERE dateMs BETWEEN :startMs AND :endMs ORDER BY dateMs DESC")
    fun salesOrder_readByDateRangeFlow(startMs: Long, endMs: Long): Flow<List<SalesOrderEntity>>

    /**
     * Room expands the list into one bind parameter per status, so matching is on the exact stored
     * strings.
     */
    @Query("SELECT * FROM sales_order WHERE status IN (:statuses) ORDER BY dateMs DESC")
    fun salesOrder_readByStatusFlow(statuses: List<String>): Flow<List<SalesOrderEntity>>

    /**
     * Both filters must hold: a status in the list and a date inside the inclusive range.
     */
    @Query("SELECT * FROM sales_order WHERE status IN (:statuses) AND dateMs BETWEEN :startMs AND :endMs ORDER BY dateMs DESC")
    fun salesOrder_readByStatusAndDateRangeFlow(statuses: List<String>, startMs: Long, endMs: Long): Flow<List<SalesOrderEntity>>

    @Query("SELECT dateMs FROM sales_order WHERE id = :salesOrderId")
    suspend fun salesOrder_readDate(salesOrderId: String): Long?

    @Insert
    suspend fun salesOrder_create(order: SalesOrderEntity)

    /**
     * Room matches the row by primary key; when no row has that id nothing changes and no error is
     * raised.
     */
    @Update
    suspend fun salesOrder_update(order: SalesOrderEntity)

    /**
     * Removes only the sales_order row; customer details, line items and payments keyed to this id
     * have their own deletes in this DAO.
     */
    @Query("DELETE FROM sales_order WHERE id = :id")
    suspend fun salesOrder_delete(id: String)

    // --- Sales Line Item ---
    @Query("SELECT * FROM sales_line_item WHERE customerDetailId = :customerDetailId")
    fun salesLineItem_readByCustomerDetailFlow(customerDetailId: String): Flow<List<SalesLineItemEntity>>

    @Query("SELECT * FROM sales_line_item WHERE customerDetailId = :customerDetailId")
    suspend fun salesLineItem_readByCustomerDetail(customerDetailId: String): List<SalesLineItemEntity>

    /**
     * Adds weight across every customer detail of the order, whatever the unit. 0 when the
     * order has no line items.
     */
    @Query("SELECT SUM(weight) FROM sales_line_item WHERE customerDetailId IN (SELECT id FROM customer_detail WHERE salesOrderId = :salesOrderId)")
    suspend fun salesLineItem_sumWeightBySalesOrder(salesOrderId: String): Long

    /**
     * The default conflict strategy aborts, so inserting an id that already exists throws.
     */
    @Insert
    suspend fun salesLineItem_create(item: SalesLineItemEntity)

    /**
     * Room inserts the whole list in one transaction, so a duplicate id anywhere in it rolls back
     * every row of the call.
     */
    @Insert
    suspend fun salesLineItem_createMany(items: List<SalesLineItemEntity>)

    /**
     * Run this before deleting the detail itself, or its items stay behind and still count in
     * unjoined totals such as salesLineItem_sumCarcassWeightAll.
     */
    @Query("DELETE FROM sales_line_item WHERE customerDetailId = :customerDetailId")
    suspend fun salesLineItem_deleteByCustomerDetail(customerDetailId: String)

    @Query("DELETE FROM sales_line_item WHERE id = :id")
    suspend fun salesLineItem_delete(id: String)

    /**
     * Sums weight over every line item in the table, with no date filter, no join and no check of
     * unit, so PIECE rows add their weight too.
     */
    @Query("SELECT SUM(weight) FROM sales_line_item")
    suspend fun salesLineItem_sumCarcassWeightAll(): Long

    /**
     * Each line item reaches its order date through customer_detail; items whose detail or order
     * row is gone drop out of the join. Only WEIGHT rows add weight, so items WEIGHT 120 and PIECE
     * 30 in range give 120, and COALESCE returns 0 when nothing matches.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN sli.unit = 'WEIGHT' THEN sli.weight ELSE 0 END), 0) FROM sales_line_item sli INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id INNER JOIN sales_order so ON cd.salesOrderId = so.id WHERE so.dateMs BETWEEN :startMs AND :endMs")
    suspend fun salesLineItem_sumCarcassWeightByDateRange(startMs: Long, endMs: Long): Long

    /**
     * Mirror of the weight total: PIECE rows add their amount and every other row adds 0, for
     * orders dated inside the inclusive range.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN sli.unit = 'PIECE' THEN sli.amount ELSE 0 END), 0) FROM sales_line_item sli INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id INNER JOIN sales_order so ON cd.salesOrderId = so.id WHERE so.dateMs BETWEEN :startMs AND :endMs")
    suspend fun salesLineItem_sumCarcassHeadByDateRange(startMs: Long, endMs: Long): Double

    /**
     * AND binds tighter than OR, so the bracket holds two alternatives: type CATEGORY matches
     * categoryId, type GRADE matches grade read as an integer, and any other type matches nothing.
     * With type GRADE and id 3, a PIECE item graded '3' on an order dated in the day counts its
     * amount.
     */
    @Query("SELECT SUM(CASE WHEN sli.unit = 'PIECE' THEN sli.amount ELSE 0 END) FROM sales_line_item sli INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id INNER JOIN sales_order so ON cd.salesOrderId = so.id WHERE so.dateMs BETWEEN :dayStartMs AND :dayEndMs AND sli.unit = 'PIECE' AND (:type = 'CATEGORY' AND sli.categoryId = :gradeOrCategoryId OR :type = 'GRADE' AND CAST(sli.grade AS INTEGER) = :gradeOrCategoryId)")
    suspend fun salesLineItem_sumSoldByDateAndGrade(dayStartMs: Long, dayEndMs: Long, type: String, gradeOrCategoryId: Long): Double

    /**
     * Piece total over all orders ever; line items without a joined detail and order are left out.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN sli.unit = 'PIECE' THEN sli.amount ELSE 0 END), 0) FROM sales_line_item sli INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id INNER JOIN sales_order so ON cd.salesOrderId = so.id")
    suspend fun salesLineItem_sumCarcassHeadAll(): Double

    // --- Trend data (raw rows) ---
    @Query("""
        SELECT sli.categoryId, sli.grade, so.dateMs, sli.weight, sli.amount
        FROM sales_line_item sli
        INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id
        INNER JOIN sales_order so ON cd.salesOrderId = so.id
        WHERE so.dateMs >= :startMs AND (sli.categoryId > 0 OR sli.grade IS NOT NULL)
    """)
    /**
     * Returns one raw row per line item with its order's date, from startMs on with no upper
     * bound; rows with neither a positive categoryId nor a grade are skipped, and grouping is left
     * to the caller.
     */
    suspend fun salesLineItem_readTrendGlobal(startMs: Long): List<TrendLineItemRow>

    @Query("""
        SELECT sli.categoryId, sli.grade, so.dateMs, sli.weight, sli.amount
        FROM sales_line_item sli
        INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id
        INNER JOIN sales_order so ON cd.salesOrderId = so.id
        WHERE so.customerId = :customerId AND so.dateMs >= :startMs AND (sli.categoryId > 0 OR sli.grade IS NOT NULL)
    """)
    /**
     * As the global trend read, narrowed by the customerId stored on the order, not on the
     * customer detail.
     */
    suspend fun salesLineItem_readTrendByCustomer(customerId: Long, startMs: Long): List<TrendLineItemRow>

    // Line item amounts of a customer, summed per day
    @Query("""
        SELECT CAST(so.dateMs / 86400000 AS INTEGER) as day, SUM(sli.amount) as amount
        FROM sales_line_item sli
        INNER JOIN customer_detail cd ON sli.customerDetailId = cd.id
        INNER JOIN sales_order so ON cd.salesOrderId = so.id
        WHERE so.customerId = :customerId AND so.dateMs >= :startMs
        GROUP BY day ORDER BY day
    """)
    /**
     * Integer division by 86_400_000 turns dateMs into whole days since the epoch, so
     * 1_700_000_000_000 falls in day 19_675; days split at UTC midnight, and days without sales
     * are absent from the ascending list.
     */
    suspend fun salesLineItem_sumAmountByCustomerAndDate(customerId: Long, startMs: Long): List<DateAmountRow>

    // --- Overall averages ---
    @Query("SELECT AVG(amount) FROM sales_payment")
    suspend fun salesGrade_avgPriceGlobal(): Long

    /**
     * Averages one customer's payment amounts across all of their orders.
     */
    @Query("SELECT AVG(amount) FROM sales_payment WHERE customerId = :customerId")
    suspend fun salesGrade_avgPriceByCustomer(customerId: Long): Long

    /**
     * Joins through customer_detail so an order counts when the customer appears on any of its
     * details; MAX over no rows yields null.
     */
    @Query("SELECT MAX(so.dateMs) FROM sales_order so INNER JOIN customer_detail cd ON cd.salesOrderId = so.id WHERE cd.customerId = :customerId")
    suspend fun salesGrade_lastPurchaseDateByCustomer(customerId: Long): Long?

    @Query("SELECT AVG(CAST((p.dateMs - so.dateMs) AS REAL) / 86400000.0) FROM sales_payment p INNER JOIN sales_order so ON p.salesOrderId = so.id WHERE p.customerId = :customerId AND p.dateMs IS NOT NULL")
    suspend fun salesGrade_avgPaymentDaysByCustomer(customerId: Long): Double

    // --- Customer Detail ---
    @Query("SELECT * FROM customer_detail WHERE id = :id")
    suspend fun customerDetail_read(id: String): CustomerDetailEntity?

    @Query("SELECT * FROM customer_detail WHERE salesOrderId = :salesOrderId")
    fun customerDetail_readBySalesOrderFlow(salesOrderId: String): Flow<List<CustomerDetailEntity>>

    @Query("SELECT * FROM customer_detail WHERE salesOrderId = :salesOrderId")
    suspend fun customerDetail_readBySalesOrder(salesOrderId: String): List<CustomerDetailEntity>

    @Query("SELECT COUNT(*) FROM customer_detail WHERE salesOrderId = :salesOrderId")
    suspend fun customerDetail_countBySalesOrder(salesOrderId: String): Int

    @Query("SELECT * FROM customer_detail WHERE customerId = :customerId")
    suspend fun customerDetail_readByCustomer(customerId: Long): List<CustomerDetailEntity>

    @Insert
    suspend fun customerDetail_create(detail: CustomerDetailEntity)

    /**
     * Overwrites every column of the row with the same id.
     */
    @Update
    suspend fun customerDetail_update(detail: CustomerDetailEntity)

    /**
     * Removes one detail row; its line items stay unless salesLineItem_deleteByCustomerDetail runs
     * first.
     */
    @Query("DELETE FROM customer_detail WHERE id = :id")
    suspend fun customerDetail_delete(id: String)

    /**
     * Read the order's details before this call if their line items must go too, since
     * salesLineItem_deleteByCustomerDetail needs each detail id and they cannot be looked up
     * afterwards.
     */
    @Query("DELETE FROM customer_detail WHERE salesOrderId = :salesOrderId")
    suspend fun customerDetail_deleteBySalesOrder(salesOrderId: String)

    // --- Freight ---
    @Query("SELECT * FROM sales_freight_payment WHERE salesOrderId = :salesOrderId ORDER BY paidAtMs DESC")
    fun freightPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<SalesFreightPaymentEntity>>

    /**
     * Zero, not null, when the order has no freight payments. The same holds for every SUM query
     * below.
     */
    @Query("SELECT SUM(amount) FROM sales_freight_payment WHERE salesOrderId = :salesOrderId")
    suspend fun freightPayment_sumBySalesOrder(salesOrderId: String): Long

    @Insert
    suspend fun freightPayment_create(payment: SalesFreightPaymentEntity)

    /**
     * Deletes by payment id; the order's freight total from the sum query drops by that amount.
     */
    @Query("DELETE FROM sales_freight_payment WHERE id = :id")
    suspend fun freightPayment_delete(id: String)

    // --- Commission Plan ---
    @Query("SELECT * FROM sales_commission_plan WHERE salesOrderId = :salesOrderId ORDER BY createdAtMs DESC")
    fun commissionPlan_readBySalesOrderFlow(salesOrderId: String): Flow<List<SalesCommissionPlanEntity>>

    @Query("SELECT SUM(amount) FROM sales_commission_plan WHERE salesOrderId = :salesOrderId")
    suspend fun commissionPlan_sumBySalesOrder(salesOrderId: String): Long

    @Insert
    suspend fun commissionPlan_create(plan: SalesCommissionPlanEntity)

    @Query("DELETE FROM sales_commission_plan WHERE id = :id")
    suspend fun commissionPlan_delete(id: String)

    @Query("SELECT * FROM sales_commission_payment WHERE salesOrderId = :salesOrderId ORDER BY paidAtMs DESC")
    fun commissionPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<SalesCommissionPaymentEntity>>

    @Query("SELECT SUM(amount) FROM sales_commission_payment WHERE salesOrderId = :salesOrderId")
    suspend fun commissionPayment_sumBySalesOrder(salesOrderId: String): Long

    @Insert
    suspend fun commissionPayment_create(payment: SalesCommissionPaymentEntity)

    @Query("DELETE FROM sales_commission_payment WHERE id = :id")
    suspend fun commissionPayment_delete(id: String)

    // --- Deduction Plan ---
    @Query("SELECT * FROM sales_deduction_plan WHERE salesOrderId = :salesOrderId ORDER BY createdAt DESC")
    fun deductionPlan_readBySalesOrderFlow(salesOrderId: String): Flow<List<SalesDeductionPlanEntity>>

    @Query("SELECT SUM(amount) FROM sales_deduction_plan WHERE salesOrderId = :salesOrderId")
    suspend fun deductionPlan_sumBySalesOrder(salesOrderId: String): Long

    @Insert
    suspend fun deductionPlan_create(plan: SalesDeductionPlanEntity)

    @Query("DELETE FROM sales_deduction_plan WHERE id = :id")
    suspend fun deductionPlan_delete(id: String)

    @Query("SELECT * FROM sales_deduction_payment WHERE salesOrderId = :salesOrderId ORDER BY dateMs DESC")
    fun deductionPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<SalesDeductionPaymentEntity>>

    @Query("SELECT SUM(amount) FROM sales_deduction_payment WHERE salesOrderId = :salesOrderId")
    suspend fun deductionPayment_sumBySalesOrder(salesOrderId: String): Long

    @Insert
    suspend fun deductionPayment_create(payment: SalesDeductionPaymentEntity)

    @Query("DELETE FROM sales_deduction_payment WHERE id = :id")
    suspend fun deductionPayment_delete(id: String)

    // --- Sales Payment ---
    @Query("SELECT * FROM sales_payment WHERE salesOrderId = :salesOrderId AND customerId = :customerId ORDER BY dateMs DESC")
    fun salesPayment_readByOrderAndCustomerFlow(salesOrderId: String, customerId: Long): Flow<List<SalesPaymentEntity>>

    @Query("SELECT * FROM sales_payment WHERE salesOrderId = :salesOrderId AND customerId = :customerId ORDER BY dateMs DESC")
    suspend fun salesPayment_readByOrderAndCustomer(salesOrderId: String, customerId: Long): List<SalesPaymentEntity>

    @Query("SELECT * FROM sales_payment WHERE salesOrderId = :salesOrderId ORDER BY dateMs DESC")
    suspend fun salesPayment_readBySalesOrder(salesOrderId: String): List<SalesPaymentEntity>

    /**
     * Both order and customer must match; a payment by the same customer on another order is not
     * counted.
     */
    @Query("SELECT SUM(amount) FROM sales_payment WHERE salesOrderId = :salesOrderId AND customerId = :customerId")
    suspend fun salesPayment_sumByOrderAndCustomer(salesOrderId: String, customerId: Long): Long

    @Query("SELECT SUM(amount) FROM sales_payment")
    suspend fun salesPayment_sumAll(): Long

    @Query("SELECT SUM(amount) FROM sales_payment WHERE customerId = :customerId")
    suspend fun salesPayment_sumByCustomer(customerId: Long): Long

    @Insert
    suspend fun salesPayment_create(payment: SalesPaymentEntity)

    @Query("DELETE FROM sales_payment WHERE id = :id")
    suspend fun salesPayment_delete(id: String)

    // --- Customer Payment (all payments received from a customer, by date) ---
    @Query("SELECT * FROM sales_payment WHERE customerId = :customerId ORDER BY dateMs DESC")
    fun salesPayment_readByCustomerFlow(customerId: Long): Flow<List<SalesPaymentEntity>>

    /**
     * Same UTC day bucketing as the line-item daily sum, but on the payment's own dateMs: a
     * payment at 86_399_999 is day 0 and one at 86_400_000 is day 1.
     */
    @Query("""
        SELECT CAST(dateMs / 86400000 AS INTEGER) as day, SUM(amount) as amount 
        FROM sales_payment WHERE customerId = :customerId AND dateMs >= :startMs 
        GROUP BY day ORDER BY day
    """)
    suspend fun salesPayment_sumByCustomerAndDate(customerId: Long, startMs: Long): List<DateAmountRow>

    /**
     * Inclusive on both ends. 0 when no payment falls in the range.
     */
    @Query("SELECT SUM(amount) FROM sales_payment WHERE dateMs BETWEEN :startMs AND :endMs")
    suspend fun salesPayment_sumByDateRange(startMs: Long, endMs: Long): Long

}
