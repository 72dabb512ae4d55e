/*
 * Retrofit endpoints for slaughter sync: upload posts a SlaughterUploadRequest body, and sync
 * fetches a SlaughterSyncResponse, each wrapped in an HTTP Response and an ApiResponse envelope.
 */
package com.alvotro.manager.slaughter.core.sync

import network.api.ApiResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SlaughterSyncApi {
    @POST("/api/slaughter/upload")
    suspend fun upload(
        @Body request: SlaughterUploadRequest
    ): Response<ApiResponse<SlaughterUploadResponse>>

    /**
     * sinceVersion is sent as a query parameter, for example ?since_version=42.
     */
    @GET("/api/slaughter/sync")
    suspend fun sync(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<SlaughterSyncResponse>>
}
