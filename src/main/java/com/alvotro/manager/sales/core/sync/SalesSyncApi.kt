/*
 * Declares the two suspending Retrofit calls for sales sync: posting a SalesUploadRequest, and a
 * GET that takes a since_version query value.
 */
package com.alvotro.manager.sales.core.sync

import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SalesSyncApi {

    /**
     * Because these calls return Response, a non-2xx reply does not throw, so callers check the
     * status.
     */
    @POST("/api/sales/upload")
    suspend fun upload(
        @Body request: SalesUploadRequest
    ): Response<ApiResponse<SalesUploadResponse>>

    @GET("/api/sales/sync")
    suspend fun sync(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<SalesSyncResponse>>
}
