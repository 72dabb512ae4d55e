/*
 * Copies each payment record list emitted by an upstream flow into the view model's
 * salesPayment_readManyFlow.
 */
package com.alvotro.manager.sales.detail

import com.alvotro.manager.sales.core.model.PaymentRecord
import kotlinx.coroutines.flow.FlowCollector

class PaymentRecordListCollector(
    private val viewModel: SalesDetailViewModel,
) : FlowCollector<List<PaymentRecord>> {
    /**
     * Each emission overwrites the previous list.
     */
    override suspend fun emit(list: List<PaymentRecord>) {
        viewModel.salesPayment_readManyFlow.value = list
    }
}
