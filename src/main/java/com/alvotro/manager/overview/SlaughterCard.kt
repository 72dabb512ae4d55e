/*
 * Holds the carcass head count, stored as a Double, and the carcass weight in kilograms.
 */
package com.alvotro.manager.overview

data class SlaughterCard(
    val carcassHead: Double,
    val carcassWeightKg: Double,
)
