/*
 * Declares Retrofit suspend calls that list, create, update and delete carcass grades under one
 * REST path, with each result wrapped in ApiResponse.
 */
package com.alvotro.manager.carcass_grade.list

import com.alvotro.manager.carcass_grade.model.CarcassGrade
import kotlin.Unit
import network.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CarcassGradeApi {

    @GET("/api/carcass-grades")
    suspend fun getGrades(): ApiResponse<List<CarcassGrade>>

    @POST("/api/carcass-grades")
    suspend fun createGrade(@Body request: CreateCarcassGradeRequest): ApiResponse<CarcassGrade>

    /**
     * The id fills the {id} path segment, and the request object is sent as the body.
     */
    @PUT("/api/carcass-grades/{id}")
    suspend fun updateGrade(
        @Path("id") id: Long,
        @Body request: UpdateCarcassGradeRequest,
    ): ApiResponse<CarcassGrade>

    /**
     * The response is typed as ApiResponse of Unit, so a successful call returns no grade data.
     */
    @DELETE("/api/carcass-grades/{id}")
    suspend fun deleteGrade(@Path("id") id: Long): ApiResponse<Unit>
}
