/*
 * Drives the login screen by wiring input fields to LoginViewModel and reacting to its state flow.
 * Button taps read the phone and password and hand them to the view model. A collector turns each
 * LoginState into button text and enablement, or an error banner. On Success the activity runs a
 * data sync through the Application's SyncProvider, showing per-domain progress on the button. It
 * then connects the message WebSocket with the stored token and opens the main route, even when
 * the sync fails.
 */
package com.alvotro.manager.login.login

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import base.activity.BaseActivity
import com.dalsaren.dsl.core._router
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.getPhoneNumber
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.flow.watchPhoneFormat
import com.alvotro.manager.login.core.state.LoginState
import com.alvotro.manager.login.databinding.LoginActivityBinding
import com.alvotro.manager.message.core.MessageCoreContext
import datastore.TokenDataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import network.retrofit.RetrofitClient
import sync.SyncProvider

class LoginActivity : BaseActivity<LoginActivityBinding, LoginViewModel>() {

    companion object {
        private val LOGGER = _logger.getLogger("LoginActivity")

        /**
         * Maps sync domain keys to Chinese labels for the progress text; a key not listed here is
         * shown as-is.
         */
        private val DOMAIN_NAMES = mapOf(
            "account" to "账户",
            "byproduct_category" to "副产分类",
            "carcass_grade" to "白条等级",
            "customer" to "客户",
            "fleet" to "车队",
            "pig_grade" to "猪等级",
            "salesman" to "销售员",
            "supplier" to "供应商",
            "purchase" to "采购订单",
            "slaughter" to "屠宰计划",
            "sales" to "销售订单",
            "audit_day" to "日审计",
            "audit_custom_fee" to "自定义费用",
            "audit_account_transfer" to "账户转账",
            "audit_opening_balance" to "期初余额",
            "audit_custom_fee_payment" to "自定义费用支付",
            "audit_month" to "月审计"
        )
    }

    override fun provideViewBinding(): LoginActivityBinding {
        return LoginActivityBinding.inflate(layoutInflater)
    }

    /**
     * The factory injects the repository, token store and application; ViewModelProvider returns
     * the existing LoginViewModel for this activity when one is already held.
     */
    override fun provideViewModel(): LoginViewModel {
        val repository = LoginRepository(RetrofitClient.authApi, application)
        val tokenDataStore = TokenDataStore(application)
        val factory = LoginViewModelFactory(repository, tokenDataStore, application)
        return ViewModelProvider(this, factory)[LoginViewModel::class.java]
    }

    override fun init(savedInstanceState: Bundle?) {
        setupViews()
    }

    private fun setupViews() {
        // 密码可见性切换
        binding.ivPasswordToggle.onClick {
            viewModel.togglePasswordVisibility()
            // Applies the new input type at once; the visibility collector in observe() also
            // reapplies it when the flow emits.
            updatePasswordVisibility()
        }

        // 手机号格式化
        binding.etPhone.watchPhoneFormat(" ")

        // 登录按钮
        binding.btnLogin.onClick {
            val phone = getPhoneNumber(binding.etPhone)
            // A null field text becomes an empty string, so the view model always receives a
            // non-null password.
            val password = binding.etPassword.text?.toString() ?: ""
            viewModel.auth_loginWithCredentials(phone, password)
        }
    }

    override fun observe() {
        // Two collectors are passed: one reacts to password visibility, the other to login state.
        launchTasksOnStarted(
            {
                viewModel.auth_passwordVisible.reader.collect {
                    updatePasswordVisibility()
                }
            },
            {
                viewModel.auth_state.reader.collect { state ->
                    when (state) {
                        is LoginState.Idle -> {
                            binding.btnLogin.isEnabled = true
                            binding.btnLogin.text = "登 录"
                        }
                        is LoginState.Loading -> {
                            binding.btnLogin.isEnabled = false
                            binding.btnLogin.text = "登录中..."
                        }
                        is LoginState.Success -> {
                            // The button stays disabled during sync, so a second login cannot
                            // start while syncing and navigating.
                            binding.btnLogin.isEnabled = false
                            binding.btnLogin.text = "同步数据中..."
                            syncDataAndNavigate()
                        }
                        is LoginState.Error -> {
                            binding.btnLogin.isEnabled = true
                            binding.btnLogin.text = "登 录"
                            showErrorMessage(state.message)
                        }
                    }
                }
            }
        )
    }

    private fun updatePasswordVisibility() {
        val isVisible = viewModel.auth_passwordVisible.value
        binding.etPassword.inputType = if (isVisible) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Moves the cursor to the end of the text after the input type changes, or to 0 when the
        // text is null.
        binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
    }

    private fun showErrorMessage(message: String) {
        binding.llError.visibility = View.VISIBLE
        binding.tvError.text = message
    }

    private fun hideErrorMessage() {
        binding.llError.visibility = View.GONE
    }

    private fun syncDataAndNavigate() {
        lifecycleScope.launch {
            try {
                // Sync runs only when the Application implements SyncProvider; otherwise the flow
                // goes straight to the WebSocket and navigation.
                val syncProvider = applicationContext as? SyncProvider
                if (syncProvider != null) {
                    val result = syncProvider.syncWithProgress { step, total, domain ->
                        val domainName = DOMAIN_NAMES[domain] ?: domain
                        // Step is shown plus one, so step 0 of total 17 for "customer" reads "正在同步
                        // 客户 (1/17)".
                        binding.btnLogin.text = "正在同步 $domainName (${step + 1}/$total)"
                    }
                    // Each result value is a per-domain success flag; for example, values true,
                    // false, false give 2. Failures are only logged, and navigation still happens.
                    val failedCount = result.values.count { !it }
                    if (failedCount > 0) {
                        LOGGER.w("数据同步完成，但有 $failedCount 个模块失败")
                    }
                }
                val tokenStore = TokenDataStore(application)
                // The WebSocket connects only when a token is stored; the user id and permissions
                // come from the same store.
                tokenStore.getToken()?.let { MessageCoreContext.connectWebSocket(tokenStore.getUserId(), it, tokenStore.getPermissions()) }
                _router.open(this@LoginActivity, null, "/app/main")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LOGGER.e(e, "数据同步异常")
                _router.open(this@LoginActivity, null, "/app/main")
            }
        }
    }
}
