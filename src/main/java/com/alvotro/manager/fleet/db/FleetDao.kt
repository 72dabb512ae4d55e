/*
 * Room DAO for the fleet table, shaped like the driver DAO but without search or per-fleet
 * queries. Flow methods re-emit on table changes; fleet_updateStatus increments version and marks
 * the row dirty, while fleet_update writes the row exactly as given.
 */
package com.alvotro.manager.fleet.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

@Dao
interface FleetDao {
    @Query("SELECT * FROM fleetentity WHERE enabled = 1 ORDER BY name")
    fun fleet_readManyFlow(): Flow<List<FleetEntity>>

    /** 包含禁用项，用于管理列表页「显示禁用」开关 */
    @Query("SELECT * FROM fleetentity ORDER BY name")
    fun fleet_readManyIncludeDisabledFlow(): Flow<List<FleetEntity>>

    @Query("SELECT * FROM fleetentity")
    suspend fun fleet_readMany(): List<FleetEntity>

    @Query("SELECT * FROM fleetentity WHERE id = :id")
    suspend fun fleet_read(id: Long): FleetEntity?

    @Query("SELECT * FROM fleetentity WHERE id = :id")
    fun fleet_readFlow(id: Long): Flow<FleetEntity?>

    @Query("SELECT COUNT(*) FROM fleetentity")
    suspend fun fleet_count(): Int

    @Query("SELECT COUNT(*) FROM fleetentity")
    fun fleet_countFlow(): Flow<Int>

    /**
     * Aborts on a duplicate id rather than replacing the stored fleet.
     */
    @Insert
    suspend fun fleet_create(fleet: FleetEntity)

    @Insert
    suspend fun fleet_createMany(fleets: List<FleetEntity>)

    /**
     * Matches by primary key; if no row has this id, nothing is written and nothing is inserted.
     */
    @Update
    suspend fun fleet_update(fleet: FleetEntity)

    /** 仅更新启用/禁用状态、版本号与同步标记，不碰其他字段 */
    @Query("UPDATE fleetentity SET enabled = :enabled, version = version + 1, isDirty = 1 WHERE id = :id")
    suspend fun fleet_updateStatus(id: Long, enabled: Boolean)

    /**
     * Drivers and vehicles that point at this id are not touched by this statement.
     */
    @Query("DELETE FROM fleetentity WHERE id = :id")
    suspend fun fleet_delete(id: Long)

    @Query("DELETE FROM fleetentity")
    suspend fun fleet_deleteAll()

    @Query("SELECT MAX(version) FROM fleetentity")
    suspend fun fleet_readMaxVersion(): Long
}
