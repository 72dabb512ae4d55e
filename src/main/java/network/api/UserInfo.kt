package network.api

/**
 * 用户信息
 */
data class UserInfo(
    val id: String,
    val phone: String,
    val role: String,
    val permissions: List<String> = emptyList(),
    val name: String?,
    val code: String?
)
