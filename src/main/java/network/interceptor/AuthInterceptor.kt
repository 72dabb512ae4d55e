/*
 * Holds an optional bearer token and adds it as an Authorization header to each request while it
 * is set. setToken and clearToken only affect requests intercepted after they are called.
 */
package network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 认证拦截器 - 自动在请求头中添加 JWT Token
 */
class AuthInterceptor : Interceptor {
    private var token: String? = null
    
    /**
     * 设置认证 Token
     */
    fun setToken(token: String) {
        this.token = token
    }
    
    /**
     * 清除认证 Token（登出时）
     */
    fun clearToken() {
        this.token = null
    }
    
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Copied to a local so the null check and the header use the same value.
        val token = this.token
        
        val newRequest = if (token != null) {
            val requestBuilder = originalRequest.newBuilder()
                .header("Authorization", "Bearer $token")
            requestBuilder.build()
        } else {
            originalRequest
        }
        
        return chain.proceed(newRequest)
    }
}
