package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.CustomerDetailEntity
import com.alvotro.manager.sales.core.model.CustomerDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list of customer detail entities of a sales order to models
 * enriched with their line items, totals and payments.
 */
class CustomerDetailBySalesOrderFlow(
    private val upstream: Flow<List<CustomerDetailEntity>>,
    private val repository: SalesRepository,
    private val salesOrderId: String,
) : Flow<List<CustomerDetail>> {
    /**
     * Each collect call subscribes to the upstream anew with its own collector, so no state is
     * shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<CustomerDetail>>) {
        upstream.collect(
            CustomerDetailBySalesOrderCollector(
                downstream = collector,
                repository = repository,
                salesOrderId = salesOrderId,
            )
        )
    }
}
