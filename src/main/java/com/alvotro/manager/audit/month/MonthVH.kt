/*
 * Holds a month row's five text views so bind needs no lookups.
 */
package com.alvotro.manager.audit.month

import android.widget.TextView

internal class MonthVH(
  val tvYear: TextView,
  val tvMonth: TextView,
  val tvPurchase: TextView,
  val tvSlaughter: TextView,
  val tvSales: TextView,
)
