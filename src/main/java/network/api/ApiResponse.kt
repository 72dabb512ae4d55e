package network.api

import com.google.gson.annotations.SerializedName

/**
 * API 响应格式
 * @param code 状态码，200=成功，其他=失败
 * @param message 响应消息
 * @param data 业务数据
 * @param error 错误说明
 */
data class ApiResponse<T>(
    val code: Int,
    @SerializedName("msg")
    val message: String,
    val data: T,
    val error: String? = null
) {
    /**
     * Only exactly 200 counts as success; every other code is a failure.
     */
    val isSuccess: Boolean get() = code == 200
}
