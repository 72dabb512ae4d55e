/*
 * Runs the launch screen: it adds a bottom status label, hides the system bars, then starts one
 * coroutine that checks the stored token against the server while holding the screen for at least
 * 1.5 s. If the token is valid, it syncs preset data and then opens the message WebSocket, in that
 * order, before navigating to the main screen; otherwise it goes straight to login. Every step
 * reports progress through the shared statusLabel. Token verification must finish before
 * message_connect, because it stores the user id and permissions that the connection reads.
 */
package com.alvotro.manager.splash

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.dalsaren.dsl.core.logger._logger
import com.google.android.material.R
import com.alvotro.manager.login.login.LoginRepository
import com.alvotro.manager.message.core.MessageCoreContext
import com.alvotro.manager.splash.databinding.SplashActivityBinding
import datastore.TokenDataStore
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import network.retrofit.RetrofitClient
import kotlin.coroutines.cancellation.CancellationException

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: SplashActivityBinding
    private lateinit var statusLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val typedValue = TypedValue()
        // Passing true resolves references, so typedValue.data holds the final color integer used
        // for the label text.
        theme.resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue, true)

        // The label is built in code and stays GONE until updateStatus first shows it.
        statusLabel = TextView(this).apply {
            textSize = 13f
            setTextColor(typedValue.data)
            gravity = android.view.Gravity.CENTER
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM
            ).apply {
                // Converts 80 dp to pixels; for example, at density 2.75 this gives 220 px.
                bottomMargin = (80 * resources.displayMetrics.density).toInt()
            }
        }
        (binding.root as android.widget.FrameLayout).addView(statusLabel)

        // 全屏沉浸式
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // A swipe only shows the bars briefly.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // The bars are hidden again each time insets are dispatched, so bars revealed by a swipe
        // are hidden on the next inset pass; the insets then go on to default handling.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            ViewCompat.onApplyWindowInsets(view, windowInsets)
        }

        // Because this runs in lifecycleScope, the whole sequence is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            // The delay and the token check run at the same time, so the splash lasts the longer
            // of the two. A 400 ms check still waits 1500 ms, while a 2 s check waits 2 s.
            val minDelay = async {
                delay(1500)
                true
            }
            updateStatus("正在验证登录状态...")
            val tokenValid = async { token_verify() }
            minDelay.await()
            val isValid = tokenValid.await()
            // Sync and connect run one after the other and finish before navigation starts.
            if (isValid) {
                data_sync()
                message_connect()
            }
            navigation_dispatch(isValid)
        }
    }

    private fun updateStatus(text: String) {
        statusLabel.text = text
        statusLabel.visibility = View.VISIBLE
    }

    /**
     * No failure here stops startup; errors are logged and shown. CancellationException is
     * rethrown so that coroutine cancellation still propagates.
     */
    private suspend fun data_sync() {
        try {
            LOGGER.d("开始同步预置数据...")
            updateStatus("正在同步数据...")
            // current is zero-based, hence the +1: current 0 of total 17 shows "(1/17)". Domains
            // missing from DOMAIN_NAMES show their raw key.
            val results = SplashCoreContext.syncWithProgress { current, total, domain ->
                val name = DOMAIN_NAMES[domain] ?: domain
                updateStatus("正在同步 $name (${current + 1}/$total)")
            }
            // Each false value in the results map counts as one failed module.
            val failures = results.values.count { !it }
            if (failures == 0) {
                LOGGER.i("预置数据同步成功")
                updateStatus("同步完成")
            } else {
                LOGGER.w("预置数据同步完成，但有 $failures 个模块失败")
                updateStatus("同步完成（${failures} 项失败）")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "预置数据同步异常")
            updateStatus("同步异常，跳过")
        }
    }

    /**
     * Returns false for a missing or empty token, a failed call, a null body, a non-success
     * response or null data. It returns true even when the response has no user.
     */
    private suspend fun token_verify(): Boolean {
        return try {
            val tokenStore = TokenDataStore(application)
            val storedToken = tokenStore.tokenFlow.firstOrNull()
            if (storedToken.isNullOrEmpty()) {
                false
            } else {
                // The token is set on the shared client before the verify request is sent.
                RetrofitClient.setToken(storedToken)
                val repository = LoginRepository(RetrofitClient.authApi, application)
                val result = repository.auth_verifyToken(storedToken)
                val response = result.getOrNull()?.body()
                if (result.isSuccess && response != null && response.isSuccess && response.data != null) {
                    val user = response.data!!.user
                    if (user != null) {
                        // message_connect reads these saved fields later; a null code or name is
                        // saved as an empty string.
                        tokenStore.savePhone(user.phone)
                        tokenStore.saveRole(user.role)
                        tokenStore.saveUserCode(user.code ?: "")
                        tokenStore.saveName(user.name ?: "")
                        tokenStore.saveUserId(user.id)
                        tokenStore.savePermissions(user.permissions)
                    }
                    true
                } else {
                    false
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "Token 验证失败")
            false
        }
    }

    /**
     * With no stored token it returns without connecting. Any error is only logged, so navigation
     * still proceeds.
     */
    private suspend fun message_connect() {
        try {
            val tokenStore = TokenDataStore(application)
            val userId = tokenStore.getUserId()
            val token = tokenStore.getToken() ?: return
            val permissions = tokenStore.getPermissions()
            // The stored user id is converted to Long for the connection call.
            MessageCoreContext.connectWebSocket(userId.toLong(), token, permissions)
            LOGGER.i("消息 WebSocket 已连接")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e(e, "消息 WebSocket 连接失败")
        }
    }

    private fun navigation_dispatch(isTokenValid: Boolean) {
        if (isTokenValid) {
            SplashCoreContext.navigateToMain(this)
        } else {
            SplashCoreContext.navigateToLogin(this)
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("SplashActivity")

        /**
         * Maps sync domain keys to the display names used in the progress text.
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
}
