/*
 * Implements ILoginRepository by forwarding login, logout and token checks to AuthApiService
 * inside BaseRepository's executeRequest, so each caller gets a Result that wraps the raw Retrofit
 * Response.
 */
package com.alvotro.manager.login.login

import android.annotation.SuppressLint
import android.app.Application
import android.os.Build
import android.provider.Settings
import base.repository.BaseRepository
import com.alvotro.manager.login.core.repository.ILoginRepository
import network.api.ApiResponse
import network.api.AuthApiService
import network.api.LoginRequest
import network.api.LoginResponse
import network.api.TokenRequest
import network.api.VerifyTokenResponse
import retrofit2.Response

/**
 * 登录数据仓库：认证接口的调用统一包装为 Result，设备标识取自系统。
 */
class LoginRepository(
    private val api: AuthApiService,
    private val app: Application
) : BaseRepository(), ILoginRepository {

    override suspend fun auth_login(
        phone: String,
        password: String
    ): Result<Response<ApiResponse<LoginResponse>>> = executeRequest {
        // Each login reads the device id and model again, with no caching.
        api.login(LoginRequest(phone, password, deviceId(), Build.MODEL))
    }

    override suspend fun auth_logout(
        token: String
    ): Result<Response<ApiResponse<Unit>>> = executeRequest {
        api.logout(TokenRequest(token))
    }

    override suspend fun auth_verifyToken(
        token: String
    ): Result<Response<ApiResponse<VerifyTokenResponse>>> = executeRequest {
        api.verifyToken(TokenRequest(token))
    }

    /**
     * ANDROID_ID may come back null, and the elvis then sends an empty string as the device id.
     */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String =
        Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
