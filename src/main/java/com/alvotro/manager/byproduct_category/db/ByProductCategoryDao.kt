/*
 * Room DAO over the byproduct_categories table, pairing one-shot suspend reads with Flow reads
 * that re-emit whenever the table changes. Enabled-only reads and counts filter on enabled = 1,
 * while the full list also returns disabled rows. Writes replace on id conflict, update by primary
 * key, or delete by id or all rows.
 */
package com.alvotro.manager.byproduct_category.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/** 副产品分类缓存 DAO. */
@Dao
interface ByProductCategoryDao {

    // ── 读 ──

    @Query("SELECT * FROM byproduct_categories WHERE enabled = 1 ORDER BY sort ASC, id ASC")
    suspend fun byproductCategory_readEnabledMany(): List<ByProductCategoryEntity>

    /**
     * Uses the same filter and order as the suspend variant above, but as a stream.
     */
    @Query("SELECT * FROM byproduct_categories WHERE enabled = 1 ORDER BY sort ASC, id ASC")
    fun byproductCategory_readEnabledManyFlow(): Flow<List<ByProductCategoryEntity>>

    /**
     * Includes disabled rows and breaks sort ties by name instead of id.
     */
    @Query("SELECT * FROM byproduct_categories ORDER BY sort ASC, name ASC")
    fun byproductCategory_readManyFlow(): Flow<List<ByProductCategoryEntity>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM byproduct_categories WHERE id = :id LIMIT 1")
    suspend fun byproductCategory_read(id: Long): ByProductCategoryEntity?

    @Query("SELECT * FROM byproduct_categories WHERE id = :id LIMIT 1")
    fun byproductCategory_readFlow(id: Long): Flow<ByProductCategoryEntity?>

    /**
     * When several rows share a name, LIMIT 1 yields just one of them, in no fixed order.
     */
    @Query("SELECT * FROM byproduct_categories WHERE name = :name LIMIT 1")
    suspend fun byproductCategory_readByName(name: String): ByProductCategoryEntity?

    @Query("SELECT MAX(version) FROM byproduct_categories")
    suspend fun byproductCategory_readMaxVersion(): Long

    /**
     * Counts only enabled rows, matching the enabled-list filter.
     */
    @Query("SELECT COUNT(*) FROM byproduct_categories WHERE enabled = 1")
    suspend fun byproductCategory_count(): Int

    /**
     * Emits a new count on each table change.
     */
    @Query("SELECT COUNT(*) FROM byproduct_categories WHERE enabled = 1")
    fun byproductCategory_countFlow(): Flow<Int>

    // ── 写 ──

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun byproductCategory_create(category: ByProductCategoryEntity)

    /**
     * REPLACE deletes a row with the same id and inserts the new one, overwriting every column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun byproductCategory_createMany(categories: List<ByProductCategoryEntity>)

    /**
     * Matches rows by primary key id; an unknown id changes nothing.
     */
    @Update
    suspend fun byproductCategory_update(category: ByProductCategoryEntity)

    /**
     * A missing id deletes no rows and raises no error.
     */
    @Query("DELETE FROM byproduct_categories WHERE id = :id")
    suspend fun byproductCategory_delete(id: Long)

    /**
     * Clears the whole local cache.
     */
    @Query("DELETE FROM byproduct_categories")
    suspend fun byproductCategory_deleteAll()
}
