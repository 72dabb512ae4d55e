/*
 * Immutable value pairing of a salesman id with a total amount, both held as Long.
 */
package com.alvotro.manager.sales.core.db

data class SalesmanTotalAmountRow(
    val salesmanId: Long,
    val totalAmount: Long
)
