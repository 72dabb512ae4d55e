package com.alvotro.manager.fleet.model

/**
 * 车辆业务模型
 */
data class Vehicle(
    val id: String,
    val fleetId: String,
    val model: String,
    val plateNumber: String,
    val enabled: Boolean = true
)
