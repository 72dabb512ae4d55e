/*
 * Holds the five text views that AuditDayViewData's bind fills in.
 */
package com.alvotro.manager.audit

import android.widget.TextView

internal class VH(
    val tvMonth: TextView,
    val tvDay: TextView,
    val tvPurchase: TextView,
    val tvSlaughter: TextView,
    val tvSales: TextView
)
