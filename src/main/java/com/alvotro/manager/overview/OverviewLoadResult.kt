/*
 * Bundles the summary, slaughter card and unpaid supplier and customer lists into one result.
 */
package com.alvotro.manager.overview

data class OverviewLoadResult(
    val summary: OverviewSummary,
    val slaughter: SlaughterCard,
    val unpaidSuppliers: List<UnpaidSupplier>,
    val unpaidCustomers: List<UnpaidCustomer>,
)
