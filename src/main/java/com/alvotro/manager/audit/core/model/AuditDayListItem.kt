/*
 * One entry per date string, holding that day's purchase, slaughter and sales counts.
 */
package com.alvotro.manager.audit.core.model

data class AuditDayListItem(
    val date: String,
    val purchaseCount: Int,
    val slaughterCount: Int,
    val salesCount: Int
)
