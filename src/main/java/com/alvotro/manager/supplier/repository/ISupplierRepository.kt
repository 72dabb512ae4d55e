/*
 * Declares suspending create, update, delete, read and status-toggle operations on suppliers, each
 * reporting its outcome as a Kotlin Result wrapping a Supplier, a list of them, or Unit for
 * deletion.
 */
package com.alvotro.manager.supplier.repository

import com.alvotro.manager.supplier.model.Supplier

/**
 * Suppliers are addressed by a String id, and update calls return the resulting Supplier.
 */
interface ISupplierRepository {
    /** 创建供应商 */
    suspend fun supplier_create(
        name: String,
        phone: String,
        remark: String
    ): Result<Supplier>

    // 更新供应商
    suspend fun supplier_update(
        id: String,
        name: String,
        phone: String,
        remark: String
    ): Result<Supplier>

    // 删除供应商
    suspend fun supplier_delete(id: String): Result<Unit>

    // 查询供应商详情
    suspend fun supplier_readOne(id: String): Result<Supplier>

    /* 查询供应商列表 */
    suspend fun supplier_readMany(): Result<List<Supplier>>

    /** 更新供应商状态 */
    suspend fun supplier_updateStatus(
        id: String,
        enabled: Boolean
    ): Result<Supplier>
}
