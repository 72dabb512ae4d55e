package com.dalsaren.dsl.core

import java.util.Locale

/** If the number is 0, return the `if0` value, otherwise return the result of the `action` closure */
inline fun <T> Int.ifZero(if0: T, action: (Int) -> T): T {
    // action runs only for non-zero values.
    return if (this == 0) {
        if0
    } else {
        action(this)
    }
}

/**
 * Always returns [fallback] value when [divisor] is zero.
 */
fun Long.divOr(divisor: Long, fallback:Long = 0L): Long {
    // Zero returns fallback instead of throwing ArithmeticException, and 1 returns the receiver
    // unchanged. 7L.divOr(2) is 3.
    return when (divisor) {
        0L -> fallback
        1L -> this
        else -> this / divisor
    }
}

/**
 * Always returns [fallback] value when [divisor] is zero.
 */
fun Double.divOr(divisor: Long, fallback:Double = 0.0): Double {
    return when (divisor) {
        // A zero divisor returns fallback rather than Infinity or NaN.
        0L -> fallback
        1L -> this
        else -> this / divisor
    }
}

/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Int.divBy(numerator: Int, fallback: Int = 0): Int {
    // The receiver is the divisor, not the numerator: 4.divBy(10) is 10 / 4 = 2, truncated toward
    // zero.
    return when (this) {
        0 -> fallback
        else -> numerator / this
    }
}

/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Int.divBy(numerator: Long, fallback: Long = 0L): Long {
    return when (this) {
        0 -> fallback
        else -> numerator / this
    }
}

/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Double.divBy(numerator: Double, fallback: Double = 0.0): Double {
    // -0.0 also compares equal to 0.0 here and returns fallback, while NaN does not and gives NaN.
    return if (this != 0.0) {
        numerator / this
    } else {
        fallback
    }
}

/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Int.divBy(numerator: Double, fallback: Double = 0.0): Double {
    return when (this) {
        0 -> fallback
        else -> numerator / this
    }
}

/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Long.divBy(numerator: Double, fallback: Double = 0.0): Double {
    return when (this) {
        0L -> fallback
        else -> numerator / this
    }
}

fun Int?.format(default: String = "", prefix:String = "",suffix:String = ""): String {
    return this?.let {
        // The fixed locale keeps digits the same whatever the device locale is. A null receiver
        // returns default without prefix or suffix.
        var s = String.format(Locale.CHINA, "%d", it)
        prefix + s.trimTrailingZeros(0).addThousandSeparator() + suffix
    }
        ?: default
}

fun Long?.format(default: String = "", prefix:String = "",suffix:String = ""): String {
    return this?.let {
        val s = String.format(Locale.CHINA, "%d", it)
        prefix + s.trimTrailingZeros(0).addThousandSeparator() + suffix
    }
        ?: default
}

fun Double?.format(digits: Int, keepDecimals:Int = 0, default: String = "", prefix:String = "",suffix:String = ""): String {
    return this?.let {
        // With digits 2, 1234.5 is rendered as "1234.50" before trimTrailingZeros gets
        // keepDecimals.
        val s = String.format(Locale.CHINA, "%.${digits}f", it).
        let { it.trimTrailingZeros(keepDecimals) }.
        let { it.addThousandSeparator() }
        prefix +  s + suffix
    }
        ?: default
}

fun Float?.format(digits: Int, keepDecimals:Int = 0, default: String = "", prefix:String = "",suffix:String = ""): String {
    return this?.let { v ->
        val s = String.format(Locale.CHINA, "%.${digits}f", v).
        let { it.trimTrailingZeros(keepDecimals) }.
        let { it.addThousandSeparator() }
        prefix +  s + suffix
    }
        ?: default
}

/**
 * Always returns [fallback] value when [divisor] is zero.
 */
fun Long.divOr(divisor: Double, fallback:Double = 0.0): Double {
    return when (divisor) {
        0.0 -> fallback
        1.0 -> this.toDouble()
        else -> this / divisor
    }
}


/**
 * Always returns [fallback] value when `this` is zero.
 */
fun Int.ifZero(fallback: Int): Int {
    return when (this) {
        0 -> fallback
        else -> this
    }
}
