/*
 * Keeps pig grades in step between a remote API and a local DAO. All reads come from the local
 * store, either as Flows or as one-shot suspend calls. Each write goes to the API first and
 * changes the local store only after the response reports success. Each write runs on
 * Dispatchers.IO and returns a Result instead of throwing, whether the API reports a failure or a
 * call throws.
 */
package com.alvotro.manager.pig_grade.list

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.pig_grade.db.PigGradeDao
import com.alvotro.manager.pig_grade.db.toEntity
import com.alvotro.manager.pig_grade.db.toPigGrade
import com.alvotro.manager.pig_grade.model.PigGrade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PigGradeRepository(
    private val pigGradeApi: PigGradeApi,
    private val pigGradeDao: PigGradeDao
) {

    companion object {
        private val LOGGER = _logger.getLogger("PigGradeRepository")
    }

    /**
     * Turns each emitted entity list into domain grades, so an empty table emits an empty list.
     */
    fun pigGrade_readManyFlow(): Flow<List<PigGrade>> {
        return pigGradeDao.pigGrade_readManyFlow().map { entities ->
            entities.map { it.toPigGrade() }
        }
    }

    suspend fun pigGrade_sync(): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            LOGGER.i("开始刷新猪只等级列表")

            val response = pigGradeApi.getGrades()
            val grades = response.data

            // A null payload counts as failure even if the success flag is set, and the local
            // table is left untouched. A non-null empty list passes, and the next two steps leave
            // the table empty.
            if (!response.isSuccess || grades == null) {
                LOGGER.w("刷新失败: ${response.message}")
                return@withContext Result.failure(
                    Exception(response.message)
                )
            }

            // Deleting everything and then inserting the server list replaces the whole local set,
            // so grades removed on the server also disappear locally.
            pigGradeDao.pigGrade_deleteAll()
            pigGradeDao.pigGrade_createMany(
                grades.map { it.toEntity() }
            )

            LOGGER.i("刷新成功: ${grades.size} 条等级")
            Result.success(Unit)

        } catch (e: Exception) {
            LOGGER.e("刷新异常", e)
            Result.failure(e)
        }
    }

    suspend fun pigGrade_create(
        name: String,
        sort: Int = 0,
        remark: String = ""
    ): Result<PigGrade> = withContext(Dispatchers.IO) {
        try {
            LOGGER.i("创建猪只等级: name=$name, sort=$sort")

            val response = pigGradeApi.createGrade(
                CreatePigGradeRequest(name, sort, remark)
            )
            val grade = response.data

            if (!response.isSuccess || grade == null) {
                LOGGER.w("创建失败: ${response.message}")
                return@withContext Result.failure(
                    Exception(response.message)
                )
            }

            // Stores the grade the server returned, not the request fields, so the logged server
            // id is the one saved locally.
            pigGradeDao.pigGrade_create(grade.toEntity())
            LOGGER.i("创建成功: id=${grade.id}")
            Result.success(grade)

        } catch (e: Exception) {
            LOGGER.e("创建异常", *arrayOf<Any>(e))
            Result.failure(e)
        }
    }

    suspend fun pigGrade_update(
        id: Long,
        name: String,
        sort: Int = 0,
        remark: String = ""
    ): Result<PigGrade> = withContext(Dispatchers.IO) {
        try {
            LOGGER.i("更新猪只等级: id=$id, name=$name, sort=$sort")

            val response = pigGradeApi.updateGrade(
                id,
                UpdatePigGradeRequest(name, sort, remark)
            )
            val grade = response.data

            if (!response.isSuccess || grade == null) {
                LOGGER.w("更新失败: ${response.message}")
                return@withContext Result.failure(
                    Exception(response.message)
                )
            }

            // As with create, the server's returned grade overwrites the local row.
            pigGradeDao.pigGrade_update(grade.toEntity())
            LOGGER.i("更新成功: id=$id")
            Result.success(grade)

        } catch (e: Exception) {
            LOGGER.e("更新异常", *arrayOf<Any>(e))
            Result.failure(e)
        }
    }

    suspend fun pigGrade_delete(id: Long): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            LOGGER.i("删除猪只等级: id=$id")

            val response = pigGradeApi.deleteGrade(id)

            // Delete checks only the success flag because no payload is needed.
            if (!response.isSuccess) {
                LOGGER.w("删除失败: ${response.message}")
                return@withContext Result.failure(
                    Exception(response.message)
                )
            }

            // The local row is removed only after the server confirms the delete.
            pigGradeDao.pigGrade_delete(id)
            LOGGER.i("删除成功: id=$id")
            Result.success(Unit)

        } catch (e: Exception) {
            LOGGER.e("删除异常", e)
            Result.failure(e)
        }
    }

    fun pigGrade_readOneFlow(id: Long): Flow<PigGrade?> {
        return pigGradeDao.pigGrade_readFlow(id).map { entity ->
            entity?.toPigGrade()
        }
    }

    /**
     * One-shot local read that gives null when no row has this id.
     */
    suspend fun pigGrade_readOne(id: Long): PigGrade? = withContext(Dispatchers.IO) {
        pigGradeDao.pigGrade_read(id)?.toPigGrade()
    }

    /**
     * Checks only the local copy, so a name that exists on the server but has not been synced yet
     * reports false.
     */
    suspend fun pigGrade_checkNameExists(name: String): Boolean = withContext(Dispatchers.IO) {
        pigGradeDao.pigGrade_readByName(name) != null
    }

    /**
     * Passes the DAO's count flow through unchanged.
     */
    fun pigGrade_readCountFlow(): Flow<Int> {
        return pigGradeDao.pigGrade_countFlow()
    }

    suspend fun pigGrade_readCount(): Int = withContext(Dispatchers.IO) {
        pigGradeDao.pigGrade_count()
    }
}
