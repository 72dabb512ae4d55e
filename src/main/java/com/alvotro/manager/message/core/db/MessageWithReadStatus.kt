/*
 * Result row of the DAO's joins, holding the message columns plus one user's isRead and readAt.
 */
package com.alvotro.manager.message.core.db

data class MessageWithReadStatus(
    val id: Long,
    val msgId: String,
    val type: String,
    val title: String,
    val content: String,
    val data: String,
    val createdAt: Long,
    val isRead: Boolean,
    val readAt: Long?
)
