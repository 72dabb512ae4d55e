/*
 * Maintains one OkHttp WebSocket to the server, sends JSON commands over it and republishes what
 * the server sends as WebSocketEvent values on a shared flow. connect stores the user, token and
 * permissions, resets the backoff, and doConnect opens a socket whose Listener turns callbacks
 * into events. syncMessages and markAsRead build {"type", "data"} objects and hand them to
 * sendMessage. The webSocket reference, reconnectDelay and isManuallyDisconnected are shared
 * between caller threads, OkHttp callbacks and IO coroutines. Failures and abnormal closes trigger
 * reconnect with exponential backoff until disconnect or shutdown sets the manual flag.
 */
package com.alvotro.manager.message.core.network

import com.dalsaren.dsl.core.logger._logger
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket 客户端
 * 
 * 管理 WebSocket 连接，处理消息收发和重连逻辑
 */
class WebSocketClient(
    private val baseUrl: String,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) {
    
    /**
     * Backoff runs 1000, 2000, 4000, 8000, 16000, then 32000 is capped to 30000 ms, and it stays
     * there until a connection opens.
     */
    companion object {
        private val LOGGER = _logger.getLogger("WebSocketClient")
        private const val WS_ENDPOINT = "/ws/connect"
        private const val INITIAL_RECONNECT_DELAY = 1000L // 1秒
        private const val MAX_RECONNECT_DELAY = 30000L // 30秒
        private const val RECONNECT_BACKOFF_MULTIPLIER = 2f
    }
    
    private var webSocket: WebSocket? = null
    /**
     * Event emits and delayed reconnects run here, off OkHttp's callback threads.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 事件流
    private val eventFlow = MutableSharedFlow<WebSocketEvent>(replay = 0, extraBufferCapacity = 100)
    /**
     * With replay 0, a collector sees only events emitted after it subscribes; once 100
     * undelivered events are buffered, emit suspends the launching coroutine.
     */
    val events: SharedFlow<WebSocketEvent> = eventFlow
    
    // 连接状态
    private var reconnectDelay = INITIAL_RECONNECT_DELAY
    /**
     * Read both before a reconnect is scheduled and again after its delay, so a disconnect during
     * the wait stops the pending attempt.
     */
    private var isManuallyDisconnected = false
    
    // 当前连接信息
    private var currentUserId: Long = 0
    /**
     * Every doConnect, including automatic reconnects, sends this token, so a new token only takes
     * effect through connect.
     */
    private var currentAuthToken: String = ""
    private var currentPermissions: List<String> = emptyList()
    
    /**
     * 连接 WebSocket
     * @param userId 用户 ID
     * @param authToken 认证 token
     * @param permissions 用户权限列表
     */
    fun connect(userId: Long, authToken: String, permissions: List<String>) {
        LOGGER.i("连接 WebSocket... userId=$userId")
        currentUserId = userId
        currentAuthToken = authToken
        currentPermissions = permissions
        // Clearing the flag re-enables automatic reconnects after an earlier disconnect.
        isManuallyDisconnected = false
        reconnectDelay = INITIAL_RECONNECT_DELAY
        
        doConnect()
    }
    
    private fun doConnect() {
        val baseWsUrl = baseUrl
            .replace("http://", "ws://")
            .replace("https://", "wss://")
        val wsUrl = "$baseWsUrl${WS_ENDPOINT}"
        
        val request = Request.Builder()
            .url(wsUrl)
            .addHeader("Authorization", "Bearer $currentAuthToken")
            .build()
        
        // The connection opens asynchronously. The result arrives through Listener, and the
        // previous socket is closed before its reference is replaced.
        webSocket?.close(1000, "Reconnecting")
        webSocket = okHttpClient.newWebSocket(request, Listener())
    }
    
    /**
     * 断开连接
     */
    fun disconnect() {
        LOGGER.i("断开 WebSocket")
        isManuallyDisconnected = true
        // Nulling the reference makes the identity checks in onFailure and onClosed fail for this
        // socket, so its later callbacks never reconnect.
        webSocket?.close(1000, "User disconnected")
        webSocket = null
    }
    
    /**
     * 同步消息
     * @param lastMsgId 最后已读消息 ID，可为 null
     */
    fun syncMessages(lastMsgId: String? = null) {
        // With a null lastMsgId the frame is {"type":"sync","data":{}}, carrying an empty data
        // object.
        val message = JsonObject().apply {
            addProperty("type", "sync")
            val data = JsonObject()
            if (lastMsgId != null) {
                data.addProperty("last_msg_id", lastMsgId)
            }
            add("data", data)
        }
        sendMessage(message)
    }
    
    /**
     * 标记消息已读
     * @param msgIds 消息 ID 列表
     */
    fun markAsRead(msgIds: List<String>) {
        val message = JsonObject().apply {
            addProperty("type", "mark_read")
            val data = JsonObject()
            val array = JsonArray()
            // An empty msgIds list still sends a frame with an empty msg_ids array.
            msgIds.forEach { array.add(it) }
            data.add("msg_ids", array)
            add("data", data)
        }
        sendMessage(message)
    }
    
    private fun sendMessage(message: JsonObject) {
        // A socket that is still opening is non-null, so frames sent then are passed to OkHttp
        // rather than dropped; nothing is queued here while no socket exists.
        if (webSocket != null) {
            webSocket?.send(message.toString())
        } else {
            LOGGER.w("WebSocket 未连接，消息丢弃")
        }
    }
    
    private fun reconnect() {
        if (isManuallyDisconnected) return
        
        scope.launch {
            LOGGER.i("${reconnectDelay}ms 后重连...")
            delay(reconnectDelay)
            
            // 指数退避
            reconnectDelay = (reconnectDelay * RECONNECT_BACKOFF_MULTIPLIER)
                .toLong()
                .coerceAtMost(MAX_RECONNECT_DELAY)
            
            if (!isManuallyDisconnected) {
                LOGGER.i("正在重连 WebSocket...")
                doConnect()
            }
        }
    }
    
    /**
     * 释放资源
     */
    fun shutdown() {
        disconnect()
    }
    
    /**
     * Each doConnect creates its own Listener, so callbacks from an older socket can still arrive
     * after a replacement.
     */
    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            LOGGER.i("WebSocket 已连接")
            // Only a successful open resets the backoff; repeated failures keep doubling it.
            reconnectDelay = INITIAL_RECONNECT_DELAY
            scope.launch {
                eventFlow.emit(WebSocketEvent.Connected(currentUserId, "user"))
            }
        }
        
        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                val json = gson.fromJson(text, JsonObject::class.java)
                // Frames without a type are ignored; text that is not a JSON object throws and
                // reaches the outer catch.
                val type = json.get("type")?.asString ?: return
                
                scope.launch {
                    try {
                    // Unknown types fall through without an event. For new_message, a missing
                    // msg_id, type, title or content throws, and the inner catch emits an Error
                    // instead.
                    when (type) {
                        "new_message" -> {
                            val data = json.getAsJsonObject("data")
                            eventFlow.emit(WebSocketEvent.NewMessage(
                                msgId = data.get("msg_id").asString,
                                type = data.get("type").asString,
                                title = data.get("title").asString,
                                content = data.get("content").asString,
                                data = data.getAsJsonObject("data"),
                                createdAt = data.get("created_at")?.asLong ?: System.currentTimeMillis()
                            ))
                        }
                        "sync_response" -> {
                            val data = json.getAsJsonObject("data")
                            val messagesJson = data?.get("messages")
                            val messages = if (messagesJson != null && messagesJson.isJsonArray) {
                                // An element that is not an object throws here, which turns the
                                // whole sync_response into an Error event.
                                messagesJson.asJsonArray.map { it as JsonObject }
                            } else {
                                emptyList()
                            }
                            val hasMore = data?.get("has_more")?.asBoolean ?: false
                            eventFlow.emit(WebSocketEvent.SyncResponse(messages, hasMore))
                        }
                        "connected" -> {
                            // onOpen also emits Connected, so collectors can see two Connected
                            // events per connection, the second with server-supplied values.
                            val data = json.getAsJsonObject("data")
                            eventFlow.emit(WebSocketEvent.Connected(
                                userId = data?.get("user_id")?.asLong ?: currentUserId,
                                role = data?.get("role")?.asString ?: "user"
                            ))
                        }
                    }
                    } catch (e: Exception) {
                        LOGGER.e(e, "WebSocket 消息解析失败")
                        eventFlow.emit(WebSocketEvent.Error("解析失败", e))
                    }
                }
            } catch (e: Exception) {
                LOGGER.e(e, "WebSocket 消息解析失败")
                scope.launch {
                    eventFlow.emit(WebSocketEvent.Error("解析失败", e))
                }
            }
        }
        
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LOGGER.e(t, "WebSocket 连接失败")
            scope.launch {
                eventFlow.emit(WebSocketEvent.Disconnected(t.message ?: "连接失败"))
                // The identity check keeps a replaced socket's failure from scheduling a
                // reconnect, though its Disconnected event is still emitted.
                if (!isManuallyDisconnected && webSocket === this@WebSocketClient.webSocket) {
                    reconnect()
                }
            }
        }
        
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LOGGER.i("WebSocket 已关闭: code=$code, reason=$reason")
            scope.launch {
                eventFlow.emit(WebSocketEvent.Disconnected(reason))
                // Close code 1000 is a normal closure and does not reconnect; any other code from
                // the current socket does.
                if (!isManuallyDisconnected && code != 1000 && webSocket === this@WebSocketClient.webSocket) {
                    reconnect()
                }
            }
        }
    }
}
