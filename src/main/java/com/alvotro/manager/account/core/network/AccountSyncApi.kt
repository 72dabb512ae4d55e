/*
 * Declares the Retrofit endpoint that fetches settlement-account changes after a given version,
 * returning the raw HTTP response around an ApiResponse.
 */
package com.alvotro.manager.account.core.network

import com.alvotro.manager.account.core.model.AccountSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AccountSyncApi {
    @GET("/api/settlement-accounts/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<AccountSyncResponse>>
}
