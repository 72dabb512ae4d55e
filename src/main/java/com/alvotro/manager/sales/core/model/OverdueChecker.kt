/*
 * Works out whether an order is past its due date, and by how many days, from ISO yyyy-MM-dd
 * strings; each call recomputes the due date as order date plus term days, keeps no state, and
 * throws if a string fails to parse.
 */
package com.alvotro.manager.sales.core.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 拖欠检测 — 纯函数，可单独测试。
 */
object OverdueChecker {

    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    /**
     * 判断今天是否超过到期日（orderDate + termDays）。
     */
    fun isOverdue(
        orderDateStr: String,
        termDays: Int,
        todayStr: String,
    ): Boolean {
        val orderDate = LocalDate.parse(orderDateStr, formatter)
        val today = LocalDate.parse(todayStr, formatter)
        val dueDate = orderDate.plusDays(termDays.toLong())
        // isAfter is strict: with a 30-day term, day 30 after the order is not overdue, day 31 is.
        return today.isAfter(dueDate)
    }

    /**
     * 计算超期天数。
     * 返回 today - (orderDate + termDays) 的天数，未超期返回 0。
     */
    fun overdueDays(
        orderDateStr: String,
        termDays: Int,
        todayStr: String,
    ): Int {
        val orderDate = LocalDate.parse(orderDateStr, formatter)
        val today = LocalDate.parse(todayStr, formatter)
        val dueDate = orderDate.plusDays(termDays.toLong())
        // Before the due date, between is negative, so it is clamped to 0.
        return ChronoUnit.DAYS.between(dueDate, today).toInt().coerceAtLeast(0)
    }
}
