/*
 * Stored transaction row with sync fields; by default it is unsynced, lacks serverId, and
 * lastModified is its creation time.
 */
package com.alvotro.manager.account.core.db

import com.alvotro.manager.account.core.model.TransactionDirection
import com.alvotro.manager.account.core.model.TransactionType

/**
 * relatedId may be null here, unlike AccountTransaction's empty-string default.
 */
data class TransactionEntity(
    val id: String,
    val accountId: String,
    val amount: Long,
    val direction: TransactionDirection,
    val type: TransactionType,
    val relatedId: String?,
    val time: Long,
    val remark: String,
    val lastModified: Long = System.currentTimeMillis(),
    val isSynced: Boolean = false,
    val serverId: String? = null
)
