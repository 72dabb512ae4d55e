/*
 * Holds a locally cached carcass grade together with sync fields: the server update time, a
 * version, a dirty flag and the time it was cached.
 */
package com.alvotro.manager.carcass_grade.db

data class CarcassGradeEntity(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = "",
    val enabled: Boolean = true,
    val updatedAt: Long = 0L,
    val version: Long = 0L,
    val isDirty: Boolean = false,
    val cachedAt: Long = System.currentTimeMillis(),
)
