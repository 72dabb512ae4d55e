package com.alvotro.manager.sales.detail

import com.alvotro.manager.customer.db.CustomerDao

/**
 * Collector for customers
 * Updates the customer_readManyFlow when customers are loaded
 */
context(dao: CustomerDao, model: SalesDetailViewModel)
suspend fun loadCustomers() {
    // Each emitted list, even an empty one, overwrites the stored value.
    dao.customer_readManyFlow().collect {
        model.customer_readManyFlow.value = it
    }
}
