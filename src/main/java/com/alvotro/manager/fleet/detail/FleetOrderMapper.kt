/*
 * Derives settlement status from freight and paid amounts: nothing owing is SETTLED, nothing paid
 * is PENDING, and anything else is PARTIAL.
 */
package com.alvotro.manager.fleet.detail

import com.alvotro.manager.widget.partner.OrderSettlementStatus

object FleetOrderMapper {

    fun resolveStatus(freight: Long, freightPaid: Long): OrderSettlementStatus {
        val remaining = freight - freightPaid
        return when {
            // Checked first, so a zero-freight order is SETTLED even when nothing has been paid.
            remaining <= 0   -> OrderSettlementStatus.SETTLED
            freightPaid <= 0 -> OrderSettlementStatus.PENDING
            else             -> OrderSettlementStatus.PARTIAL
        }
    }

    fun buildSummary(freight: Long): String = "运费"
}
