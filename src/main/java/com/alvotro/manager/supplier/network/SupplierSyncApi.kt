/*
 * Defines the Retrofit endpoint that supplier sync uses to pull changed suppliers.
 */
package com.alvotro.manager.supplier.network

import com.alvotro.manager.supplier.model.SupplierSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SupplierSyncApi {
    /**
     * Sends sinceVersion as the since_version query parameter; the payload sits in
     * ApiResponse.data.
     */
    @GET("/api/suppliers/sync")
    suspend fun sync(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<SupplierSyncResponse>>
}
