/*
 * Room DAO for the vehicle table, shaped like the driver DAO but querying the fleetId and
 * licenseNo columns by those names. Lists are ordered by licenseNo; Flow methods re-emit on table
 * changes, and vehicle_updateStatus bumps version and sets isDirty without touching other columns.
 */
package com.alvotro.manager.fleet.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDao {
    @Query("SELECT * FROM vehicleentity WHERE enabled = 1 ORDER BY licenseNo")
    fun vehicle_readManyFlow(): Flow<List<VehicleEntity>>

    /** 包含禁用项，用于管理列表页「显示禁用」开关 */
    @Query("SELECT * FROM vehicleentity ORDER BY licenseNo")
    fun vehicle_readManyIncludeDisabledFlow(): Flow<List<VehicleEntity>>

    /**
     * Returns the fleet's disabled vehicles as well, sorted by licenseNo.
     */
    @Query("SELECT * FROM vehicleentity WHERE fleetId = :fleetId ORDER BY licenseNo")
    fun vehicle_readManyByFleetIdFlow(fleetId: Long): Flow<List<VehicleEntity>>

    @Query("SELECT * FROM vehicleentity")
    suspend fun vehicle_readMany(): List<VehicleEntity>

    @Query("SELECT * FROM vehicleentity WHERE id = :id")
    suspend fun vehicle_read(id: Long): VehicleEntity?

    @Query("SELECT * FROM vehicleentity WHERE id = :id")
    fun vehicle_readFlow(id: Long): Flow<VehicleEntity?>

    /**
     * Only licenseNo is searched; LIKE ignores ASCII case and treats % or _ in query as wildcards.
     */
    @Query("SELECT * FROM vehicleentity WHERE licenseNo LIKE '%' || :query || '%'")
    suspend fun vehicle_search(query: String): List<VehicleEntity>

    @Query("SELECT * FROM vehicleentity WHERE licenseNo LIKE '%' || :query || '%'")
    fun vehicle_searchFlow(query: String): Flow<List<VehicleEntity>>

    @Query("SELECT COUNT(*) FROM vehicleentity")
    suspend fun vehicle_count(): Int

    @Query("SELECT COUNT(*) FROM vehicleentity")
    fun vehicle_countFlow(): Flow<Int>

    /**
     * Disabled vehicles are counted too.
     */
    @Query("SELECT COUNT(*) FROM vehicleentity WHERE fleetId = :fleetId")
    suspend fun vehicle_countByFleetId(fleetId: Long): Int

    @Insert
    suspend fun vehicle_create(vehicle: VehicleEntity)

    /**
     * Runs as one transaction, so a duplicate id aborts and rolls back every row in the list.
     */
    @Insert
    suspend fun vehicle_createMany(vehicles: List<VehicleEntity>)

    /**
     * Finds the row by primary key and overwrites all columns, including version and isDirty.
     */
    @Update
    suspend fun vehicle_update(vehicle: VehicleEntity)

    /** 仅更新启用/禁用状态、版本号与同步标记，不碰其他字段 */
    @Query("UPDATE vehicleentity SET enabled = :enabled, version = version + 1, isDirty = 1 WHERE id = :id")
    suspend fun vehicle_updateStatus(id: Long, enabled: Boolean)

    /**
     * Deleting an id that is not present changes nothing.
     */
    @Query("DELETE FROM vehicleentity WHERE id = :id")
    suspend fun vehicle_delete(id: Long)

    @Query("DELETE FROM vehicleentity")
    suspend fun vehicle_deleteAll()

    /**
     * 0 on an empty table, not null.
     */
    @Query("SELECT MAX(version) FROM vehicleentity")
    suspend fun vehicle_readMaxVersion(): Long
}
