/*
 * Holds the carcass grade list for a screen and passes create, update, delete, sync and name
 * checks on to a CarcassGradeRepository. The list comes only from the repository's flow, which is
 * collected once at construction; the write methods never touch it. Blank-name rejections and
 * failed create, update or delete results are written to _error, and caller callbacks run only on
 * success.
 */
package com.alvotro.manager.carcass_grade.list

import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import kotlinx.coroutines.launch

class CarcassGradeViewModel(
    private val repository: CarcassGradeRepository
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("CarcassGradeViewModel")
    }

    /**
     * 流式响应 - 等级列表
     */
    val carcassGrade_readManyFlow: StateFlowRW<List<CarcassGrade>> = StateFlowRW(
        initialValue = emptyList()
    )

    /**
     * Collection starts when the ViewModel is built and lasts as long as viewModelScope, so each
     * list the repository emits replaces the whole state value.
     */
    init {
        viewModelScope.launch {
            repository.carcassGrade_readManyFlow().collect { grades ->
                carcassGrade_readManyFlow.value = grades
                LOGGER.i("等级列表已更新: ${grades.size} 条")
            }
        }
    }

    /**
     * The outcome is only logged; nothing here updates the list or _error.
     */
    fun carcassGrade_sync() {
        executeRequest(
            request = { repository.carcassGrade_sync() },
            onSuccess = {
                LOGGER.i("刷新成功")
            },
            onError = { errorMsg ->
                LOGGER.e("刷新失败: $errorMsg")
            }
        )
    }

    fun carcassGrade_create(
        name: String,
        sort: Int = 0,
        remark: String = "",
        onSuccess: () -> Unit = {}
    ) {
        // Whitespace-only names such as "  " are rejected too; the repository is never called and
        // onSuccess never runs.
        if (name.isBlank()) {
            _error.value = "名称不能为空"
            return
        }

        executeRequest(
            request = { repository.carcassGrade_create(name, sort, remark) },
            onSuccess = { result ->
                result.getOrNull()?.let { grade ->
                    LOGGER.i("创建成功: ${grade.name}")
                    onSuccess()
                } ?: run {
                    // Falls back to the fixed message when the result holds neither a value nor an
                    // exception with a message.
                    _error.value = result.exceptionOrNull()?.message ?: "创建失败"
                }
            }
        )
    }

    fun carcassGrade_update(
        id: Long,
        name: String,
        sort: Int = 0,
        remark: String = "",
        onSuccess: () -> Unit = {}
    ) {
        if (name.isBlank()) {
            _error.value = "名称不能为空"
            return
        }

        executeRequest(
            request = { repository.carcassGrade_update(id, name, sort, remark) },
            onSuccess = { result ->
                result.getOrNull()?.let { grade ->
                    LOGGER.i("更新成功: ${grade.name}")
                    onSuccess()
                } ?: run {
                    _error.value = result.exceptionOrNull()?.message ?: "更新失败"
                }
            }
        )
    }

    fun carcassGrade_delete(id: Long, onSuccess: () -> Unit = {}) {
        executeRequest(
            request = { repository.carcassGrade_delete(id) },
            onSuccess = { result ->
                if (result.isSuccess) {
                    LOGGER.i("删除成功: id=$id")
                    onSuccess()
                } else {
                    _error.value = result.exceptionOrNull()?.message ?: "删除失败"
                }
            }
        )
    }

    /**
     * Calls the repository directly without executeRequest, so it must run in a coroutine and any
     * exception reaches the caller instead of _error.
     */
    suspend fun carcassGrade_checkNameExists(name: String): Boolean {
        return repository.carcassGrade_checkNameExists(name)
    }
}
