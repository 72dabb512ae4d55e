/*
 * Room access to slaughter_record and by_product_record. Suspend methods run one-shot queries, and
 * Flow methods emit again whenever the queried table changes. Every insert uses REPLACE, which
 * deletes any row with the same primary key and then inserts the new one. Syncing uses the dirty
 * and server_version columns: readDirty picks rows to send, markSynced clears dirty and stores the
 * server's version, and readMaxVersion gives the highest version held locally.
 */
package com.alvotro.manager.slaughter.core.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * 屠宰记录数据访问接口
 */
@Dao
interface SlaughterDao {

    // ==================== SlaughterRecord CRUD ====================
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun slaughterRecord_create(record: SlaughterRecordEntity)

    /**
     * The whole list is written in one call, with REPLACE applied to each row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun slaughterRecord_createMany(records: List<SlaughterRecordEntity>)

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM slaughter_record WHERE id = :id LIMIT 1")
    suspend fun slaughterRecord_read(id: String): SlaughterRecordEntity?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun slaughterRecord_update(record: SlaughterRecordEntity)

    /**
     * Deleting an id that does not exist changes nothing.
     */
    @Query("DELETE FROM slaughter_record WHERE id = :id")
    suspend fun slaughterRecord_delete(id: String)

    /**
     * Ordered by sequence_no so records come back in slaughter order.
     */
    @Query("SELECT * FROM slaughter_record WHERE slaughter_plan_id = :planId ORDER BY sequence_no ASC")
    suspend fun slaughterRecord_readByPlan(planId: String): List<SlaughterRecordEntity>

    @Query("SELECT * FROM slaughter_record WHERE slaughter_plan_id = :planId ORDER BY sequence_no ASC")
    fun slaughterRecord_readByPlanFlow(planId: String): Flow<List<SlaughterRecordEntity>>

    @Query("SELECT COUNT(*) FROM slaughter_record WHERE slaughter_plan_id = :planId")
    suspend fun slaughterRecord_countByPlan(planId: String): Int

    /** 返回各计划下按胴体等级分组的数量 (slaughterPlanId, carcassGradeName, count) */
    @Query(
        """
        SELECT slaughter_plan_id AS slaughterPlanId,
               carcass_grade_name AS carcassGradeName,
               count(*) AS count
        FROM slaughter_record
        WHERE slaughter_plan_id IN (:planIds)
        GROUP BY slaughter_plan_id, carcass_grade_name
        """
    )
    /**
     * Room expands planIds into one bound parameter per element. Records from the same plan merge
     * only when their grade name text is equal. Example: plan A with three "一级" and two "二级"
     * records yields (A, 一级, 3) and (A, 二级, 2).
     */
    suspend fun slaughterRecord_gradeCountByPlans(planIds: List<String>): List<GradeCount>

    /**
     * Emits the current count and then a new value after each change to slaughter_record.
     */
    @Query("SELECT COUNT(*) FROM slaughter_record WHERE slaughter_plan_id = :planId")
    fun slaughterRecord_countByPlanFlow(planId: String): Flow<Int>

    // ==================== 同步相关 ====================

    /** 查询需要同步的记录（dirty = 1） */
    @Query("SELECT * FROM slaughter_record WHERE dirty = 1")
    suspend fun slaughterRecord_readDirty(): List<SlaughterRecordEntity>

    /** 获取最大服务端版本号 */
    @Query("SELECT MAX(server_version) FROM slaughter_record")
    suspend fun slaughterRecord_readMaxVersion(): Long

    /** 标记记录已同步 */
    @Query("UPDATE slaughter_record SET dirty = 0, server_version = :version WHERE id = :id")
    suspend fun slaughterRecord_markSynced(id: String, version: Long)

    // ==================== ByProductRecord CRUD ====================
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun byProductRecord_create(record: ByProductRecordEntity)

    /**
     * A batch insert where any existing id is replaced row by row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun byProductRecord_createMany(records: List<ByProductRecordEntity>)

    /**
     * Rows come back in the order they were created.
     */
    @Query("SELECT * FROM by_product_record WHERE slaughter_record_id = :recordId ORDER BY created_at ASC")
    suspend fun byProductRecord_readByRecord(recordId: String): List<ByProductRecordEntity>

    @Query("SELECT * FROM by_product_record WHERE slaughter_record_id = :recordId ORDER BY created_at ASC")
    fun byProductRecord_readByRecordFlow(recordId: String): Flow<List<ByProductRecordEntity>>

    @Query("DELETE FROM by_product_record WHERE id = :id")
    suspend fun byProductRecord_delete(id: String)

    /**
     * Removes every by-product row of one slaughter record.
     */
    @Query("DELETE FROM by_product_record WHERE slaughter_record_id = :recordId")
    suspend fun byProductRecord_deleteByRecord(recordId: String)

    /**
     * Removes only slaughter_record rows. Their by-product rows must be deleted separately through
     * byProductRecord_deleteByRecord, since ByProductRecordEntity declares no foreign key.
     */
    @Query("DELETE FROM slaughter_record WHERE slaughter_plan_id = :planId")
    suspend fun slaughterRecord_deleteByPlan(planId: String)
}
