package network.api

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * 上传相关 API
 */
interface UploadApiService {

    /**
     * 上传图片
     * 通用图片上传接口
     */
    @Multipart
    @POST("/api/v1/upload/image")
    suspend fun uploadImage(
        @Part image: MultipartBody.Part
    ): Response<ApiResponse<UploadImageResponse>>
}
