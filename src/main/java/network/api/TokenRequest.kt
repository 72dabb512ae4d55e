package network.api

/**
 * Token 请求（验证、登出）
 */
data class TokenRequest(
    val token: String
)
