/*
 * Holds one sales order as sent to or received from the sales sync endpoints, with Gson binding
 * each field to the JSON key named in its annotation. Fleet, driver, vehicle and salesman each
 * arrive as both a numeric id and a display name.
 */
package com.alvotro.manager.sales.core.sync

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover all sixteen fields, including version and
 * updatedAt.
 */
data class SalesOrderDto(
    @SerializedName("id") val id: String,
    @SerializedName("dateMs") val dateMs: Long,
    @SerializedName("fleetId") val fleetId: Long,
    @SerializedName("fleetName") val fleetName: String,
    @SerializedName("driverId") val driverId: Long,
    @SerializedName("driverName") val driverName: String,
    @SerializedName("vehicleId") val vehicleId: Long,
    @SerializedName("vehicleNo") val vehicleNo: String,
    @SerializedName("salesmanId") val salesmanId: Long,
    @SerializedName("salesmanName") val salesmanName: String,
    @SerializedName("freight") val freight: Double,
    @SerializedName("status") val status: String,
    @SerializedName("remark") val remark: String,
    @SerializedName("createdAt") val createdAt: Long,
    @SerializedName("updatedAt") val updatedAt: Long,
    @SerializedName("version") val version: Long
)
