package com.alvotro.manager.byproduct_category.list

import com.alvotro.manager.byproduct_category.model.ByProductCategory
import com.alvotro.manager.byproduct_category.model.ByProductCategoryListResponse
import network.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 副产种类列表接口
 */
interface ByProductCategoryListApi {

    /**
     * 获取副产种类列表
     * GET /api/byproduct-categories
     */
    @GET("/api/byproduct-categories")
    suspend fun getList(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 100
    ): ApiResponse<ByProductCategoryListResponse>

    /**
     * 新增副产种类
     * POST /api/byproduct-categories
     */
    @POST("/api/byproduct-categories")
    suspend fun create(@Body request: ByProductCategorySaveRequest): ApiResponse<ByProductCategory>

    /**
     * 更新副产种类（按 id）
     * PUT /api/byproduct-categories/:id
     */
    @PUT("/api/byproduct-categories/{id}")
    suspend fun update(
        @Path("id") id: Long,
        @Body request: ByProductCategorySaveRequest
    ): ApiResponse<ByProductCategory>
}
