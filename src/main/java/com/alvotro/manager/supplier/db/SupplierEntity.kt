/*
 * Room row for one supplier, with its sync bookkeeping columns: timestamps, version and a dirty
 * flag.
 */
package com.alvotro.manager.supplier.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id has no autoGenerate, so every insert has to supply it.
 */
@Entity(tableName = "supplier")
data class SupplierEntity(
    @PrimaryKey val id: Long,

    /** 供应商名称 */
    val name: String,

    /** 电话 */
    val phone: String = "",

    /** 备注（如：红土供应商） */
    val remark: String = "",

    /** 是否启用（false = 停用） */
    val enabled: Boolean = true,

    val createdAt: Long = 0L,
    val updatedAt: Long = 0L,
    val version: Long = 0L,
    val isDirty: Boolean = false,
)
