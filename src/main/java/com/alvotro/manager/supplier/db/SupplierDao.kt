/*
 * Room DAO for the supplier table, with one-shot suspend reads, Flow reads that Room re-runs after
 * each write to the table, and suspend writes. The enabled column acts as a soft delete:
 * supplier_updateStatus flips it and supplier_readEnabledManyFlow filters on it, while the other
 * reads also return disabled rows. Results come in id order. supplier_delete removes the row
 * outright, so the callers must make sure no related data still points at that id.
 */
package com.alvotro.manager.supplier.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Inserts use IGNORE, so a duplicate id keeps the existing row and raises no error. readMaxVersion
 * returns 0 on an empty table.
 */
@Dao
interface SupplierDao {

    // ── 查询（供应商设置界面） ────────────────────────────────────────────────

    /** 查全部供应商（含停用），按 id ASC */
    @Query("SELECT * FROM supplier ORDER BY id ASC")
    suspend fun supplier_readMany(): List<SupplierEntity>

    /** 仅查启用供应商，按 id ASC */
    @Query("SELECT * FROM supplier WHERE enabled = 1 ORDER BY id ASC")
    fun supplier_readEnabledManyFlow(): Flow<List<SupplierEntity>>

    /** 查单个供应商 */
    @Query("SELECT * FROM supplier WHERE id = :id")
    fun supplier_readFlow(id: Long): Flow<SupplierEntity?>

    /** 查全部供应商 Flow（含停用） */
    @Query("SELECT * FROM supplier ORDER BY id ASC")
    fun supplier_readManyFlow(): Flow<List<SupplierEntity>>

    /**
     * 供应商搜索（名称或电话模糊匹配，含停用，空串返回全量，按 id ASC）
     */
    @Query(
        """
        SELECT * FROM supplier
         WHERE :query = ''
            OR name LIKE '%' || :query || '%'
            OR phone LIKE '%' || :query || '%'
        ORDER BY id ASC
        """,
    )
    /**
     * An empty query makes the first condition true for every row, so all suppliers come back.
     * Otherwise the query is wrapped in % on both sides, so "138" matches phone "13800001111" and
     * also matches any name containing it. Because the query is not escaped, any % or _ in it acts
     * as a LIKE wildcard. SQLite's LIKE ignores case only for ASCII letters.
     */
    suspend fun supplier_search(query: String): List<SupplierEntity>

    /** 供应商搜索（名称或电话模糊匹配，含停用，空串返回全量，按 id ASC） */
    @Query(
        """
        SELECT * FROM supplier
         WHERE :query = ''
            OR name LIKE '%' || :query || '%'
            OR phone LIKE '%' || :query || '%'
        ORDER BY id ASC
        """,
    )
    /**
     * Runs the same SQL as supplier_search, but emits a fresh list each time the supplier table
     * changes.
     */
    fun supplier_searchFlow(query: String): Flow<List<SupplierEntity>>

    // ── 写入 ──────────────────────────────────────────────────────────────────

    /** 新建供应商（冲突时忽略） */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun supplier_create(supplier: SupplierEntity)

    /** 批量新建供应商（冲突时忽略） */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun supplier_createMany(suppliers: List<SupplierEntity>)

    /** 更新供应商 */
    @Update
    suspend fun supplier_update(supplier: SupplierEntity)

    /**
     * 停用/启用供应商（软删除，只改 enabled 字段）
     */
    @Query("UPDATE supplier SET enabled = :enabled WHERE id = :id")
    suspend fun supplier_updateStatus(id: Long, enabled: Boolean)

    /**
     * 物理删除供应商（仅当该供应商完全无关联数据时调用）
     * 若有关联数据，应使用停用而非删除。
     */
    @Query("DELETE FROM supplier WHERE id = :id")
    suspend fun supplier_delete(id: Long)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM supplier WHERE id = :id")
    suspend fun supplier_read(id: Long): SupplierEntity?

    /** 查最大版本号 */
    @Query("SELECT MAX(version) FROM supplier")
    suspend fun supplier_readMaxVersion(): Long
}
