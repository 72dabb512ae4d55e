/*
 * Mirrors the repository's grade list into pigGrade_readManyFlow and forwards sync, create, update
 * and delete to the repository through executeRequest from BaseViewModel. Create and update reject
 * a blank name before any request is made. For create, update and delete, the value passed to
 * onSuccess is read as a Result. A present value logs and runs the caller's callback, while an
 * absent value writes a message into _error. The name check is a direct suspend call to the
 * repository.
 */
package com.alvotro.manager.pig_grade.list

import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.pig_grade.model.PigGrade
import kotlinx.coroutines.launch

class PigGradeViewModel(repository: PigGradeRepository) : BaseViewModel() {
    private val repository: PigGradeRepository = repository

    companion object {
        private val LOGGER = _logger.getLogger("PigGradeViewModel")
    }

    val pigGrade_readManyFlow = StateFlowRW<List<PigGrade>>(emptyList())

    init {
        // 订阅仓库的等级列表
        viewModelScope.launch {
            // This is collected in viewModelScope, so it stops when the ViewModel is cleared. Each
            // emission replaces the whole list rather than merging into it.
            repository.pigGrade_readManyFlow().collect { pigGrade ->
                pigGrade_readManyFlow.value = pigGrade
                LOGGER.i("等级列表已更新: ${pigGrade.size} 条")
            }
        }
    }

    /**
     * 刷新等级列表
     */
    fun pigGrade_sync() {
        executeRequest(
            request = {
                repository.pigGrade_sync()
            },
            onSuccess = {
                LOGGER.i("刷新成功")
            },
            onError = { errorMsg ->
                LOGGER.e("刷新失败: $errorMsg")
            }
        )
    }

    /**
     * 创建等级
     */
    fun pigGrade_create(name: String, sort: Int = 0, remark: String = "", onSuccess: () -> Unit = {}) {
        // 验证输入
        if (name.isBlank()) {
            // isBlank also rejects names made only of whitespace, such as "  ". The early return
            // means no request is sent and the caller's onSuccess is never called.
            _error.value = "名称不能为空"
            return
        }

        executeRequest(
            request = {
                repository.pigGrade_create(name, sort, remark)
            },
            onSuccess = { result ->
                val pigGrade = result.getOrNull()
                if (pigGrade != null) {
                    LOGGER.i("创建成功: ${pigGrade.name}")
                    onSuccess()
                } else {
                    // If the Result carries no exception, or its message is null, the fixed
                    // fallback text goes into _error instead.
                    val error = result.exceptionOrNull()?.message ?: "创建失败"
                    _error.value = error
                }
            }
        )
    }

    /**
     * 更新等级
     */
    fun pigGrade_update(id: Long, name: String, sort: Int = 0, remark: String = "", onSuccess: () -> Unit = {}) {
        // 验证输入
        if (name.isBlank()) {
            _error.value = "名称不能为空"
            return
        }

        executeRequest(
            request = {
                repository.pigGrade_update(id, name, sort, remark)
            },
            onSuccess = { result ->
                val pigGrade = result.getOrNull()
                if (pigGrade != null) {
                    LOGGER.i("更新成功: ${pigGrade.name}")
                    onSuccess()
                } else {
                    val error = result.exceptionOrNull()?.message ?: "更新失败"
                    _error.value = error
                }
            }
        )
    }

    /**
     * 删除等级
     */
    fun pigGrade_delete(id: Long, onSuccess: () -> Unit = {}) {
        executeRequest(
            request = {
                repository.pigGrade_delete(id)
            },
            onSuccess = { result ->
                if (result.getOrNull() != null) {
                    LOGGER.i("删除成功: id=$id")
                    onSuccess()
                } else {
                    val error = result.exceptionOrNull()?.message ?: "删除失败"
                    _error.value = error
                }
            }
        )
    }

    /**
     * 检查名称是否存在
     */
    suspend fun pigGrade_checkNameExists(name: String): Boolean {
        // There is no blank-name check here, and callers must be inside a coroutine because this
        // suspends.
        return repository.pigGrade_checkNameExists(name)
    }
}
