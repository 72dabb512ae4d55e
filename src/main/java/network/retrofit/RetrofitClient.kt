/*
 * Builds one OkHttp client with header logging and the token interceptor, and from it a Retrofit
 * instance bound to the current base URL, created on first use. authApi caches its service, while
 * createService builds a new proxy on each call. setBaseUrl replaces the Retrofit instance and
 * drops the cached authApi. The OkHttp client and its interceptor are kept, so a token set earlier
 * still applies to the new server.
 */
package network.retrofit

import java.util.concurrent.TimeUnit
import network.api.AuthApiService
import network.interceptor.AuthInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit 客户端单例 - HTTP 客户端配置和 API 服务创建
 */
object RetrofitClient {
    private var BASE_URL = "http://10.0.2.2:8080"
    private var retrofit: Retrofit? = null
    @Volatile
    private var _authApi: AuthApiService? = null

    // 认证拦截器
    private val authInterceptor = AuthInterceptor()

    // 日志拦截器（只记录请求头）
    private val loggingInterceptor = Interceptor { chain ->
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines and headers but not bodies, so upload
            // payloads are not logged.
            level = HttpLoggingInterceptor.Level.HEADERS
        }
        
        httpLoggingInterceptor.intercept(chain)
    }

    // OkHttp 客户端
    private val okHttpClient: OkHttpClient by lazy {
        // Logging is added before the auth interceptor, so the logged request does not yet carry
        // the Authorization header added after it.
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(authInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 获取 Retrofit 实例(延迟初始化)
     */
    private fun getRetrofit(): Retrofit {
        if (retrofit == null) {
            retrofit = createRetrofit()
        }
        return retrofit!!
    }

    /**
     * 创建 Retrofit 实例
     */
    private fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 根据当前 baseUrl 重建 retrofit（用于 baseUrl 变更时）
     */
    private fun reinitRetrofit() {
        retrofit = createRetrofit()
        // Cleared so the next authApi read builds the service from the new Retrofit instance
        // instead of the old base URL.
        _authApi = null
    }

    /**
     * 获取认证 API 服务实例
     */
    val authApi: AuthApiService get() {
        if (_authApi == null) {
            _authApi = getRetrofit().create(AuthApiService::class.java)
        }
        return _authApi!!
    }
    /**
     * 创建并返回指定的 API 服务实例
     *
     * @param serviceClass ApiService 接口的 Class 对象
     * @return T 泛型类型的具体服务实例
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return getRetrofit().create(serviceClass)
    }

    /**
     * 设置认证 Token
     */
    fun setToken(token: String) {
        authInterceptor.setToken(token)
    }

    /**
     * 清除认证 Token
     */
    fun clearToken() {
        authInterceptor.clearToken()
    }


    /**
     * 重新设置服务器地址
     */
    fun setBaseUrl(baseUrl: String) {
        // An unchanged URL skips the rebuild, so existing service instances stay valid.
        if (BASE_URL != baseUrl) {
            BASE_URL = baseUrl
            reinitRetrofit()
        }
    }
}
