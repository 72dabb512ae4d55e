/*
 * Login screen states: idle, loading, success, or an error with optional wait seconds.
 */
package com.alvotro.manager.login.core.state

/**
 * 登录状态
 */
sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    object Success : LoginState()
    data class Error(val message: String, val waitSeconds: Int? = null) : LoginState()
}
