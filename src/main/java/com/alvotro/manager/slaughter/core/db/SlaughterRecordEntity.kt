/*
 * Storage row for one slaughter record, keeping photos and deductions as JSON array text, plus
 * version and dirty fields, dirty starting at 1.
 */
package com.alvotro.manager.slaughter.core.db

data class SlaughterRecordEntity(
    val id: String,
    val slaughterPlanId: String,
    val sequenceNo: Int,
    val carcassGradeId: String = "",
    val carcassGradeName: String = "",
    val weight: Long = 0,
    val photosJson: String = "[]",
    val deductionsJson: String = "[]",
    val version: Long = 0,
    val dirty: Int = 1,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
