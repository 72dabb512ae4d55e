package com.alvotro.manager.supplier.list

import base.repository.BaseRepository
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.SupplierEntity
import com.alvotro.manager.supplier.db.toModel
import com.alvotro.manager.supplier.model.Supplier
import com.alvotro.manager.supplier.repository.ISupplierRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * 供货商数据访问实现 - Room 数据库
 * 
 * [SupplierRepository] 对接 [ISupplierRepository] 接口，提供供货商 CRUD 操作。
 * 使用 [SupplierDao] 访问数据库。
 * 
 * ## 架构位置
 * 
 * 单例模式：使用 [getInstance] 获取实例，确保数据一致性。
 * 
 * ## 数据库操作
 * 
 * 使用 [SupplierDao] 进行数据库操作，支持：
 * - 查询操作（supplier_readMany, supplier_readOne）
 * - 增删改操作（supplier_create, supplier_update, supplier_delete）
 * - 状态更新（supplier_updateStatus）
 * 
 * 所有方法捕获 [Exception] 并以 [Result.failure] 返回。
 * 
 * @see SupplierDao Room 数据访问对象
 * @see com.alvotro.manager.supplier.repository.ISupplierRepository 接口定义
 * @see BaseRepository 基类
 */
class SupplierRepository(
    private val dao: SupplierDao
) : BaseRepository(), ISupplierRepository {

    /**
     * 读取供货商列表
     * 
     * 从数据库查询所有供货商列表。
     * 
     * @return 成功返回供货商列表 [Result.success]，失败返回异常 [Result.failure]
     */
    override suspend fun supplier_readMany(): Result<List<Supplier>> = try {
        Result.success(dao.supplier_readMany().map { it.toModel() })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 读取供货商详情
     * 
     * 根据 ID 查询数据库中的单个供货商。
     * 
     * @param id 供货商 ID（字符串格式，内部会转换为 Long）
     * @return 成功返回供货商详情 [Result.success]；供货商不存在或出错时返回 [Result.failure]
     */
    override suspend fun supplier_readOne(id: String): Result<Supplier> = try {
        // A non-numeric id throws NumberFormatException here, which the catch turns into failure.
        val result = dao.supplier_read(id.toLong())
        when {
            result == null -> Result.failure(Exception("供货商不存在"))
            else -> Result.success(result.toModel())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 创建供货商
     * 
     * 在数据库中创建新的供货商数据，ID 取当前时间戳。
     * 
     * @param name 供货商名称
     * @param phone 联系电话
     * @param remark 备注信息
     * @return 成功返回创建的供货商 [Result.success]，失败返回异常 [Result.failure]
     * @see SupplierEntity Entity 定义
     * @see SupplierDao.supplier_create 数据库插入操作
     */
    override suspend fun supplier_create(name: String, phone: String, remark: String): Result<Supplier> = try {
        // The id and both timestamps each read the clock separately, so they can differ by a
        // millisecond. New suppliers always start enabled.
        val entity = SupplierEntity(
            id = System.currentTimeMillis(),
            name = name,
            phone = phone,
            remark = remark,
            enabled = true,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis()
        )
        dao.supplier_create(entity)
        // Returns the entity built here, not a row read back from the database.
        Result.success(entity.toModel())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 更新供货商
     * 
     * 在数据库中更新指定供货商的信息。
     * 
     * @param id 供货商 ID（字符串格式）
     * @param name 新的供货商名称
     * @param phone 新的联系电话
     * @param remark 新的备注信息
     * @return 成功返回更新后的供货商 [Result.success]；供货商不存在或出错时返回 [Result.failure]
     */
    override suspend fun supplier_update(id: String, name: String, phone: String, remark: String): Result<Supplier> = try {
        // Reading first lets an unknown id come back as failure instead of writing an update.
        val entity = dao.supplier_read(id.toLong())
        if (entity == null) {
            Result.failure(Exception("供货商不存在"))
        } else {
            // copy keeps enabled and createdAt from the stored row; only the edited fields and
            // updatedAt change.
            val updated = entity.copy(
                name = name,
                phone = phone,
                remark = remark,
                updatedAt = System.currentTimeMillis()
            )
            dao.supplier_update(updated)
            Result.success(updated.toModel())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 删除供货商
     * 
     * 从数据库中删除指定供货商。
     * 
     * @param id 供货商 ID（字符串格式）
     * @return 成功返回 Unit [Result.success]，失败返回异常 [Result.failure]
     */
    override suspend fun supplier_delete(id: String): Result<Unit> = try {
        dao.supplier_delete(id.toLong())
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * 更新供货商状态
     * 
     * 切换供货商的启用/停用状态。
     * 
     * @param id 供货商 ID（字符串格式）
     * @param enabled 目标状态：true=启用，false=停用
     * @return 成功返回更新后的供货商 [Result.success]；供货商不存在或出错时返回 [Result.failure]
     * @see SupplierDao.supplier_updateStatus 数据库状态更新操作
     */
    override suspend fun supplier_updateStatus(id: String, enabled: Boolean): Result<Supplier> = try {
        // The status is written first, then the row is re-read so the returned supplier matches
        // what is stored. For an unknown id, the re-read gives null and the call ends as failure.
        dao.supplier_updateStatus(id.toLong(), enabled)
        val entity = dao.supplier_read(id.toLong())
        if (entity != null) {
            Result.success(entity.toModel())
        } else {
            Result.failure(Exception("供货商不存在"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    companion object {
        /** 单例实例引用 */
        @Volatile
        private var instance: SupplierRepository? = null

        /**
         * 获取仓库单例
         * 
         * 使用[SupplierDao]创建[SupplierRepository]单例。
         * 
         * @param dao 数据库 DAO 访问对象 - 不能为空
         * @return 单例 [SupplierRepository] - 不会为空
         */
        fun getInstance(dao: SupplierDao): SupplierRepository {
            // Only the first call's dao is used; later calls return the existing instance and
            // ignore their argument. The second null check inside the lock stops two threads that
            // both saw null from creating two instances.
            return instance ?: synchronized(this) {
                instance ?: SupplierRepository(dao).also { instance = it }
            }
        }
    }
}
