package com.alvotro.manager.message.core.network

import com.google.gson.JsonObject

/**
 * WebSocket事件类型
 */
sealed class WebSocketEvent {

    // 连接成功
    data class Connected(
        val userId: Long,
        val role: String
    ) : WebSocketEvent()

    // 断开连接
    data class Disconnected(
        val reason: String  // 断开原因
    ) : WebSocketEvent()

    // 收到新消息
    data class NewMessage(
        val msgId: String,
        val type: String,
        val title: String,
        val content: String,
        val data: JsonObject?,
        val createdAt: Long
    ) : WebSocketEvent()

    // 消息同步响应
    data class SyncResponse(
        val messages: List<JsonObject>,
        val hasMore: Boolean
    ) : WebSocketEvent()

    // 错误
    data class Error(
        val message: String,
        val cause: Throwable? = null
    ) : WebSocketEvent()
}
