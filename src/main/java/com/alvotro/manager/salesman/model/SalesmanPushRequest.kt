/*
 * Wraps salesman records to be sent to the server as the JSON items array.
 */
package com.alvotro.manager.salesman.model

import com.google.gson.annotations.SerializedName

data class SalesmanPushRequest(
    @SerializedName("items")
    val items: List<SalesmanSyncDto>
)
