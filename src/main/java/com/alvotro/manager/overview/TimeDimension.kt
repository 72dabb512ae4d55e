/*
 * Maps each time dimension to its current period as start and end timestamps plus yyyy-MM-dd date
 * strings.
 */
package com.alvotro.manager.overview

import com.dalsaren.dsl.core._datetime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

enum class TimeDimension {
    TODAY,
    THIS_WEEK,
    THIS_MONTH,
    THIS_YEAR,
}

/** The current period of this dimension, both ends inclusive. */
fun TimeDimension.toRange(): TimeRange {
    // Picks the range by ordinal, so the enum's declaration order must match the order in which
    // getRanges returns its ranges.
    val r = _datetime.getRanges(System.currentTimeMillis()).toList()[ordinal]
    val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    return TimeRange(r.start, r.end, fmt.format(Date(r.start)), fmt.format(Date(r.end)))
}
