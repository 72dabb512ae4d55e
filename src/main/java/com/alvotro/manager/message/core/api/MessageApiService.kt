/*
 * Retrofit interface that fetches pages of messages and marks them read. Each call suspends and
 * returns an unparsed Gson JsonObject.
 */
package com.alvotro.manager.message.core.api

import com.google.gson.JsonObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageApiService {

    /**
     * The defaults ask for the first page of 20, with read messages included.
     */
    @GET("/api/messages")
    suspend fun getMessages(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("unread_only") unreadOnly: Boolean = false
    ): JsonObject

    @POST("/api/messages/mark-read")
    suspend fun markRead(
        @Body request: JsonObject
    ): JsonObject

    @POST("/api/messages/mark-all-read")
    suspend fun markAllRead(): JsonObject
}
