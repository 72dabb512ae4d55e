/*
 * Converts between the stored entity, the domain grade and the sync DTO; both entity builders
 * clear the dirty flag and zero updatedAt.
 */
package com.alvotro.manager.pig_grade.db

import com.alvotro.manager.pig_grade.model.PigGrade
import com.alvotro.manager.pig_grade.model.PigGradeSyncDto

/**
 * Drops enabled, version, timestamps and the dirty flag, keeping only the four shared fields.
 */
fun PigGradeEntity.toPigGrade(): PigGrade = PigGrade(
    id = id,
    name = name,
    sort = sort,
    remark = remark
)

/**
 * The domain model carries no sync state, so the entity is marked enabled at version 0.
 */
fun PigGrade.toEntity(): PigGradeEntity = PigGradeEntity(
    id = id,
    name = name,
    sort = sort,
    remark = remark,
    enabled = true,
    updatedAt = 0,
    version = 0,
    isDirty = false
)

/**
 * A null remark becomes an empty string; enabled and version come from the DTO.
 */
fun PigGradeSyncDto.toEntity(): PigGradeEntity = PigGradeEntity(
    id = id,
    name = name,
    sort = sort,
    remark = remark ?: "",
    enabled = enabled,
    updatedAt = 0,
    version = version,
    isDirty = false
)
