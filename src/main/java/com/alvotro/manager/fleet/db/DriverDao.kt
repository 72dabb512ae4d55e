/*
 * Room DAO for the driver table. Flow methods re-emit whenever the table changes, while suspend
 * methods read or write once, and fleet_id links a driver to a fleet by plain value. driver_update
 * replaces the whole row as given, whereas driver_updateStatus bumps version and sets isDirty in
 * SQL.
 */
package com.alvotro.manager.fleet.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import kotlinx.coroutines.flow.Flow

@Dao
interface DriverDao {
    @Query("SELECT * FROM driverentity WHERE enabled = 1 ORDER BY name")
    fun driver_readManyFlow(): Flow<List<DriverEntity>>

    /** 包含禁用项，用于管理列表页「显示禁用」开关 */
    @Query("SELECT * FROM driverentity ORDER BY name")
    fun driver_readManyIncludeDisabledFlow(): Flow<List<DriverEntity>>

    /**
     * There is no enabled filter here, so disabled drivers of the fleet are included.
     */
    @Query("SELECT * FROM driverentity WHERE fleet_id = :fleetId ORDER BY name")
    fun driver_readManyByFleetIdFlow(fleetId: Long): Flow<List<DriverEntity>>

    @Query("SELECT * FROM driverentity")
    suspend fun driver_readMany(): List<DriverEntity>

    @Query("SELECT * FROM driverentity WHERE id = :id")
    suspend fun driver_read(id: Long): DriverEntity?

    @Query("SELECT * FROM driverentity WHERE id = :id")
    fun driver_readFlow(id: Long): Flow<DriverEntity?>

    /**
     * Substring match on name or phone; SQLite LIKE ignores ASCII case, and % or _ inside query
     * act as wildcards.
     */
    @Query("SELECT * FROM driverentity WHERE name LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%'")
    suspend fun driver_search(query: String): List<DriverEntity>

    @Query("SELECT * FROM driverentity WHERE name LIKE '%' || :query || '%' OR phone LIKE '%' || :query || '%'")
    fun driver_searchFlow(query: String): Flow<List<DriverEntity>>

    @Query("SELECT COUNT(*) FROM driverentity")
    suspend fun driver_count(): Int

    @Query("SELECT COUNT(*) FROM driverentity")
    fun driver_countFlow(): Flow<Int>

    /**
     * Disabled drivers are counted too.
     */
    @Query("SELECT COUNT(*) FROM driverentity WHERE fleet_id = :fleetId")
    suspend fun driver_countByFleetId(fleetId: Long): Int

    /**
     * The default conflict strategy aborts, so inserting an existing id throws instead of
     * replacing the row.
     */
    @Insert
    suspend fun driver_create(driver: DriverEntity)

    /**
     * Room inserts the list in one transaction, so a single duplicate id rolls back the whole
     * batch.
     */
    @Insert
    suspend fun driver_createMany(drivers: List<DriverEntity>)

    @Update
    suspend fun driver_update(driver: DriverEntity)

    /** 仅更新启用/禁用状态、版本号与同步标记，不碰其他字段 */
    @Query("UPDATE driverentity SET enabled = :enabled, version = version + 1, isDirty = 1 WHERE id = :id")
    suspend fun driver_updateStatus(id: Long, enabled: Boolean)

    @Query("DELETE FROM driverentity WHERE id = :id")
    suspend fun driver_delete(id: Long)

    @Query("DELETE FROM driverentity")
    suspend fun driver_deleteAll()

    /**
     * 0 when the table is empty.
     */
    @Query("SELECT MAX(version) FROM driverentity")
    suspend fun driver_readMaxVersion(): Long
}
