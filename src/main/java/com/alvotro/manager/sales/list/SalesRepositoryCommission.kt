/*
 * Records and reads commission plans and commission payments for a sales order as extension
 * functions on SalesRepository that delegate to its salesDao. Each create call builds an entity
 * with a fresh random UUID id and the current wall-clock time as createdAt, then hands it to the
 * DAO. The read functions turn each DAO Flow of entity lists into model lists with toModel, so
 * observers get a new list whenever the DAO emits.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.SalesCommissionPaymentEntity
import com.alvotro.manager.sales.core.db.SalesCommissionPlanEntity
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.CommissionPayment
import com.alvotro.manager.sales.core.model.CommissionPlan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.UUID

// ---- 拆账方案 ----
suspend fun SalesRepository.commissionPlan_create(
    salesOrderId: String,
    salesmanName: String,
    method: String = "BY_NET_WEIGHT",
    ratePerKg: Long,
    amount: Long,
) {
    // The amount is stored as passed and is not computed from ratePerKg here. Calling this twice
    // with the same arguments creates two plans, because each call gets a new id.
    val plan = SalesCommissionPlanEntity(
        id = UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        salesmanName = salesmanName,
        method = method,
        ratePerKg = ratePerKg,
        amount = amount,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.commissionPlan_create(plan)
}

// 按销售单读拆账方案 (Flow)
fun SalesRepository.commissionPlan_readBySalesOrderFlow(salesOrderId: String): Flow<List<CommissionPlan>> =
    salesDao.commissionPlan_readBySalesOrderFlow(salesOrderId).map { list -> list.map { it.toModel() } }

/**
 * Deletes a single plan by its own id, not every plan of a sales order.
 */
suspend fun SalesRepository.commissionPlan_delete(id: String) {
    salesDao.commissionPlan_delete(id)
}

// ---- 拆账付款 ----
suspend fun SalesRepository.commissionPayment_create(
    salesOrderId: String,
    accountId: Long,
    accountName: String,
    amount: Long,
    dateMs: Long,
    remark: String = "",
) {
    // dateMs is the payment date supplied by the caller, while createdAt is the time the record
    // was made.
    val payment = SalesCommissionPaymentEntity(
        id = UUID.randomUUID().toString(),
        salesOrderId = salesOrderId,
        accountId = accountId,
        accountName = accountName,
        amount = amount,
        dateMs = dateMs,
        remark = remark,
        createdAt = System.currentTimeMillis(),
    )
    salesDao.commissionPayment_create(payment)
}

// 按销售单读拆账付款 (Flow)
fun SalesRepository.commissionPayment_readBySalesOrderFlow(salesOrderId: String): Flow<List<CommissionPayment>> =
    salesDao.commissionPayment_readBySalesOrderFlow(salesOrderId).map { list -> list.map { it.toModel() } }

/**
 * Deletes one payment by its id.
 */
suspend fun SalesRepository.commissionPayment_delete(id: String) {
    salesDao.commissionPayment_delete(id)
}
