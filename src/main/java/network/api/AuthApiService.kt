package network.api

import kotlin.Unit
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 认证相关 API
 */
interface AuthApiService {

    /**
     * 登录
     */
    @POST("/api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<ApiResponse<LoginResponse>>

    /**
     * 登出
     * 登出当前用户
     */
    @POST("/api/auth/logout")
    suspend fun logout(
        @Body request: TokenRequest
    ): Response<ApiResponse<Unit>>

    /**
     * 验证 Token 是否有效
     */
    @POST("/api/auth/verify")
    suspend fun verifyToken(
        @Body request: TokenRequest
    ): Response<ApiResponse<VerifyTokenResponse>>
}
