/*
 * In-memory transaction; each instance gets a random UUID id and the current time unless they are
 * given.
 */
package com.alvotro.manager.account.core.model

import java.util.UUID

data class AccountTransaction(
    val id: String = UUID.randomUUID().toString(),
    val accountId: String,
    val amount: Long,
    val direction: TransactionDirection,
    val type: TransactionType,
    val relatedId: String = "",
    val remark: String = "",
    val time: Long = System.currentTimeMillis()
)
