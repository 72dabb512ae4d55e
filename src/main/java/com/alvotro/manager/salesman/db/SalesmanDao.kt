/*
 * Declares the storage contract for salesman records: suspend calls for one-shot create, update,
 * delete, read and search, and Flow-returning reads for watching one record or a list as it
 * changes. salesman_readMaxVersion, salesman_readDirty and salesman_markSynced work on the version
 * and isDirty fields of SalesmanEntity for syncing.
 */
package com.alvotro.manager.salesman.db

import kotlinx.coroutines.flow.Flow

interface SalesmanDao {
    suspend fun salesman_create(salesman: SalesmanEntity)

    suspend fun salesman_createMany(salesmans: List<SalesmanEntity>)

    suspend fun salesman_update(salesman: SalesmanEntity)

    /**
     * Changes only the enabled flag by id, whereas salesman_update takes a whole entity.
     */
    suspend fun salesman_updateStatus(id: Long, enabled: Boolean)

    suspend fun salesman_delete(id: Long)

    suspend fun salesman_read(id: Long): SalesmanEntity?

    fun salesman_readFlow(id: Long): Flow<SalesmanEntity?>

    suspend fun salesman_readMany(): List<SalesmanEntity>

    fun salesman_readManyFlow(): Flow<List<SalesmanEntity>>

    fun salesman_readEnabledManyFlow(): Flow<List<SalesmanEntity>>

    suspend fun salesman_search(query: String): List<SalesmanEntity>

    /**
     * 0 when no salesman is stored.
     */
    suspend fun salesman_readMaxVersion(): Long

    suspend fun salesman_readDirty(): List<SalesmanEntity>

    suspend fun salesman_markSynced(id: Long, version: Long)
}
