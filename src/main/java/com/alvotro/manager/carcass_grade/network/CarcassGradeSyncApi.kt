/*
 * Declares a Retrofit GET for incremental carcass-grade sync: since_version carries the caller's
 * highest stored version, and the response wraps the returned items.
 */
package com.alvotro.manager.carcass_grade.network

import com.alvotro.manager.carcass_grade.model.CarcassGradeSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 胴体等级增量同步 API
 */
interface CarcassGradeSyncApi {

    @GET("/api/carcass-grades/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<CarcassGradeSyncResponse>>
}
