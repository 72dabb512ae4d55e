/*
 * Gson parses each incoming text frame into this; data holds its optional payload.
 */
package network.websocket

data class WebSocketMessage(
    val type: String,
    val data: Map<String, Any>? = null
)
