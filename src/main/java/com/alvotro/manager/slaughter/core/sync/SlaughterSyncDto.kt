/*
 * Converts slaughter and by-product rows between database entities and wire DTOs. Entities hold
 * weight as a Long in thousandths of the DTO unit, so toDto divides by 1000 and toEntity
 * multiplies by 1000 and rounds back to a Long.
 */
package com.alvotro.manager.slaughter.core.sync

import com.alvotro.manager.slaughter.core.db.ByProductRecordEntity
import com.alvotro.manager.slaughter.core.db.SlaughterRecordEntity

import kotlin.math.roundToLong

/**
 * Example: entity weight 1234 becomes DTO weight 1.234, and the other listed fields are copied as
 * they are.
 */
fun SlaughterRecordEntity.toDto() = SlaughterRecordDto(
    id = id,
    slaughterPlanId = slaughterPlanId,
    sequenceNo = sequenceNo,
    carcassGradeId = carcassGradeId,
    carcassGradeName = carcassGradeName,
    weight = weight / 1000.0,
    photosJson = photosJson,
    deductionsJson = deductionsJson,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

/**
 * roundToLong goes to the nearest whole thousandth, so 1.2346 becomes 1234.6 and then 1235, and a
 * NaN weight throws; the unnamed 0 fills the entity parameter that follows version.
 */
fun SlaughterRecordDto.toEntity() = SlaughterRecordEntity(
    id = id,
    slaughterPlanId = slaughterPlanId,
    sequenceNo = sequenceNo,
    carcassGradeId = carcassGradeId,
    carcassGradeName = carcassGradeName,
    weight = (weight * 1000).roundToLong(),
    photosJson = photosJson,
    deductionsJson = deductionsJson,
    version = version,
    0,
    createdAt = createdAt,
    updatedAt = updatedAt,
)

fun ByProductRecordEntity.toDto() = ByProductRecordDto(
    id = id,
    slaughterRecordId = slaughterRecordId,
    categoryId = categoryId,
    categoryName = categoryName,
    grade = grade,
    quantity = quantity,
    weight = weight / 1000.0,
    deductionsJson = deductionsJson,
    createdAt = createdAt,
)

/**
 * quantity is copied unscaled; only weight passes through the 1000 factor and rounding.
 */
fun ByProductRecordDto.toEntity() = ByProductRecordEntity(
    id = id,
    slaughterRecordId = slaughterRecordId,
    categoryId = categoryId,
    categoryName = categoryName,
    grade = grade,
    quantity = quantity,
    weight = (weight * 1000).roundToLong(),
    deductionsJson = deductionsJson,
    createdAt = createdAt,
)
