/*
 * Holds the splash module's API base URL, sync callbacks and navigation actions. Every property
 * must be assigned before first read.
 */
package com.alvotro.manager.splash

/**
 * 闪屏模块所需的外部依赖（API 地址、同步、页面跳转），使用前需先赋值。
 */
object SplashCoreContext {
    lateinit var apiBaseUrl: String
    lateinit var syncAll: suspend () -> Map<String, Boolean>
    lateinit var syncWithProgress: suspend ((Int, Int, String) -> Unit) -> Map<String, Boolean>
    lateinit var navigateToMain: (android.app.Activity) -> Unit
    lateinit var navigateToLogin: (android.app.Activity) -> Unit
}
