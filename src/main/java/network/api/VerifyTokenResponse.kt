package network.api

/**
 * 验证 Token 响应
 */
data class VerifyTokenResponse(
    val valid: Boolean,
    val user: UserInfo?
)
