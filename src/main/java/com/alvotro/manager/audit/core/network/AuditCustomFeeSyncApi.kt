/*
 * Retrofit interface that pairs upload and download of custom fee records on the same sync path.
 */
package com.alvotro.manager.audit.core.network

import com.alvotro.manager.audit.core.sync.AuditCustomFeeSyncDto
import com.alvotro.manager.audit.core.sync.AuditSyncPushRequest
import com.alvotro.manager.audit.core.sync.AuditSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuditCustomFeeSyncApi {
    /**
     * The request body wraps the DTO list in AuditSyncPushRequest, and a non-2xx Response leaves
     * any retry to the caller.
     */
    @POST("/api/audit-custom-fees/sync")
    suspend fun push(@Body request: AuditSyncPushRequest<AuditCustomFeeSyncDto>): Response<ApiResponse<Unit>>

    @GET("/api/audit-custom-fees/sync")
    suspend fun sync(@Query("since_version") sinceVersion: Long): Response<ApiResponse<AuditSyncResponse<AuditCustomFeeSyncDto>>>
}
