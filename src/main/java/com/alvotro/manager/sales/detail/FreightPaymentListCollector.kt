/*
 * Copies each freight payment list emitted by an upstream flow into the sales detail view model's
 * state.
 */
package com.alvotro.manager.sales.detail

import com.alvotro.manager.sales.core.model.FreightPayment
import kotlinx.coroutines.flow.FlowCollector

class FreightPaymentListCollector(
    private val viewModel: SalesDetailViewModel,
) : FlowCollector<List<FreightPayment>> {
    /**
     * Each emission overwrites the previous list.
     */
    override suspend fun emit(list: List<FreightPayment>) {
        viewModel.freightPayment_readManyFlow.value = list
    }
}
