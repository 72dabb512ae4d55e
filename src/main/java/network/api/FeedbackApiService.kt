package network.api

import kotlin.Unit
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 反馈相关 API
 */
interface FeedbackApiService {

    /**
     * 提交用户反馈
     * 提交用户反馈（内容、设备信息、截图）
     */
    @Multipart
    @POST("/api/feedback")
    suspend fun submit(
        @Part("content") content: RequestBody,
        @Part("device_model") deviceModel: RequestBody,
        @Part("os_version") osVersion: RequestBody,
        @Part("app_version") appVersion: RequestBody,
        @Part("screen_size") screenSize: RequestBody,
        @Part screenshot: MultipartBody.Part
    ): Response<ApiResponse<Unit>>
}
