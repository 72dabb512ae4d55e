package com.alvotro.manager.message.core.model

/**
 * 消息
 */
data class Message(
    val id: Long,
    val msgId: String,
    val type: String,
    val title: String,
    val content: String,
    val data: Map<String, Any>?,
    val createdAt: Long,
    val isRead: Boolean,
    val readAt: Long?
)
