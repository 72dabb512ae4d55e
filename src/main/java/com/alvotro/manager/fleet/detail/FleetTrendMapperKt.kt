/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default locale and time zone.
 */
@file:JvmName("FleetTrendMapperKt")

package com.alvotro.manager.fleet.detail

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal fun Long.toDateStr(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return sdf.format(Date(this))
}
