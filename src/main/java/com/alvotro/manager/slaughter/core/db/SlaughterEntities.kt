/*
 * Maps between Room entities and domain models for slaughter and by-product records. Photo and
 * deduction lists are written as JSON strings when saving and parsed back when reading. One Gson
 * instance and the Type for List<Deduction> are created lazily and shared. A parse exception
 * yields an empty list, so an unreadable column reads as no photos or no deductions rather than
 * failing.
 */
package com.alvotro.manager.slaughter.core.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvotro.manager.slaughter.core.model.ByProductRecord
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import java.lang.reflect.Type
import model.Deduction

// ==================== Entity ↔ Model 映射 ====================

private val gson by lazy { Gson() }
/**
 * The TypeToken keeps the generic element type that erasure would drop, and it is reused for both
 * record kinds.
 */
private val deductionListType: Type by lazy { object : TypeToken<List<Deduction>>() {}.type }

fun SlaughterRecordEntity.toModel(): SlaughterRecord = SlaughterRecord(
    id = id,
    slaughterPlanId = slaughterPlanId,
    sequenceNo = sequenceNo,
    carcassGradeId = carcassGradeId,
    carcassGradeName = carcassGradeName,
    weight = weight,
    photos = try {
        // This photo token is rebuilt on every call, unlike the cached deduction type.
        gson.fromJson<List<String>>(photosJson, object : TypeToken<List<String>>() {}.type)
    } catch (_: Exception) {
        emptyList()
    },
    deductions = try {
        gson.fromJson(deductionsJson, deductionListType)
    } catch (_: Exception) {
        emptyList()
    },
    createdAt = createdAt,
    updatedAt = updatedAt,
)

/**
 * Gson writes an empty list as "[]", which matches the column default.
 */
fun SlaughterRecord.toEntity(): SlaughterRecordEntity = SlaughterRecordEntity(
    id = id,
    slaughterPlanId = slaughterPlanId,
    sequenceNo = sequenceNo,
    carcassGradeId = carcassGradeId,
    carcassGradeName = carcassGradeName,
    weight = weight,
    photosJson = gson.toJson(photos),
    deductionsJson = gson.toJson(deductions),
    createdAt = createdAt,
    updatedAt = updatedAt,
)

fun ByProductRecordEntity.toModel(): ByProductRecord = ByProductRecord(
    id = id,
    slaughterRecordId = slaughterRecordId,
    categoryId = categoryId,
    categoryName = categoryName,
    grade = grade,
    quantity = quantity,
    weight = weight,
    deductions = try {
        gson.fromJson(deductionsJson, deductionListType)
    } catch (_: Exception) {
        emptyList()
    },
    createdAt = createdAt,
)

/**
 * Unlike the slaughter mapping, this one has no photos and no updatedAt.
 */
fun ByProductRecord.toEntity(): ByProductRecordEntity = ByProductRecordEntity(
    id = id,
    slaughterRecordId = slaughterRecordId,
    categoryId = categoryId,
    categoryName = categoryName,
    grade = grade,
    quantity = quantity,
    weight = weight,
    deductionsJson = gson.toJson(deductions),
    createdAt = createdAt,
)
