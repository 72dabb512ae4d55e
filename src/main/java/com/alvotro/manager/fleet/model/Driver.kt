package com.alvotro.manager.fleet.model

/**
 * 司机业务模型
 */
data class Driver(
    val id: String,
    val fleetId: String,
    val name: String,
    val phone: String = "",
    val enabled: Boolean = true
)
