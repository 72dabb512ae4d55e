/*
 * One by-product linked to a slaughter record through slaughterRecordId, holding a fractional
 * quantity, an integer weight and a list of deductions.
 */
package com.alvotro.manager.slaughter.core.model

import model.Deduction

data class ByProductRecord(
    val id: String,
    val slaughterRecordId: String,
    val categoryId: Long,
    val categoryName: String = "",
    val grade: String = "",
    val quantity: Double = 0.0,
    val weight: Long = 0,
    val deductions: List<Deduction> = emptyList(),
    val createdAt: Long = System.currentTimeMillis()
)
