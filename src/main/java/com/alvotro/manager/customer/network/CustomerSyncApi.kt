/*
 * Retrofit endpoint that pulls customer records changed after a given version.
 */
package com.alvotro.manager.customer.network

import com.alvotro.manager.customer.model.CustomerSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CustomerSyncApi {
    /**
     * Returns the raw Response so callers can check HTTP status before reading the body.
     */
    @GET("/api/customers/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<CustomerSyncResponse>>
}
