/*
 * Room row for one by-product record tied to a slaughter record through slaughter_record_id. The
 * category name and grade are copied as a snapshot, the weight is kept as a Long, and the
 * deductions are stored as JSON text.
 */
package com.alvotro.manager.slaughter.core.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 副产品记录实体
 * 包含快照信息和扣减详情
 */
@Entity(
    tableName = "by_product_record",
    primaryKeys = ["id"]
)
/**
 * The "[]" default parses to an empty deduction list. createdAt is set when the object is built,
 * so copy() keeps the original time.
 */
data class ByProductRecordEntity(
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "slaughter_record_id")
    val slaughterRecordId: String,

    @ColumnInfo(name = "category_id")
    val categoryId: Long,

    // 快照信息：记录时的副产品名和等级
    @ColumnInfo(name = "category_name")
    val categoryName: String = "",

    @ColumnInfo(name = "grade")
    val grade: String = "",

    @ColumnInfo(name = "quantity")
    val quantity: Double = 0.0,

    // 原始重量，存 Long
    @ColumnInfo(name = "weight")
    val weight: Long = 0L,

    @ColumnInfo(name = "deductions_json")
    val deductionsJson: String = "[]",

    @ColumnInfo(name = "created_at")
    val createdAt: Long = System.currentTimeMillis()
)
