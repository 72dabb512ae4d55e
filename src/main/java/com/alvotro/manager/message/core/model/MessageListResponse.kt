package com.alvotro.manager.message.core.model

/**
 * 消息列表响应
 */
data class MessageListResponse(
    val messages: List<Message>,
    val total: Int,
    val unreadCount: Int,
    val currentPage: Int,
    val totalPages: Int
)
