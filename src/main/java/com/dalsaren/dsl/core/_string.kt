/*
 * Extension helpers for nullable strings: blank/null fallbacks, phone and thousands formatting,
 * trailing-zero trimming, slicing with negative indices, and lenient number parsing. The parsers
 * int, long, float, double and date, and the doubles and weights lists built on double, first run
 * the text through cleanToNumber. cleanToNumber strips whitespace, symbols, leading zeros and
 * commas before the standard toXxxOrNull conversion. addDecorate builds on addThousandSeparator,
 * and weights hands each parsed value to _unit.Kg.toG.
 */
package com.dalsaren.dsl.core

import com.dalsaren.dsl.core.logger._logger
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

/**
 * Matches exactly eleven digits split 3-4-4, which formatPhoneNumber turns into hyphen-separated
 * groups.
 */
val phonePattern = "^(\\d{3})(\\d{4})(\\d{4})$".toRegex()
/**
 * Group 1 holds an optional sign, group 3 the integer digits and group 4 an optional fraction with
 * its dot. Text containing commas, spaces or exponents does not match.
 */
val numberRegex = "^(([-+])?)(\\d+)(\\.\\d+)?$".toRegex()

/**
 * Lazy form: defaultValue is invoked only when the receiver is null, empty or whitespace-only.
 */
fun String?.ifNullOrBlank(defaultValue: () -> String): String {
    return if (this.isNullOrBlank()) {
        defaultValue()
    } else {
        return this
    }
}

fun String?.ifNullOrBlank(defaultValue: String): String {
    return if (this.isNullOrBlank()) {
        defaultValue
    } else {
        return this
    }
}

/**
 * 格式化电话号码
 */
fun String?.formatPhoneNumber(defaultValue: String = ""): String {
    if (this == null) return defaultValue
    // Only digits are kept, so "138 1234-5678" becomes "13812345678" and then "138-1234-5678". Any
    // other digit count comes back as bare digits.
    return buildString {
        this@formatPhoneNumber.forEach { char ->
            if (char.isDigit()) {
                append(char)
            }
        }
    }.replaceFirst(phonePattern, "$1-$2-$3")
}

fun String?.addThousandSeparator(defaultValue: String = ""): String {
    if (this == null) return defaultValue
    // Non-matching text such as "1,000" is returned unchanged, not replaced by defaultValue.
    val match = numberRegex.matchEntire(this) ?: return this

    // 提取整数部分和小数部分
    val prefix = match.groupValues[1]
    val integerPart = match.groupValues[3] // 整数部分
    // An unmatched optional group shows up in groupValues as an empty string, so the fraction is
    // simply empty when absent.
    val decimalPart = match.groupValues.getOrNull(4) ?: "" // 小数部分

    // 处理整数部分
    val formattedInteger = integerPart.reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()

    // 处理小数部分
    val formattedDecimal = decimalPart.takeIf { it.isNotEmpty() }
        ?.removePrefix(".")
        ?.chunked(3)
        ?.joinToString(",")
        ?.let { ".$it" } ?: ""

    return "$prefix$formattedInteger$formattedDecimal"
}

/**
 * A null receiver returns defaultValue without the prefix or suffix attached.
 */
fun String?.addDecorate(prefix: String, suffix: String = "", defaultValue: String = ""): String {
    if (this == null) return defaultValue
    return "$prefix${this.addThousandSeparator(defaultValue)}$suffix"
}

/**
 * 去除0并补齐位数
 */
fun String?.trimTrailingZeros(keepDecimals: Int) = if (isNullOrBlank()) "" else {
    // Zeros are trimmed only when a dot exists, so "100" keeps its zeros while "2.000" becomes
    // "2." and then "2".
    val parts = (if (contains('.')) trimEnd('0') else this).trimEnd('.').split('.')
    when (parts.size) {
        // With keepDecimals 0 the join leaves a trailing dot, which the final trimEnd removes.
        1 -> arrayOf(parts[0], "0".repeat(keepDecimals)).joinToString(".")
        2 -> arrayOf(parts[0], parts[1]._padEnd(keepDecimals, '0')).joinToString(".")
        else -> {
            _logger.defaultLogger.w("不支持的格式 $this")
            this
        }
    }.trimEnd('.')
}

fun String._padEnd(length: Int, padChar: Char): String {
    // Returns the text unchanged when length is negative, where padEnd would throw, or when the
    // text is already longer.
    return if (length < 0 || this.length > length) {
        this
    } else {
        this.padEnd(length, padChar)
    }
}

