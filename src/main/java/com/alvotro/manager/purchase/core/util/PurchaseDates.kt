package com.alvotro.manager.purchase.core.util

import com.dalsaren.dsl.core._datetime
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/** Local midnight of today. */
fun todayStartMs(): Long = _datetime.dayStartMs(_datetime.now())

/** [ms] in the device time zone as [pattern] ("" for 0). */
fun formatDate(ms: Long, pattern: String = "yyyy-MM-dd"): String = _datetime.stringify(ms, pattern)

fun Long.formatDate(): String = formatDate(this, "yyyy-MM-dd")

/** A MaterialDatePicker selection (UTC midnight) as local midnight of the same calendar day. */
fun utcMidnightToLocalMidnight(utcMs: Long): Long =
    Instant.ofEpochMilli(utcMs).atZone(ZoneOffset.UTC).toLocalDate()
        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
