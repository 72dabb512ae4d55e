/*
 * Retrofit interface exchanging opening-balance records with the server; both calls suspend and
 * return the raw Response, so callers check the HTTP status themselves.
 */
package com.alvotro.manager.audit.core.network

import com.alvotro.manager.audit.core.sync.AccountOpeningBalanceSyncDto
import com.alvotro.manager.audit.core.sync.AuditSyncPushRequest
import com.alvotro.manager.audit.core.sync.AuditSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountOpeningBalanceSyncApi {
    @POST("/api/audit-opening-balances/sync")
    suspend fun push(@Body request: AuditSyncPushRequest<AccountOpeningBalanceSyncDto>): Response<ApiResponse<Unit>>

    /**
     * since_version goes out as a query parameter, so a value of 41 yields ?since_version=41, and
     * the records come back inside ApiResponse.
     */
    @GET("/api/audit-opening-balances/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<AuditSyncResponse<AccountOpeningBalanceSyncDto>>>
}
