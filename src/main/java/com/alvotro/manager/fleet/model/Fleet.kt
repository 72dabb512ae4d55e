package com.alvotro.manager.fleet.model

/**
 * 车队业务模型
 */
data class Fleet(
    val id: String,
    val name: String,
    val manager: String,
    val driverCount: Int = 0,
    val vehicleCount: Int = 0,
    val enabled: Boolean = true
)
