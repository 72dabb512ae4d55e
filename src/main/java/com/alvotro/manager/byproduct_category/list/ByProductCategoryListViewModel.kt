/*
 * Keeps a UI-facing copy of the repository's category list, plus loading and error state. From
 * init onward, a collector copies every list the repository emits into
 * byProductCategory_readManyFlow for the whole life of the ViewModel. Sync, create and update each
 * launch in viewModelScope. Each one sets loading, clears error, calls the repository and stores a
 * failure's message, then clears loading. Create and update also run a sync after they succeed and
 * before calling onSuccess.
 */
package com.alvotro.manager.byproduct_category.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.byproduct_category.model.ByProductCategory
import kotlinx.coroutines.launch

/**
 * ByProductCategory 列表 ViewModel
 */
class ByProductCategoryListViewModel(
    private val repository: ByProductCategoryListRepository
) : ViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("ByProductCategoryListViewModel")
    }

    // 列表数据（用于UI显示）
    val byProductCategory_readManyFlow = StateFlowRW(emptyList<ByProductCategory>())

    // 加载状态
    val loading = StateFlowRW(false)
    /**
     * Holds the latest failure message. Each action resets it to null first. A failure whose
     * message is null also leaves it null.
     */
    val error = StateFlowRW<String?>(null)

    init {
        // 订阅数据变化
        viewModelScope.launch {
            // This collection runs until viewModelScope is cancelled, so every later emission from
            // the repository replaces the UI list.
            repository.byProductCategory_readManyFlow.collect { list ->
                byProductCategory_readManyFlow.value = list
                LOGGER.i("列表已更新: ${list.size} 条")
            }
        }
    }

    /**
     * 手动同步
     */
    fun byProductCategory_sync() {
        viewModelScope.launch {
            loading.value = true
            error.value = null

            val result = repository.byProductCategory_sync()
            result.onFailure {
                error.value = it.message
            }

            loading.value = false
        }
    }

    /**
     * 创建新分类
     */
    fun byProductCategory_create(name: String, sort: Int, remark: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            error.value = null

            val result = repository.byProductCategory_create(name, sort, remark)
            result.onSuccess {
                // 创建成功后立即同步
                repository.byProductCategory_sync().onFailure { e -> error.value = e.message }
                onSuccess()
            }.onFailure {
                error.value = it.message
            }

            loading.value = false
        }
    }

    /**
     * 更新分类
     */
    fun byProductCategory_update(id: Long, name: String, sort: Int, remark: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            loading.value = true
            error.value = null

            val result = repository.byProductCategory_update(id, name, sort, remark)
            result.onSuccess {
                // 更新成功后立即同步
                repository.byProductCategory_sync().onFailure { e -> error.value = e.message }
                onSuccess()
            }.onFailure {
                error.value = it.message
            }

            loading.value = false
        }
    }

}
