package com.alvotro.manager.byproduct_category.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 副产品分类本地缓存实体.
 */
@Entity(tableName = "byproduct_categories")
data class ByProductCategoryEntity(
    /** 云端主键.  */
    @PrimaryKey val id: Long,
    val name: String,
    val sort: Int = 0,
    val remark: String = "",
    val enabled: Boolean = true,

    /** 云端 updatedAt 毫秒时间戳.  */
    val updatedAt: Long = 0L,
    /** 云端乐观锁版本号.  */
    val version: Long = 0L,
    /** 本地待写入标志（离线创建/编辑）.  */
    val isDirty: Boolean = false,
    /** 本地缓存写入时间.  */
    val cachedAt: Long = System.currentTimeMillis(),
)
