/*
 * Holds five Long fee totals, and total adds all five of them together.
 */
package com.alvotro.manager.audit.core.model

data class AuditMonthDaySummary(
    val slaughterFeeTotal: Long,
    val workshop1FeeTotal: Long,
    val workshop2FeeTotal: Long,
    val wagesTotal: Long,
    val venueFeeTotal: Long
) {
    val total: Long get() = slaughterFeeTotal + workshop1FeeTotal + workshop2FeeTotal + wagesTotal + venueFeeTotal
}
