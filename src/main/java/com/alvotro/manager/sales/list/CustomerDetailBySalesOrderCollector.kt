/*
 * Turns each upstream list of customer detail entities for one sales order into enriched
 * CustomerDetail models and passes the result downstream. For each entity it reads the line items,
 * derives totals from them, and sums the payments for the order and that customer. It then builds
 * the model from these values.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.CustomerDetailEntity
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.CustomerDetail
import kotlinx.coroutines.flow.FlowCollector

class CustomerDetailBySalesOrderCollector(
    private val downstream: FlowCollector<List<CustomerDetail>>,
    private val repository: SalesRepository,
    private val salesOrderId: String,
) : FlowCollector<List<CustomerDetailEntity>> {
    override suspend fun emit(value: List<CustomerDetailEntity>) {
        // Lookups run one entity after another inside emit.
        val details = value.map { detailEntity ->
            val lineItems = repository
                .salesDao
                .salesLineItem_readByCustomerDetail(detailEntity.id)
                .map { it.toModel() }
            // The returned pair carries the balance in cents first and the quantity second.
            val totals = repository.customerDetail_calculateTotals(lineItems)
            val balanceCents = totals.first
            val balanceQty = totals.second
            // Payments are summed per order and customer, not per detail
            val paidCents = repository
                .salesDao
                .salesPayment_sumByOrderAndCustomer(salesOrderId, detailEntity.customerId)
            detailEntity.toModel(
                lineItems = lineItems,
                balanceCents = balanceCents,
                balanceQty = balanceQty,
                paidCents = paidCents,
            )
        }

        // Exactly one list goes downstream for each upstream list, in the same order, and an empty
        // input gives an empty output.
        downstream.emit(details)
    }
}
