@file:JvmName("_unitKt")

package com.dalsaren.dsl.core

import android.content.res.Resources

/**
 * fmtMoney(1235)                                  // "12.35"
 * fmtMoney(12000.00, prefix = "优惠 -", symbol = "¥ ") // "优惠 -¥ 12,000.00"
 */
fun fmtMoney(
    fen: Long,
    prefix: String = "",
    suffix: String = "",
    symbol: String = ""
): String {
    val numeric = _unit.Yuan.moneyFormatter.format(fen / 100.0)
    return prefix + symbol + numeric + suffix
}


fun fmtMoney(
    yuan: Double,
    prefix: String = "",
    suffix: String = "",
    symbol: String = ""
): String {
    val numeric = _unit.Yuan.moneyFormatter.format(yuan)
    return prefix + symbol + numeric + suffix
}

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Call form of [dp]; a plain function so it can be passed and imported by name. */
@JvmName("dpOf")
fun getDp(value: Int): Int = value.dp
