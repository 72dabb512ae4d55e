/*
 * Maps each emitted list of order entities to order models, adding per-order counts and totals
 * from the repository, then forwards the mapped list downstream.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.SalesOrderEntity
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.SalesOrder

internal class SalesOrderFlowCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<SalesOrder>>,
    private val repository: SalesRepository
) : kotlinx.coroutines.flow.FlowCollector<List<SalesOrderEntity>> {
    override suspend fun emit(value: List<SalesOrderEntity>) {
        // Each entity takes three lookups by its id, run in order; an empty list emits an empty
        // list.
        val result = value.map { entity ->
            val pigCount = repository.salesDao.customerDetail_countBySalesOrder(entity.id)
            val totalWeight = repository.salesDao.salesLineItem_sumWeightBySalesOrder(entity.id)
            val totalAmount = repository.salesOrder_calculateTotalAmount(entity.id)
            entity.toModel(pigCount, totalAmount, totalWeight)
        }
        // Emits once per upstream list, after every entity has been mapped.
        downstream.emit(result)
    }
}
