/*
 * Holds one freight payment linked to a sales order by salesOrderId; createdAt is set when the
 * object is built unless a value is passed.
 */
package com.alvotro.manager.sales.core.db

data class SalesFreightPaymentEntity(
    val id: String,
    val salesOrderId: String,
    val accountId: Long = 0L,
    val accountName: String = "",
    val amount: Long = 0L,
    val dateMs: Long = 0L,
    val remark: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