/**
 * Unlike the standard ifEmpty, the fallback receives the null or empty receiver itself. The
 * contract tells the compiler the lambda runs in place at most once.
 */
@OptIn(ExperimentalContracts::class)
inline fun <R : CharSequence> CharSequence?.ifNullOrEmpty(defaultValue: (CharSequence?) -> R): CharSequence {
    contract {
        callsInPlace(defaultValue, InvocationKind.AT_MOST_ONCE)
    }

    return if (this == null || this.isEmpty()) defaultValue(this) else this
}

/**
 * 切割
 * @see slice
 */
fun String?._slice(fromIndex: Int, toIndex: Int = -1): String {
    if (this == null) return ""
    if (this.isEmpty()) return ""
    var from = fromIndex
    var to = toIndex
    val length = this.length
    // A negative from counts back from the end: -2 on "hello" becomes 3.
    if (from < 0) {
        from += length
    }
    // Negative to is offset by length+1, so the default -1 maps to length. Thus "hello"._slice(-2)
    // gives "lo" and _slice(0, -2) gives "hell".
    if (to < 0) {
        to += (length + 1)
    }
    // Both indices are clamped into 0..length, so out-of-range values never throw.
    if (from < 0) {
        from = 0
    }
    if (from > length) {
        from = length
    }
    if (to < 0) {
        to = 0
    }
    if (to > length) {
        to = length
    }
    if (from >= to) {
        return ""
    }
    return substring(from, to)
}

/**
 * 重量文本转成 g单位
 */
fun String?.weights(d: Double = 0.0, multiplePartSeparator: String = " "): List<Long> {
    if (this == null) return emptyList()
    // For example, "1.5 0.25" yields [1500, 250] grams. Parts that fail to parse are dropped
    // rather than failing the list.
    return split(multiplePartSeparator)
        .mapNotNull { it.double() }
        .map { _unit.Kg.toG(it) }
}

fun String?.doubles(d: Double = 0.0, multiplePartSeparator: String = " "): List<Double> {
    if (this == null) return emptyList()
    return split(multiplePartSeparator)
        .mapNotNull { it.double() }
}

fun String?.double(): Double? {
    if (this == null) return null
    _logger.i("value=" + cleanToNumber())
    // For example, "¥ 1,234.50" cleans to "1234.50" and parses to 1234.5. Text with no digits
    // cleans to empty and yields null.
    return cleanToNumber()?.toDoubleOrNull()
}

fun String?.date(): Long? {
    if (this == null) return null
    // Spaces, colons and slashes are stripped before parsing, while dashes and dots remain.
    return _datetime.parseNullable(cleanToNumber())
}

fun String?.double(d: Double): Double {
    return double() ?: d
}

fun String?.float(): Float? {
    if (this == null) return null
    return cleanToNumber()?.toFloatOrNull()
}

fun String?.float(f: Float): Float {
    return float() ?: f
}

fun String?.int(): Int? {
    if (this == null) return null
    // toIntOrNull rejects fractions and out-of-range values, so "12.5" gives null here.
    return cleanToNumber()?.toIntOrNull()
}

fun String?.int(i: Int): Int {
    return int() ?: i
}

fun String?.long(): Long? {
    if (this == null) return null
    return cleanToNumber()?.toLongOrNull()
}

fun String?.long(l: Long): Long {
    return long() ?: l
}

fun String?.cleanToNumber(): String? {
    if (this == null) return null
    // The steps are ordered. A minus sign and the last digit before another digit survive
    // zero-stripping, so "-007,5" becomes "-7,5" and then "-75". In "0.5" the zero stays because a
    // dot follows it.
    return this
        .replace(Regex("\\s+"), "")                  // 去掉空白
        .replace(Regex("[^0-9.,\\-]"), "")            // 去掉单位、货币符号等
        .replace(Regex("^(-?)0+(?=\\d)"), "$1")       // 去掉前导0
        .replace(",", "")                         // 防止千分号影响
}

/**
 * Plain-function wrappers usable as function references. double_ falls back to 0.0, while the
 * other three return null.
 */
fun int_(s: String?): Int? = s.int()

fun long_(s: String?): Long? = s.long()

fun float_(s: String?): Float? = s.float()

fun double_(s: String?): Double = s.double(0.0)
