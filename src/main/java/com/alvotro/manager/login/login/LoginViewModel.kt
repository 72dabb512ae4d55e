/*
 * Holds the login screen's state and runs the login request. Phone and password edits go into
 * observable fields and recompute whether the form can be submitted. A login call validates the
 * input, then asks the repository and moves auth_state from Loading to Success or Error. On
 * success it hands the token to RetrofitClient and saves the token and user fields in
 * TokenDataStore before reporting Success.
 */
package com.alvotro.manager.login.login

import android.app.Application
import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.login.core.repository.ILoginRepository
import com.alvotro.manager.login.core.state.LoginState
import datastore.TokenDataStore
import kotlinx.coroutines.launch
import network.api.UserInfo
import network.retrofit.RetrofitClient
import org.json.JSONObject
import retrofit2.Response

class LoginViewModel(
    private val repository: ILoginRepository,
    private val tokenDataStore: TokenDataStore,
    private val application: Application
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("LoginViewModel")
    }

    /**
     * Starts at Idle, becomes Loading once a request launches, then ends at Success or Error; only
     * auth_resetState returns it to Idle.
     */
    val auth_state = StateFlowRW<LoginState>(LoginState.Idle)

    val auth_phone = StateFlowRW<String>("")
    val auth_password = StateFlowRW<String>("")
    val auth_passwordVisible = StateFlowRW<Boolean>(false)
    /**
     * Recomputed only by the two change handlers through updateCanLogin, so toggling password
     * visibility leaves it unchanged.
     */
    val auth_canSubmit = StateFlowRW<Boolean>(false)

    fun onPhoneChanged(phone: String) { auth_phone.value = phone; updateCanLogin() }
    fun onPasswordChanged(password: String) { auth_password.value = password; updateCanLogin() }
    fun togglePasswordVisibility() { auth_passwordVisible.value = !auth_passwordVisible.value }

    private fun updateCanLogin() {
        auth_canSubmit.value = isValidPhone(auth_phone.value) && isValidPassword(auth_password.value)
    }

    fun auth_login() {
        val currentPhone = auth_phone.value; val currentPassword = auth_password.value
        // A failed check sets Error right away and launches no coroutine, so Loading is never
        // emitted for invalid input.
        if (!isValidPhone(currentPhone)) { auth_state.value = LoginState.Error("请输入正确的手机"); return }
        if (!isValidPassword(currentPassword)) { auth_state.value = LoginState.Error("密码长度为8-16位"); return }
        // Phone and password were copied before launch, so edits made while the request runs do
        // not change what is sent.
        viewModelScope.launch {
            auth_state.value = LoginState.Loading
            // The repository returns a Result: onFailure covers thrown errors and uses a fixed
            // network message when the throwable has no message.
            repository.auth_login(currentPhone, currentPassword).fold(onSuccess = { response ->
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    LOGGER.d("HTTP状态码: ${response.code()}, API成功: ${apiResponse.isSuccess}, 消息: ${apiResponse.message}")
                    if (apiResponse.isSuccess && apiResponse.data != null) {
                        val loginData = apiResponse.data!!
                        val token = loginData.token; val user = loginData.user
                        // A null user code is stored as an empty string.
                        val userCode = user.code ?: ""
                        LOGGER.i("[login] 登录成功: phone=${user.phone}, code='${user.code}', userCode='$userCode'")
                        // Success is set only after saveUserInfo returns, so anything reacting to
                        // Success runs after the token and user fields have been written.
                        RetrofitClient.setToken(token); tokenDataStore.saveToken(token)
                        saveUserInfo(user, userCode)
                        LOGGER.i("[login] 用户信息已保存到 DataStore")
                        auth_state.value = LoginState.Success
                    } else { auth_state.value = LoginState.Error(apiResponse.message) }
                } else { auth_state.value = LoginState.Error(parseErrorResponse(response)) }
            }, onFailure = { auth_state.value = LoginState.Error(it.message ?: "网络连接失败") })
        }
    }

    /**
     * Each field is a separate write; if one fails, the fields written before it stay stored. A
     * null name is saved as an empty string.
     */
    private suspend fun saveUserInfo(user: UserInfo, userCode: String) {
        tokenDataStore.saveUserCode(userCode)
        tokenDataStore.savePhone(user.phone)
        tokenDataStore.saveRole(user.role)
        tokenDataStore.saveName(user.name ?: "")
        tokenDataStore.saveUserId(user.id)
        tokenDataStore.savePermissions(user.permissions)
    }

    // Uses the server's "msg"/"error" field when present, otherwise maps the HTTP status code
    private fun <T> parseErrorResponse(response: Response<T>): String {
        return try {
            // The error body can be read only once; invalid JSON throws and falls to the catch,
            // which returns the generic message with the status code.
            val errorBody = response.errorBody()?.string()
            // "msg" wins over "error"; a body holding only {"error":"x"} yields "x". With no body,
            // 401 maps to its own message, while an unlisted code such as 418 gives the generic
            // text with 418.
            if (errorBody != null) { val json = JSONObject(errorBody); json.optString("msg", json.optString("error", "请求失败")) }
            else { when (response.code()) { 401 -> "用户名或密码错误"; 403 -> "访问被拒绝"; 404 -> "服务不存在"; 500 -> "服务器内部错误"; else -> "请求失败 (${response.code()})" } }
        } catch (e: Exception) { "请求失败 (${response.code()})" }
    }

    /**
     * Runs the same flow as auth_login on the given arguments without reading or updating
     * auth_phone, auth_password or auth_canSubmit, and it logs only the password length.
     */
    fun auth_loginWithCredentials(phone: String, password: String) {
        LOGGER.d("loginWithCredentials: phone=$phone, password=${password.length}位")
        if (!isValidPhone(phone)) { LOGGER.e("手机验证失败: $phone"); auth_state.value = LoginState.Error("请输入正确的手机"); return }
        if (!isValidPassword(password)) { LOGGER.e("密码验证失败: ${password.length}位"); auth_state.value = LoginState.Error("密码长度为8-16位"); return }
        LOGGER.d("验证通过，开始登录请求")
        viewModelScope.launch {
            auth_state.value = LoginState.Loading
            LOGGER.d("调用repository.auth_login")
            repository.auth_login(phone, password).fold(onSuccess = { response ->
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!
                    LOGGER.d("HTTP状态码: ${response.code()}, API成功: ${apiResponse.isSuccess}, 消息: ${apiResponse.message}")
                    if (apiResponse.isSuccess && apiResponse.data != null) {
                        val loginData = apiResponse.data!!
                        val token = loginData.token; val user = loginData.user
                        val userCode = user.code ?: ""
                        LOGGER.i("[loginWithCredentials] 登录成功: phone=${user.phone}, code='${user.code}', userCode='$userCode'")
                        RetrofitClient.setToken(token); tokenDataStore.saveToken(token)
                        saveUserInfo(user, userCode)
                        LOGGER.i("[loginWithCredentials] 用户信息+权限已保存到 DataStore")
                        auth_state.value = LoginState.Success
                    } else { auth_state.value = LoginState.Error(apiResponse.message) }
                } else { auth_state.value = LoginState.Error(parseErrorResponse(response)) }
            }, onFailure = { auth_state.value = LoginState.Error(it.message ?: "网络连接失败") })
        }
    }

    /**
     * Lets the UI clear a Success or Error it has already handled, so the same state is not acted
     * on again.
     */
    fun auth_resetState() { auth_state.value = LoginState.Idle }
}
