/*
 * Extension functions on SalesRepository record, list, sum and delete customer payments, freight
 * payments, deduction plans and deduction payments for sales orders, and build a dashboard
 * summary. Each create function builds an entity with a fresh random UUID id and the current
 * wall-clock createdAt, then passes it to salesDao. Each Flow reader maps every DAO emission
 * element by element through toModel, so collectors get a new list of domain models whenever the
 * DAO emits. salesDashboard_read combines totals computed from caller-supplied orders with DAO
 * queries.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.SalesDeductionPaymentEntity
import com.alvotro.manager.sales.core.db.SalesDeductionPlanEntity
import com.alvotro.manager.sales.core.db.SalesFreightPaymentEntity
import com.alvotro.manager.sales.core.db.SalesPaymentEntity
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.DeductionPayment
import com.alvotro.manager.sales.core.model.DeductionPlan
import com.alvotro.manager.sales.core.model.FreightPayment
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.core.model.SalesDashboard
import com.alvotro.manager.sales.core.model.SalesOrder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each call gets its own random id, so two calls with identical arguments store two separate
 * payments; dateMs is the caller's payment date, while createdAt records when the row was built.
 */
suspend fun SalesRepository.salesPayment_create(
    salesOrderId: String,
    customerId: Long,
    customerName: String,
    amount: Long,
    dateMs: Long,
    accountId: Long,
    accountName: String,
    remark: String = "",
) {
    val entity = SalesPaymentEntity(
        id = java.util.UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        customerId = customerId,
        customerName = customerName,
        accountId = accountId,
        accountName = accountName,
        amount = amount,
        dateMs = dateMs,
        remark = remark,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.salesPayment_create(entity)
}

/**
 * The sum is filtered by customer only, so it spans every sales order that customer paid against.
 */
suspend fun SalesRepository.salesPayment_sumByCustomer(customerId: Long): Long {
    return salesDao.salesPayment_sumByCustomer(customerId)
}

/**
 * Filters by both order and customer, so a customer's payments on other orders are excluded.
 */
fun SalesRepository.salesPayment_readByOrderAndCustomerFlow(
    salesOrderId: String,
    customerId: Long,
): Flow<List<PaymentRecord>> {
    return salesDao.salesPayment_readByOrderAndCustomerFlow(salesOrderId, customerId)
        .map { entities -> entities.map { it.toModel() } }
}

/**
 * Removes a single payment by the UUID string assigned in salesPayment_create.
 */
suspend fun SalesRepository.salesPayment_delete(id: String) {
    salesDao.salesPayment_delete(id)
}

/**
 * Built like a customer payment but with no customer fields; the row is linked only to the order
 * and the paying account.
 */
suspend fun SalesRepository.freightPayment_create(
    salesOrderId: String,
    accountId: Long,
    accountName: String,
    amount: Long,
    dateMs: Long,
    remark: String = "",
) {
    val entity = SalesFreightPaymentEntity(
        id = java.util.UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        accountId = accountId,
        accountName = accountName,
        amount = amount,
        dateMs = dateMs,
        remark = remark,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.freightPayment_create(entity)
}

/**
 * Each DAO emission for this order becomes a fresh list of FreightPayment models.
 */
fun SalesRepository.freightPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<FreightPayment>> {
    return salesDao.freightPayment_readBySalesOrderFlow(salesOrderId)
        .map { entities -> entities.map { it.toModel() } }
}

suspend fun SalesRepository.freightPayment_delete(id: String) {
    salesDao.freightPayment_delete(id)
}

/**
 * A plan holds only a name and an amount for an order, with no account or date; actual deduction
 * payments are stored separately through deductionPayment_create.
 */
suspend fun SalesRepository.deductionPlan_create(
    salesOrderId: String,
    name: String,
    amount: Long,
) {
    val entity = SalesDeductionPlanEntity(
        id = java.util.UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        name = name,
        amount = amount,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.deductionPlan_create(entity)
}

fun SalesRepository.deductionPlan_readBySalesOrderFlow(salesOrderId: String): Flow<List<DeductionPlan>> {
    return salesDao.deductionPlan_readBySalesOrderFlow(salesOrderId)
        .map { entities -> entities.map { it.toModel() } }
}

/**
 * Returns the DAO's total of the planned deduction amounts for one order.
 */
suspend fun SalesRepository.deductionPlan_sumBySalesOrder(salesOrderId: String): Long {
    return salesDao.deductionPlan_sumBySalesOrder(salesOrderId)
}

suspend fun SalesRepository.deductionPlan_delete(id: String) {
    salesDao.deductionPlan_delete(id)
}

/**
 * Records an actual deduction payment with its account and date, separate from the planned amounts
 * in deductionPlan_create.
 */
suspend fun SalesRepository.deductionPayment_create(
    salesOrderId: String,
    accountId: Long,
    accountName: String,
    amount: Long,
    dateMs: Long,
    remark: String = "",
) {
    val entity = SalesDeductionPaymentEntity(
        id = java.util.UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        accountId = accountId,
        accountName = accountName,
        amount = amount,
        dateMs = dateMs,
        remark = remark,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.deductionPayment_create(entity)
}

fun SalesRepository.deductionPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<DeductionPayment>> {
    return salesDao.deductionPayment_readBySalesOrderFlow(salesOrderId)
        .map { entities -> entities.map { it.toModel() } }
}

suspend fun SalesRepository.deductionPayment_delete(id: String) {
    salesDao.deductionPayment_delete(id)
}

/**
 * The order, customer, receivable and received totals come from the orders argument, while the
 * carcass totals come from DAO queries selected only by dateRange, so the two groups need not
 * cover the same orders. Example: orders with totalAmount 500 and 700 and customerCount 2 and 3
 * give orderCount 2, customerCount 5 and totalAmount 1200.
 */
suspend fun SalesRepository.salesDashboard_read(
    orders: List<SalesOrder>,
    dateRange: Pair<Long, Long>?,
): SalesDashboard {
    val totalOrders = orders.size
    val totalCustomers = orders.sumOf { it.customerCount }
    val totalReceivable = orders.sumOf { it.totalAmount }
    // Received counts the payments of the passed orders only, so it covers the same orders as
    // receivable.
    val totalReceived = orders.sumOf { order -> salesDao.salesPayment_readBySalesOrder(order.id).sumOf { it.amount } }
    // These two are assigned once in each branch below; Kotlin's definite-assignment check
    // requires both branches to set both of them.
    val totalCarcassHead: Double
    val totalCarcassWeight: Long
    // Without a date range the carcass totals cover all records.
    if (dateRange != null) {
        // The pair's first value is used as the start and the second as the end of the range.
        val (startMs, endMs) = dateRange
        totalCarcassHead = salesDao.salesLineItem_sumCarcassHeadByDateRange(startMs, endMs)
        totalCarcassWeight = salesDao.salesLineItem_sumCarcassWeightByDateRange(startMs, endMs)
    } else {
        totalCarcassHead = salesDao.salesLineItem_sumCarcassHeadAll()
        totalCarcassWeight = salesDao.salesLineItem_sumCarcassWeightAll()
    }
    // Negative differences are clamped, so overpayment shows as zero balance rather than a credit:
    // receivable 1000 and received 1200 give 0, not -200.
    val totalBalance = (totalReceivable - totalReceived).coerceAtLeast(0L)
    return SalesDashboard(
        orderCount = totalOrders,
        customerCount = totalCustomers,
        carcassHeadCount = totalCarcassHead,
        carcassWeight = totalCarcassWeight,
        totalAmount = totalReceivable,
        totalPaid = totalReceived,
        totalOwed = totalBalance,
    )
}
