/*
 * Copies each customer detail list emitted by an upstream flow into the sales detail view model's
 * state.
 */
package com.alvotro.manager.sales.detail

import com.alvotro.manager.sales.core.model.CustomerDetail
import kotlinx.coroutines.flow.FlowCollector

class CustomerDetailListCollector(
    private val viewModel: SalesDetailViewModel,
) : FlowCollector<List<CustomerDetail>> {
    /**
     * Each emission overwrites the previous list.
     */
    override suspend fun emit(list: List<CustomerDetail>) {
        viewModel.customerDetail_readManyFlow.value = list
    }
}
