package com.alvotro.manager.sales.detail

import com.alvotro.manager.salesman.db.SalesmanDao

/**
 * Collector for Enabled Salesmen
 * Updates the salesman_readManyFlow when salesmen are loaded
 */
context(dao: SalesmanDao, model: SalesDetailViewModel)
suspend fun loadSalesmen() {
    // Only enabled salesmen reach the model; suspends until cancelled or completed.
    dao.salesman_readEnabledManyFlow().collect { salesmanList ->
        model.salesman_readManyFlow.value = salesmanList

    }
}
