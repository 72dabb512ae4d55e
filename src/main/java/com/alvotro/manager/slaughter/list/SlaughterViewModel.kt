/*
 * Holds the filters for the slaughter task list and republishes the filtered list whenever a
 * filter changes. Each setter stores its value and then calls slaughterTask_load. That method
 * fetches every task from the repository through executeRequest. It then filters the tasks in
 * memory by date range, status and search text, sorts them by planned date and writes the result
 * to slaughterTask_readManyFlow.
 */
package com.alvotro.manager.slaughter.list

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.slaughter.repository.SlaughterRepository

class SlaughterViewModel(
    private val repository: SlaughterRepository
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("SlaughterViewModel")
    }

    /**
     * Starts empty and always holds the latest filtered list, sorted by plannedDate.
     */
    val slaughterTask_readManyFlow = StateFlowRW<List<SlaughterTask>>(emptyList())

    /**
     * Null means no date filter; the bounds are compared to plannedDate as strings, inclusive at
     * both ends.
     */
    private var currentDateRange: Pair<String, String>? = null
    /**
     * An empty set disables status filtering; only "IN_PROGRESS" and "COMPLETED" can keep a task.
     */
    private var currentStatusKeys: Set<String> = emptySet()
    /**
     * Stored already trimmed; an empty value disables the search filter.
     */
    private var currentSearchQuery: String = ""

    /**
     * 设置状态过滤
     */
    fun slaughterTask_setStatusFilter(keys: Set<String>) {
        currentStatusKeys = keys
        slaughterTask_load()
    }

    /**
     * 设置搜索查询
     */
    fun slaughterTask_setSearchQuery(query: String) {
        currentSearchQuery = query.trim()
        slaughterTask_load()
    }

    /**
     * 加载宰杀任务列表
     */
    fun slaughterTask_load(dateRange: Pair<String, String>? = currentDateRange) {
        // The default argument is read at call time, so load() keeps the stored range while
        // load(null) clears it.
        currentDateRange = dateRange
        
        // On error the failure is only logged, and the flow keeps its previous list.
        executeRequest(
            request = {
                repository.slaughterTask_readAll()
            },
            onSuccess = { tasks ->
                // 过滤数据
                var filteredTasks = tasks
                
                // 日期过滤
                if (dateRange != null) {
                    filteredTasks = filteredTasks.filter { task ->
                        task.plannedDate >= dateRange.first && task.plannedDate <= dateRange.second
                    }
                }
                
                // 状态过滤
                if (currentStatusKeys.isNotEmpty()) {
                    // With both keys present every task passes; a set holding neither key removes
                    // every task.
                    filteredTasks = filteredTasks.filter { task ->
                        (currentStatusKeys.contains("IN_PROGRESS") && !task.isCompleted) ||
                        (currentStatusKeys.contains("COMPLETED") && task.isCompleted)
                    }
                }
                
                // 搜索过滤
                if (currentSearchQuery.isNotEmpty()) {
                    // Matching is a case-insensitive substring test against supplier name, group
                    // name and pig number.
                    val query = currentSearchQuery.lowercase()
                    filteredTasks = filteredTasks.filter { task ->
                        task.supplierName.lowercase().contains(query) ||
                        task.groupName.lowercase().contains(query) ||
                        task.pigNo.lowercase().contains(query)
                    }
                }
                
                slaughterTask_readManyFlow.value = filteredTasks.sortedBy { it.plannedDate }
            },
            onError = { message ->
                LOGGER.e("加载宰杀任务失败: $message")
            }
        )
    }
}
