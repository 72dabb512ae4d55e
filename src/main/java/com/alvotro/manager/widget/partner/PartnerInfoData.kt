/*
 * Immutable partner summary: name, grade, optional phone, display-ready text fields, an
 * outstanding-balance flag and per-dimension scores.
 */
package com.alvotro.manager.widget.partner

data class PartnerInfoData(
    val name: String,
    val grade: PartnerGrade,
    val phone: String?,
    val cooperationDuration: String,
    val joinDate: String,
    val businessVolume: String,
    val totalAmount: String,
    val outstandingLabel: String,
    val outstandingAmount: String,
    val hasOutstanding: Boolean,
    val scores: List<DimensionScore>
)
