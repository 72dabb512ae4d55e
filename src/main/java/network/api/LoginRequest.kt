package network.api

/**
 * 登录请求
 */
data class LoginRequest(
    val phone: String,
    val password: String,
    val device_id: String,
    val device_name: String? = null
)
