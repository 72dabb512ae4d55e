/*
 * Keeps one token-authenticated OkHttp WebSocket in step with an Android Lifecycle: foreground
 * opens it, background drops it, and destruction closes it and clears the retry backoff. connect
 * fetches a token in a coroutine and opens the socket, then the listener drives the state. On
 * open, a 30-second ping loop starts; on close or failure, the loop stops and, unless the teardown
 * was requested, connect runs again after a delay from ReconnectStrategy. The listener ignores
 * callbacks from any socket other than the one held in the webSocket field. Connection state and
 * the last parsed message are exposed as StateFlows.
 */
package network.websocket

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.coroutineScope
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketClient(
    private val lifecycle: Lifecycle,
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String,
    private val getToken: suspend () -> String?
) {

    companion object {
        private val LOGGER = _logger.getLogger("WebSocketClient")
    }

    private var webSocket: WebSocket? = null
    private val gson = Gson()
    private var heartbeatJob: Job? = null
    private var reconnectJob: Job? = null
    /**
     * Set by disconnect and close, and cleared by connect; while it is true, onClosed and
     * onFailure schedule no reconnect.
     */
    private var isManualDisconnect = false
    private val reconnectStrategy = ReconnectStrategy()

    private val _stateFlow = StateFlowRW(WebSocketState.DISCONNECTED)
    val stateFlow: StateFlow<WebSocketState> = _stateFlow.reader
    private val _messageFlow = StateFlowRW<WebSocketMessage?>(null)
    val messageFlow: StateFlow<WebSocketMessage?> = _messageFlow.reader

    init {
        // onStop goes through disconnect, which also cancels a pending reconnect, while onDestroy
        // goes through close, which also resets the backoff count.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                LOGGER.i("App 回到前台，重连 WebSocket")
                connect()
            }

            override fun onStop(owner: LifecycleOwner) {
                LOGGER.i("App 进入后台，断开 WebSocket")
                disconnect()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                LOGGER.i("生命周期销毁，关闭 WebSocket")
                close()
            }
        })
    }

    private val webSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            LOGGER.i("WebSocket 连接成功")
            // Comparing by identity drops callbacks from a socket that has been replaced or
            // cleared by disconnect or close, so its late callbacks cannot change the state or
            // trigger a reconnect.
            if (webSocket !== this@WebSocketClient.webSocket) return
            _stateFlow.value = WebSocketState.CONNECTED
            // Resetting the strategy here makes the next outage start again from a 1 s delay.
            reconnectStrategy.onConnected()
            startHeartbeat()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            LOGGER.d("收到消息: $text")
            try {
                // Parse failures are logged and dropped, and messageFlow keeps holding the
                // previous message.
                val message = gson.fromJson(text, WebSocketMessage::class.java)
                _messageFlow.value = message
            } catch (e: Exception) {
                LOGGER.e("解析消息失败: $text", e)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            LOGGER.i("WebSocket 正在关闭: code=$code, reason=$reason")
            if (webSocket !== this@WebSocketClient.webSocket) return
            _stateFlow.value = WebSocketState.DISCONNECTING
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            LOGGER.i("WebSocket 已关闭: code=$code, reason=$reason")
            if (webSocket !== this@WebSocketClient.webSocket) return
            _stateFlow.value = WebSocketState.DISCONNECTED
            stopHeartbeat()
            if (!isManualDisconnect) reconnect()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LOGGER.e("WebSocket 连接失败", t)
            if (webSocket !== this@WebSocketClient.webSocket) return
            _stateFlow.value = WebSocketState.FAILED
            stopHeartbeat()
            if (!isManualDisconnect) reconnect()
        }
    }

    /**
     * 连接 WebSocket
     */
    fun connect() {
        // The state is set to CONNECTING before the coroutine starts, so a second call made while
        // the token is being fetched returns here; RECONNECTING, FAILED and DISCONNECTED all pass.
        if (_stateFlow.value == WebSocketState.CONNECTED || _stateFlow.value == WebSocketState.CONNECTING) {
            LOGGER.w("WebSocket 已连接或正在连接中，跳过")
            return
        }

        isManualDisconnect = false
        _stateFlow.value = WebSocketState.CONNECTING
        // 在 lifecycle 的协程作用域中启动
        lifecycle.coroutineScope.launch {
            val token = getToken()
            // A missing token ends in FAILED with no reconnect scheduled; only a later connect
            // call, such as the next onStart, tries again.
            if (token.isNullOrEmpty()) {
                LOGGER.e("Token 为空，无法连接 WebSocket")
                _stateFlow.value = WebSocketState.FAILED
                return@launch
            }

            val request = Request.Builder()
                .url("wss://$baseUrl/ws/connect")
                .addHeader("Authorization", "Bearer $token")
                .build()

            webSocket = okHttpClient.newWebSocket(request, webSocketListener)
            LOGGER.i("WebSocket 开始连接: wss://$baseUrl/ws/connect")
        }
    }

    /**
     * 手动断开连接
     */
    fun disconnect() {
        isManualDisconnect = true
        _stateFlow.value = WebSocketState.DISCONNECTING
        stopHeartbeat()
        reconnectJob?.cancel()
        // 1000 is the WebSocket normal-closure code; because the field is nulled next, the
        // listener ignores this socket's closing callbacks.
        webSocket?.close(1000, "App backgrounded")
        webSocket = null
        _stateFlow.value = WebSocketState.DISCONNECTED
        LOGGER.i("WebSocket 已断开")
    }

    /**
     * 关闭 WebSocket（不再重连）
     */
    fun close() {
        // Same teardown as disconnect with a different close reason, plus a backoff reset;
        // reconnectJob is not cancelled here.
        isManualDisconnect = true
        _stateFlow.value = WebSocketState.DISCONNECTING
        stopHeartbeat()
        webSocket?.close(1000, "Client closed")
        webSocket = null
        _stateFlow.value = WebSocketState.DISCONNECTED
        reconnectStrategy.reset()
        LOGGER.i("WebSocket 已关闭")
    }

    /**
     * 发送消息
     */
    fun send(message: String): Boolean {
        // Sends are refused unless the state is CONNECTED; otherwise OkHttp's result is returned,
        // which is false once the socket is closing or its queue is full.
        if (_stateFlow.value != WebSocketState.CONNECTED) {
            LOGGER.w("WebSocket 未连接，无法发送消息")
            return false
        }
        return webSocket?.send(message) ?: false
    }

    /**
     * 启动心跳保活
     */
    private fun startHeartbeat() {
        stopHeartbeat()
        // The first ping goes out 30 s after opening, and send's result is ignored; the loop ends
        // only when stopHeartbeat cancels the job or the scope ends.
        heartbeatJob = lifecycle.coroutineScope.launch {
            while (true) {
                delay(30_000) // 每 30 秒发送一次心跳
                val heartbeat = mapOf("type" to "ping")
                val json = gson.toJson(heartbeat)
                send(json)
                LOGGER.d("发送心跳: $json")
            }
        }
    }

    /**
     * 停止心跳
     */
    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * 重连逻辑（指数退避）
     */
    private fun reconnect() {
        if (isManualDisconnect) {
            LOGGER.i("手动断开，不重连")
            return
        }
        // With MAX_RETRY_COUNT at Int.MAX_VALUE, this is reached only after that many attempts
        // without a successful open.
        if (!reconnectStrategy.shouldRetry()) {
            LOGGER.e("重连次数已达上限，停止重连")
            _stateFlow.value = WebSocketState.FAILED
            return
        }
        // Successive delays are 1000, 2000, 4000, 8000 and 16000 ms; after that, 32000 is capped
        // to 30000 ms until onOpen resets the count.
        val delayMs = reconnectStrategy.getNextDelay()
        LOGGER.i("将在 ${delayMs}ms 后重连")
        // RECONNECTING lets the delayed connect call pass its connected-or-connecting guard.
        _stateFlow.value = WebSocketState.RECONNECTING
        reconnectJob = lifecycle.coroutineScope.launch {
            delay(delayMs)
            connect()
        }
    }
}
