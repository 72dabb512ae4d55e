/*
 * Declares Retrofit suspend endpoints under the fleet/ path for fleets, drivers and vehicles.
 * Drivers and vehicles are listed by a fleetId query parameter. Fleets can be listed with no
 * filter and also fetched by id. All three kinds are created, updated and deleted through the
 * entity's id. Every call returns a Response, so callers read the HTTP status themselves. Deletes
 * return Response<Unit>, with no body used.
 */
package com.alvotro.manager.fleet.list

import com.alvotro.manager.fleet.model.Driver
import com.alvotro.manager.fleet.model.Fleet
import com.alvotro.manager.fleet.model.Vehicle
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

// ==================== Retrofit API ====================

interface FleetApiService {

    // ---- Driver ----
    @GET("fleet/drivers")
    suspend fun getDriversByFleetId(@Query("fleetId") fleetId: String): Response<List<Driver>>

    // ---- Vehicle ----
    @GET("fleet/vehicles")
    suspend fun getVehiclesByFleetId(@Query("fleetId") fleetId: String): Response<List<Vehicle>>

    // ---- Fleet ----
    @GET("fleet/fleets")
    suspend fun getFleets(): Response<List<Fleet>>

    /**
     * The {id} path segment is filled from the id argument.
     */
    @GET("fleet/fleets/{id}")
    suspend fun getFleetById(@Path("id") id: String): Response<Fleet>

    @POST("fleet/fleets")
    suspend fun createFleet(@Body fleet: Fleet): Response<Fleet>

    /**
     * The id travels in the path and the whole fleet travels as the body. This interface does not
     * check that the two match.
     */
    @PUT("fleet/fleets/{id}")
    suspend fun updateFleet(@Path("id") id: String, @Body fleet: Fleet): Response<Fleet>

    @DELETE("fleet/fleets/{id}")
    suspend fun deleteFleet(@Path("id") id: String): Response<Unit>

    // ---- Driver ----
    @POST("fleet/drivers")
    suspend fun createDriver(@Body driver: Driver): Response<Driver>

    /**
     * As with fleets, the path id and the body are passed separately.
     */
    @PUT("fleet/drivers/{id}")
    suspend fun updateDriver(@Path("id") id: String, @Body driver: Driver): Response<Driver>

    @DELETE("fleet/drivers/{id}")
    suspend fun deleteDriver(@Path("id") id: String): Response<Unit>

    // ---- Vehicle ----
    @POST("fleet/vehicles")
    suspend fun createVehicle(@Body vehicle: Vehicle): Response<Vehicle>

    /**
     * Same pattern as updateDriver: the path id picks the vehicle to replace with the body.
     */
    @PUT("fleet/vehicles/{id}")
    suspend fun updateVehicle(@Path("id") id: String, @Body vehicle: Vehicle): Response<Vehicle>

    @DELETE("fleet/vehicles/{id}")
    suspend fun deleteVehicle(@Path("id") id: String): Response<Unit>
}
