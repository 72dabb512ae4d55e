/*
 * Declares the Retrofit purchase-sync calls; both suspend and return the raw Response, so callers
 * check the HTTP status before reading the ApiResponse body.
 */
package com.alvotro.manager.purchase.core.sync

import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PurchaseSyncApi {

    @GET("/api/purchase/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<PurchaseSyncResponse>>

    @POST("/api/purchase/upload")
    suspend fun upload(@Body request: PurchaseUploadRequest): Response<ApiResponse<PurchaseUploadResponse>>
}
