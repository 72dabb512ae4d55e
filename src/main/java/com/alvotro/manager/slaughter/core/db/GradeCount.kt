/*
 * Result row of the query that counts records per plan and grade.
 */
package com.alvotro.manager.slaughter.core.db

data class GradeCount(
    val slaughterPlanId: String,
    val carcassGradeName: String,
    val count: Int,
)
