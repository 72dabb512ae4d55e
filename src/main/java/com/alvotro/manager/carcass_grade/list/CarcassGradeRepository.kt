/*
 * Keeps a local database copy of carcass grades in step with a remote service and exposes it to
 * callers. Every write goes to the remote API first and touches the DAO only after the response
 * reports success, so the cache holds only server-confirmed rows. Reads never call the API: they
 * come straight from the DAO, either as Flows or as one-off queries. Suspending calls switch to
 * Dispatchers.IO. Those that hit the network turn both failed responses and thrown exceptions into
 * Result.failure rather than throwing.
 */
package com.alvotro.manager.carcass_grade.list

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.toCarcassGrade
import com.alvotro.manager.carcass_grade.db.toEntity
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 白条等级仓库
 */
class CarcassGradeRepository(
    private val pigGradeApi: CarcassGradeApi,
    private val pigGradeDao: CarcassGradeDao,
) {
    companion object {
        private val LOGGER = _logger.getLogger("CarcassGradeRepository")
    }

    /**
     * Each list the DAO emits is converted row by row, so an empty table yields an empty list,
     * never null.
     */
    fun carcassGrade_readManyFlow(): Flow<List<CarcassGrade>> {
        return pigGradeDao.carcassGrade_readManyFlow().map { list ->
            list.map { it.toCarcassGrade() }
        }
    }

    /**
     * 拉取等级列表并完全覆盖本地缓存
     */
    suspend fun carcassGrade_sync(): Result<Unit> {
        // The IO context covers both the network call and the cache rewrite, so callers need not
        // switch threads themselves.
        return withContext(Dispatchers.IO) {
            try {
                LOGGER.i("开始刷新白条等级列表")
                val remote = pigGradeApi.getGrades()
                val grades = remote.data
                // A success flag with null data counts as failure. An empty list passes this check
                // and ends up clearing the cache.
                if (!remote.isSuccess || grades == null) {
                    LOGGER.w("刷新失败: ${remote.message}")
                    // This returns from the withContext block with a failure, so the delete below
                    // is never reached and the cache stays as it was.
                    return@withContext Result.failure(Exception(remote.message))
                }
                // Clearing before inserting makes the cache match the remote list exactly and
                // drops rows the server no longer has. If the insert throws, the catch reports
                // failure after the old rows are already gone.
                pigGradeDao.carcassGrade_deleteAll()
                pigGradeDao.carcassGrade_createMany(grades.map { it.toEntity() })
                LOGGER.i("刷新成功: ${grades.size} 条等级")
                Result.success(Unit)
            } catch (e: Exception) {
                LOGGER.e("刷新异常", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 创建白条等级
     */
    suspend fun carcassGrade_create(
        name: String,
        sort: Int = 0,
        remark: String = "",
    ): Result<CarcassGrade> {
        return withContext(Dispatchers.IO) {
            try {
                LOGGER.i("创建白条等级: name=$name, sort=$sort")
                val newGrade = CreateCarcassGradeRequest(
                    name = name,
                    sort = sort,
                    remark = remark,
                )
                val remote = pigGradeApi.createGrade(newGrade)
                val grade = remote.data
                // The stored row and the returned value are the server's copy, so an id assigned
                // remotely is what lands in the cache.
                if (remote.isSuccess && grade != null) {
                    pigGradeDao.carcassGrade_create(grade.toEntity())
                    LOGGER.i("创建成功: id=${grade.id}")
                    Result.success(grade)
                } else {
                    LOGGER.w("创建失败: ${remote.message}")
                    Result.failure(Exception(remote.message))
                }
            } catch (e: Exception) {
                LOGGER.e("创建异常", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 更新白条等级
     */
    suspend fun carcassGrade_update(
        id: Long,
        name: String,
        sort: Int = 0,
        remark: String = "",
    ): Result<CarcassGrade> {
        return withContext(Dispatchers.IO) {
            try {
                LOGGER.i("更新白条等级: id=$id, name=$name, sort=$sort")
                val updateGrade = UpdateCarcassGradeRequest(
                    name = name,
                    sort = sort,
                    remark = remark,
                )
                val remote = pigGradeApi.updateGrade(id, updateGrade)
                val grade = remote.data
                if (remote.isSuccess && grade != null) {
                    // The entity comes from the response rather than the request, so any fields
                    // the server changed are what the cache keeps.
                    pigGradeDao.carcassGrade_update(grade.toEntity())
                    LOGGER.i("更新成功: id=$id")
                    Result.success(grade)
                } else {
                    LOGGER.w("更新失败: ${remote.message}")
                    Result.failure(Exception(remote.message))
                }
            } catch (e: Exception) {
                LOGGER.e("更新异常", e)
                Result.failure(e)
            }
        }
    }

    /**
     * 删除白条等级
     */
    suspend fun carcassGrade_delete(id: Long): Result<Unit> {
        return withContext(Dispatchers.IO) {
            try {
                LOGGER.i("删除白条等级: id=$id")
                val remote = pigGradeApi.deleteGrade(id)
                // Delete needs no response data: only the success flag decides whether the local
                // row is removed.
                if (remote.isSuccess) {
                    pigGradeDao.carcassGrade_delete(id)
                    LOGGER.i("删除成功: id=$id")
                    Result.success(Unit)
                } else {
                    LOGGER.w("删除失败: ${remote.message}")
                    Result.failure(Exception(remote.message))
                }
            } catch (e: Exception) {
                LOGGER.e("删除异常", e)
                Result.failure(e)
            }
        }
    }

    // ==================== 单条查询方法 ====================

    /**
     * 根据 ID 获取详情（Flow）
     */
    fun carcassGrade_readOneFlow(id: Long): Flow<CarcassGrade?> {
        return pigGradeDao.carcassGrade_readFlow(id).map { it?.toCarcassGrade() }
    }

    /**
     * 根据 ID 获取详情
     */
    suspend fun carcassGrade_readOne(id: Long): CarcassGrade? {
        return withContext(Dispatchers.IO) {
            // Returns null when no cached row has this id.
            pigGradeDao.carcassGrade_read(id)?.toCarcassGrade()
        }
    }

    /**
     * 检查等级名称是否存在
     */
    suspend fun carcassGrade_checkNameExists(name: String): Boolean {
        return withContext(Dispatchers.IO) {
            // Looks only at the local cache, so a name added remotely since the last sync or
            // create is not seen.
            pigGradeDao.carcassGrade_readByName(name) != null
        }
    }

    /**
     * 获取总数（Flow）
     */
    fun carcassGrade_readCountFlow(): Flow<Int> {
        // The count Flow is passed through from the DAO without mapping.
        return pigGradeDao.carcassGrade_countFlow()
    }

    /**
     * 获取总数
     */
    suspend fun carcassGrade_readCount(): Int {
        return withContext(Dispatchers.IO) {
            pigGradeDao.carcassGrade_count()
        }
    }
}
