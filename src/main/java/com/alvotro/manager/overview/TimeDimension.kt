package com.alvotro.manager.overview

/**
 * The periods are listed from the shortest span to the longest.
 */
enum class TimeDimension {
    TODAY,
    THIS_WEEK,
    THIS_MONTH,
    THIS_YEAR,
}
