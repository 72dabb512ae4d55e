package network.websocket

/**
 * Only CONNECTED allows sending; CONNECTED and CONNECTING make connect() return early.
 */
enum class WebSocketState {
    CONNECTING,     // 连接中
    CONNECTED,      // 已连接
    DISCONNECTING,  // 断开中
    DISCONNECTED,   // 已断开
    RECONNECTING,   // 重连中
    FAILED          // 连接失败
}
