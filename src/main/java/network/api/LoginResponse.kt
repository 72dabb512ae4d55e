package network.api

/**
 * 登录响应
 */
data class LoginResponse(
    val token: String,
    val expiresIn: Long,
    val user: UserInfo
)
