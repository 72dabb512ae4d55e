/*
 * Holds one pig grade row plus sync fields (version, dirty flag, update time); cachedAt defaults
 * to the clock reading when each instance is built.
 */
package com.alvotro.manager.pig_grade.db

data class PigGradeEntity(
    val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = "",
    val enabled: Boolean = true,
    val updatedAt: Long = 0,
    val version: Long = 0,
    val isDirty: Boolean = false,
    val cachedAt: Long = System.currentTimeMillis()
)
