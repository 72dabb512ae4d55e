/*
 * Room access to the carcass_grades table, where deletion is soft. Every read and count query
 * skips rows with is_deleted set, and deleting also sets needs_sync. Inserts replace rows on key
 * conflict.
 */
package com.alvotro.manager.carcass_grade.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CarcassGradeDao {
    /**
     * REPLACE removes the conflicting row and inserts the new one, so a grade with an existing key
     * overwrites the stored copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun carcassGrade_create(grade: CarcassGradeEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun carcassGrade_createMany(grades: List<CarcassGradeEntity>)

    @Query("SELECT * FROM carcass_grades WHERE is_deleted = 0 AND id = :id")
    suspend fun carcassGrade_read(id: Long): CarcassGradeEntity?

    @Query("SELECT * FROM carcass_grades WHERE is_deleted = 0 AND name = :name")
    suspend fun carcassGrade_readByName(name: String): CarcassGradeEntity?

    @Query("SELECT * FROM carcass_grades WHERE is_deleted = 0 ORDER BY name ASC")
    suspend fun carcassGrade_readMany(): List<CarcassGradeEntity>

    /**
     * The Flow form re-emits whenever Room sees the table change.
     */
    @Query("SELECT * FROM carcass_grades WHERE is_deleted = 0 ORDER BY name ASC")
    fun carcassGrade_readManyFlow(): Flow<List<CarcassGradeEntity>>

    @Query("SELECT COUNT(*) FROM carcass_grades WHERE is_deleted = 0")
    suspend fun carcassGrade_count(): Int

    @Query("SELECT COUNT(*) FROM carcass_grades WHERE is_deleted = 0")
    fun carcassGrade_countFlow(): Flow<Int>

    @Query("SELECT * FROM carcass_grades WHERE id = :id AND is_deleted = 0")
    fun carcassGrade_readFlow(id: Long): Flow<CarcassGradeEntity?>

    @Update
    suspend fun carcassGrade_update(grade: CarcassGradeEntity)

    /**
     * The row stays so its deletion can still be synced, and readers filter it out.
     */
    @Query("UPDATE carcass_grades SET is_deleted = 1, needs_sync = 1 WHERE id = :id")
    suspend fun carcassGrade_delete(id: Long)

    /**
     * Hard-deletes every row, including soft-deleted ones whose needs_sync is still set.
     */
    @Query("DELETE FROM carcass_grades")
    suspend fun carcassGrade_deleteAll()

    /**
     * Counts soft-deleted rows too, so deleted rows still advance the sync version; 0 when the
     * table is empty.
     */
    @Query("SELECT MAX(version) FROM carcass_grades")
    suspend fun carcassGrade_readMaxVersion(): Long
}
