/*
 * Copies each settlement account list emitted by an upstream flow into the view model's state,
 * which the freight sheets read when they open.
 */
package com.alvotro.manager.sales.detail

import com.alvotro.manager.account.core.model.SettlementAccount
import kotlinx.coroutines.flow.FlowCollector

class SettlementAccountListCollector(
    private val viewModel: SalesDetailViewModel,
) : FlowCollector<List<SettlementAccount>> {
    override suspend fun emit(list: List<SettlementAccount>) {
        viewModel.settlementAccount_readManyFlow.value = list
    }
}
