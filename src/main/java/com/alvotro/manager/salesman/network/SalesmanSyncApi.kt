/*
 * Declares Retrofit suspend calls that pull and push salesman records on one shared sync path.
 */
package com.alvotro.manager.salesman.network

import com.alvotro.manager.salesman.model.SalesmanPushRequest
import com.alvotro.manager.salesman.model.SalesmanSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SalesmanSyncApi {

    /**
     * Sends sinceVersion as the since_version query parameter and returns the raw Retrofit
     * Response.
     */
    @GET("/api/salesmans/sync")
    suspend fun sync(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<SalesmanSyncResponse>>

    /**
     * Posts to the same path as the GET, and the reply's ApiResponse carries no data.
     */
    @POST("/api/salesmans/sync")
    suspend fun push(
        @Body request: SalesmanPushRequest
    ): Response<ApiResponse<Unit>>
}
