package com.alvotro.manager.login.core.repository

import network.api.ApiResponse
import network.api.LoginResponse
import network.api.VerifyTokenResponse
import retrofit2.Response

/**
 * 登录数据仓库接口
 */
interface ILoginRepository {

    // ─── Auth ───────────────────────────────────────

    /**
     * 登录
     */
    suspend fun auth_login(
        phone: String,
        password: String
    ): Result<Response<ApiResponse<LoginResponse>>>

    /**
     * 登出
     */
    suspend fun auth_logout(
        token: String
    ): Result<Response<ApiResponse<Unit>>>

    /**
     * 验证 Token
     */
    suspend fun auth_verifyToken(
        token: String
    ): Result<Response<ApiResponse<VerifyTokenResponse>>>
}
