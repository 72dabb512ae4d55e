/*
 * Declares the Retrofit endpoint that fetches byproduct category changes after a given version,
 * wrapped in the shared ApiResponse envelope.
 */
package com.alvotro.manager.byproduct_category.network

import com.alvotro.manager.byproduct_category.model.ByProductCategorySyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ByProductCategorySyncApi {
    @GET("/api/byproduct-categories/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<ByProductCategorySyncResponse>>
}
