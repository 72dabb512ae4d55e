/*
 * Declares Retrofit suspend calls that fetch drivers, fleets and vehicles changed since a version;
 * the raw Response lets callers check HTTP status before reading the ApiResponse body.
 */
package com.alvotro.manager.fleet.network

import com.alvotro.manager.fleet.model.DriverSyncResponse
import com.alvotro.manager.fleet.model.FleetSyncResponse
import com.alvotro.manager.fleet.model.VehicleSyncResponse
import network.api.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FleetSyncApi {

    /**
     * A leading slash makes Retrofit resolve each path from the host root, ignoring any path in
     * the base URL.
     */
    @GET("/api/drivers/sync")
    suspend fun syncDrivers(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<DriverSyncResponse>>

    @GET("/api/fleets/sync")
    suspend fun syncFleets(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<FleetSyncResponse>>

    @GET("/api/vehicles/sync")
    suspend fun syncVehicles(
        @Query("since_version") sinceVersion: Long
    ): Response<ApiResponse<VehicleSyncResponse>>
}
