/*
 * Holds one day's slaughter totals, and the yield rate is carcass weight over pig weight times
 * 100, or 0.0 when pig weight is zero.
 */
package com.alvotro.manager.audit.core.model

data class AuditDaySlaughterSummary(
    val headCount: Int,
    val pigWeight: Double,
    val carcassWeight: Double,
    val pigCost: Double
) {
    val yieldRate: Double get() = if (pigWeight > 0) carcassWeight / pigWeight * 100 else 0.0
}
