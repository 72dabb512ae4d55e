/*
 * Retrofit interface for the account-transfer sync endpoint, where one URL serves upload by POST
 * and download by GET.
 */
package com.alvotro.manager.audit.core.network

import com.alvotro.manager.audit.core.sync.AccountTransferSyncDto
import com.alvotro.manager.audit.core.sync.AuditSyncPushRequest
import com.alvotro.manager.audit.core.sync.AuditSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AccountTransferSyncApi {
    /**
     * The success body carries no payload (Unit), so only the HTTP status reports whether the
     * batch was accepted.
     */
    @POST("/api/audit-account-transfers/sync")
    suspend fun push(@Body request: AuditSyncPushRequest<AccountTransferSyncDto>): Response<ApiResponse<Unit>>

    @GET("/api/audit-account-transfers/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<AuditSyncResponse<AccountTransferSyncDto>>>
}
