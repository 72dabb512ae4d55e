/*
 * Holds one period's summed audit fees; total adds the four fixed fees and the custom fees.
 */
package com.alvotro.manager.overview.db

data class AuditFeeSummaryRow(
    val slaughterFee: Long,
    val workshop1Fee: Long,
    val workshop2Fee: Long,
    val wages: Long,
    val customFeeTotal: Long,
) {
    val total: Long get() = slaughterFee + workshop1Fee + workshop2Fee + wages + customFeeTotal
}
