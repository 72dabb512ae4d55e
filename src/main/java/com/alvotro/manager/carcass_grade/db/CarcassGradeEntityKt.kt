/*
 * Converts between the grade model, the stored row and the sync DTO; the model carries only id,
 * name, sort and remark, so every other row field takes its default value.
 */
package com.alvotro.manager.carcass_grade.db

import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.carcass_grade.model.CarcassGradeSyncDto
import java.time.Instant

fun CarcassGradeEntity.toCarcassGrade(): CarcassGrade = CarcassGrade(
    id = id, name = name, sort = sort, remark = remark,
)

/**
 * A row built here gets enabled true, version 0, isDirty false and cachedAt set to the current
 * time, whatever those values were before.
 */
fun CarcassGrade.toEntity(): CarcassGradeEntity = CarcassGradeEntity(
    id = id, name = name, sort = sort, remark = remark,
)

fun CarcassGradeSyncDto.toEntity(): CarcassGradeEntity {
    // An empty or unparsable timestamp falls back to 0
    val parsedUpdatedAt = try {
        if (updatedAt.isNotEmpty()) {
            Instant.parse(updatedAt).toEpochMilli()
        } else 0L
    } catch (e: Exception) {
        0L
    }
    // Rows built from server data start with isDirty false, and a null remark becomes an empty
    // string.
    return CarcassGradeEntity(
        id = id,
        name = name,
        sort = sort,
        remark = remark ?: "",
        enabled = enabled,
        updatedAt = parsedUpdatedAt,
        version = version,
        isDirty = false,
    )
}
