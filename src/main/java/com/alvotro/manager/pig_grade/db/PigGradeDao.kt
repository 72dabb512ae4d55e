/*
 * Room data-access interface for pig_grade_table, where rows are read singly or as lists, counted,
 * created, updated or deleted. The Flow variants emit again whenever Room sees the table change,
 * while the suspend variants return one snapshot per call.
 */
package com.alvotro.manager.pig_grade.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PigGradeDao {

    // 조회(Read) (Flow)
    @Query("SELECT * FROM pig_grade_table WHERE pig_grade_id = :id")
    fun pigGrade_readFlow(id: Long): Flow<PigGradeEntity?>

    /**
     * Lists come sorted by update time descending, so the most recently changed grade is first.
     */
    @Query("SELECT * FROM pig_grade_table ORDER BY pig_grade_updated_ms DESC")
    fun pigGrade_readManyFlow(): Flow<List<PigGradeEntity>>

    @Query("SELECT COUNT(*) FROM pig_grade_table")
    fun pigGrade_countFlow(): Flow<Int>

    // 조회(Read) (suspend)
    @Query("SELECT * FROM pig_grade_table WHERE pig_grade_id = :id")
    suspend fun pigGrade_read(id: Long): PigGradeEntity?

    @Query("SELECT * FROM pig_grade_table WHERE pig_grade_name = :name LIMIT 1")
    suspend fun pigGrade_readByName(name: String): PigGradeEntity?

    @Query("SELECT * FROM pig_grade_table ORDER BY pig_grade_updated_ms DESC")
    suspend fun pigGrade_readMany(): List<PigGradeEntity>

    @Query("SELECT COUNT(*) FROM pig_grade_table")
    suspend fun pigGrade_count(): Int

    /**
     * Yields the largest update timestamp, or 0 on an empty table, since COALESCE replaces the
     * NULL that MAX returns for no rows.
     */
    @Query("SELECT COALESCE(MAX(pig_grade_updated_ms), 0) FROM pig_grade_table")
    suspend fun pigGrade_readMaxVersion(): Long

    // 생성(Create)
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun pigGrade_create(grade: PigGradeEntity)

    /**
     * Unlike the single create, which aborts on a key conflict, a grade whose key already exists
     * replaces the stored row here.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun pigGrade_createMany(grades: List<PigGradeEntity>)

    // 수정(Update)
    @Update
    suspend fun pigGrade_update(grade: PigGradeEntity)

    // 삭제(Delete)
    @Query("DELETE FROM pig_grade_table WHERE pig_grade_id = :id")
    suspend fun pigGrade_delete(id: Long)

    /**
     * Removes every row in the table.
     */
    @Query("DELETE FROM pig_grade_table")
    suspend fun pigGrade_deleteAll()
}
