/*
 * Declares the Retrofit endpoints for listing, creating, updating and deleting pig grades; each is
 * a suspend function returning its payload wrapped in ApiResponse, so callers must run it from a
 * coroutine.
 */
package com.alvotro.manager.pig_grade.list

import com.alvotro.manager.pig_grade.model.PigGrade
import network.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PigGradeApi {
    @GET("/api/pig-grades")
    suspend fun getGrades(): ApiResponse<List<PigGrade>>

    @POST("/api/pig-grades")
    suspend fun createGrade(@Body request: CreatePigGradeRequest): ApiResponse<PigGrade>

    /**
     * The path id picks the grade to change; the body carries the new fields.
     */
    @PUT("/api/pig-grades/{id}")
    suspend fun updateGrade(@Path("id") id: Long, @Body request: UpdatePigGradeRequest): ApiResponse<PigGrade>

    /**
     * Returns ApiResponse<Unit>, so the outcome is read from the wrapper alone.
     */
    @DELETE("/api/pig-grades/{id}")
    suspend fun deleteGrade(@Path("id") id: Long): ApiResponse<Unit>
}
