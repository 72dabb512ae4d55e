/*
 * Keeps a by-product category list for observers and sends create and update requests through the
 * API. Each call runs on the IO dispatcher and turns an unsuccessful response or a thrown
 * exception into Result.failure, so callers never see ordinary errors thrown. Only
 * byProductCategory_sync writes the shared list. Create and update return the saved item but leave
 * the list unchanged until sync runs again.
 */
package com.alvotro.manager.byproduct_category.list

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.byproduct_category.model.ByProductCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * 副产种类 Repository
 */
class ByProductCategoryListRepository(
    private val api: ByProductCategoryListApi
) {
    companion object {
        private val LOGGER = _logger.getLogger("ByProductCategoryListRepository")
    }

    /**
     * Starts empty, so observers see an empty list until the first successful sync. A failed sync
     * keeps the previous value.
     */
    private val _items = MutableStateFlow<List<ByProductCategory>>(emptyList())
    /**
     * Exposed as a read-only Flow, so only this class can replace the list.
     */
    val byProductCategory_readManyFlow: Flow<List<ByProductCategory>> = _items

    /**
     * 刷新：从API获取全量数据并更新流
     */
    suspend fun byProductCategory_sync(): Result<List<ByProductCategory>> = withContext(Dispatchers.IO) {
        try {
            LOGGER.i("开始刷新副产种类列表")
            val response = api.getList()
            val data = response.data
            // Success needs both the flag and non-null data. A success flag with null data is
            // reported as a failure carrying response.message.
            if (response.isSuccess && data != null) {
                val categories = data.categories
                _items.value = categories
                LOGGER.i("刷新成功: ${categories.size} 条")
                Result.success(categories)
            } else {
                LOGGER.w("刷新失败: ${response.message}")
                Result.failure(Exception(response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("刷新异常", e)
            Result.failure(e)
        }
    }

    /**
     * 创建副产种类
     */
    suspend fun byProductCategory_create(
        name: String?,
        sort: Int,
        remark: String?
    ): Result<ByProductCategory> = withContext(Dispatchers.IO) {
        try {
            // Null name or remark is sent as an empty string.
            val request = ByProductCategorySaveRequest(name = name.orEmpty(), sort = sort, remark = remark.orEmpty())
            LOGGER.i("创建: name=$name")
            val response = api.create(request)
            val data = response.data
            if (response.isSuccess && data != null) {
                LOGGER.i("创建成功: id=${data.id}")
                Result.success(data)
            } else {
                LOGGER.w("创建失败: ${response.message}")
                Result.failure(Exception(response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("创建异常", e)
            Result.failure(e)
        }
    }

    /**
     * 更新副产种类
     */
    suspend fun byProductCategory_update(
        id: Long,
        name: String?,
        sort: Int,
        remark: String?
    ): Result<ByProductCategory> = withContext(Dispatchers.IO) {
        try {
            val request = ByProductCategorySaveRequest(name = name.orEmpty(), sort = sort, remark = remark.orEmpty())
            LOGGER.i("更新: id=$id, name=$name")
            // The result is not merged into the list, so call byProductCategory_sync to see the
            // change there.
            val response = api.update(id, request)
            val data = response.data
            if (response.isSuccess && data != null) {
                LOGGER.i("更新成功: id=${data.id}")
                Result.success(data)
            } else {
                LOGGER.w("更新失败: ${response.message}")
                Result.failure(Exception(response.message))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LOGGER.e("更新异常", e)
            Result.failure(e)
        }
    }
}
