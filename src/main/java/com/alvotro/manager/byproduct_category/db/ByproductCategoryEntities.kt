/*
 * Maps the cached entity to and from the domain model and the sync DTO; both conversions into an
 * entity stamp cachedAt with the current time.
 */
package com.alvotro.manager.byproduct_category.db

import com.alvotro.manager.byproduct_category.model.ByProductCategory
import com.alvotro.manager.byproduct_category.model.ByProductCategorySyncDto

/**
 * 实体 <-> DTO 转换.
 */

fun ByProductCategoryEntity.toModel(): ByProductCategory = ByProductCategory(
    id = id,
    name = name,
    sort = sort,
    remark = remark,
    enabled = enabled,
)

/**
 * updatedAt, version and isDirty take their zero or false defaults here.
 */
fun ByProductCategory.toEntity(): ByProductCategoryEntity = ByProductCategoryEntity(
    id = id,
    name = name,
    sort = sort,
    remark = remark,
    enabled = enabled,
    cachedAt = System.currentTimeMillis(),
)

/**
 * A null remark becomes an empty string; version is carried over, and updatedAt stays 0.
 */
fun ByProductCategorySyncDto.toEntity(): ByProductCategoryEntity = ByProductCategoryEntity(
    id = id,
    name = name,
    sort = sort,
    remark = remark.orEmpty(),
    enabled = enabled,
    version = version,
    cachedAt = System.currentTimeMillis(),
)
