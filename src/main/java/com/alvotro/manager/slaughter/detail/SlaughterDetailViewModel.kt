/*
 * Shows the slaughter records of one plan and derives counts, grade statistics and a
 * grade-filtered list from them. Records arrive from a repository flow, are sorted by sequence
 * number, and each emission updates every derived state flow. Grade and by-product category lists
 * load once at construction. Save, update and delete only log their outcome and never write the
 * state flows, so the shown lists change only when the repository flow emits again.
 */
package com.alvotro.manager.slaughter.detail

import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.slaughter.core.model.ByProductRecord
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import com.alvotro.manager.slaughter.repository.SlaughterRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 屠宰详情ViewModel。
 * 按计划加载屠宰记录，提供等级统计、筛选以及记录的保存、更新和删除。
 */
class SlaughterDetailViewModel(
    private val repository: SlaughterRepository,
    val planId: String,
    val headCount: Int
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("SlaughterDetailVM")
        /**
         * Sentinel grade id that gradeFilter_apply treats as "no filter", so the filtered list
         * equals the full sorted list.
         */
        const val FILTER_ALL = "__all__"
    }

    val slaughterRecord_readManyFlow = StateFlowRW<List<SlaughterRecord>>(emptyList())
    val completedCount_readFlow = StateFlowRW<Int>(0)

    /**
     * Written both on each repository emission and on each gradeFilter_select call, always from
     * the sorted list.
     */
    val slaughterRecord_filteredFlow = StateFlowRW<List<SlaughterRecord>>(emptyList())
    val gradeStats_readFlow = StateFlowRW<List<GradeStat>>(emptyList())
    val gradeFilter_selectedFlow = StateFlowRW<String>(FILTER_ALL)

    val carcassGrade_readManyFlow = StateFlowRW<List<CarcassGrade>>(emptyList())
    val byProductCategory_readManyFlow = StateFlowRW<List<ByProductCategoryEntity>>(emptyList())

    init {
        slaughterRecord_load()
        carcassGrade_load()
        byProductCategory_load()
    }

    private fun slaughterRecord_load() {
        viewModelScope.launch {
            // The collector body does not suspend, so each emission is fully processed before the
            // next one is taken.
            repository.slaughterRecord_readByPlanFlow(planId)
                .collectLatest { list ->
                    val sorted = list.sortedBy { it.sequenceNo }
                    slaughterRecord_readManyFlow.value = sorted
                    // Counts every record of the plan regardless of the active grade filter.
                    completedCount_readFlow.value = list.size
                    gradeStats_compute(sorted)
                    // Reapplies the current selection so a chosen grade filter stays in effect
                    // when new data arrives.
                    gradeFilter_apply(sorted, gradeFilter_selectedFlow.value)
                }
        }
    }

    private fun gradeStats_compute(records: List<SlaughterRecord>) {
        // Records sharing a carcassGradeId form one group whose name comes from its first record.
        // For grades A, A, B the result is [A: 2, B: 1], and the stable sort keeps tied groups in
        // first-appearance order.
        val groups = records.groupBy { it.carcassGradeId }
        gradeStats_readFlow.value = groups.map { (gradeId, items) ->
            val gradeName = items.first().carcassGradeName.ifBlank { "未选等级" }
            GradeStat(
                gradeId = gradeId,
                gradeName = gradeName,
                count = items.size
            )
        }.sortedByDescending { it.count }
    }

    fun gradeFilter_select(gradeId: String) {
        gradeFilter_selectedFlow.value = gradeId
        // Filters the last sorted list held in memory rather than querying the repository again.
        gradeFilter_apply(slaughterRecord_readManyFlow.value, gradeId)
    }

    private fun gradeFilter_apply(records: List<SlaughterRecord>, gradeId: String) {
        slaughterRecord_filteredFlow.value = if (gradeId == FILTER_ALL) {
            records
        } else {
            // A grade id that matches no record yields an empty list, not the full list.
            records.filter { it.carcassGradeId == gradeId }
        }
    }

    private fun carcassGrade_load() {
        executeRequest(
            request = { repository.carcassGrade_readMany() },
            onSuccess = { carcassGrade_readManyFlow.value = it },
            onError = { LOGGER.e("加载白条等级失败: $it") }
        )
    }

    private fun byProductCategory_load() {
        executeRequest(
            request = { repository.byProductCategory_readEnabled() },
            onSuccess = { byProductCategory_readManyFlow.value = it },
            onError = { LOGGER.e("加载副产类别失败: $it") }
        )
    }

    fun record_save(record: SlaughterRecord, byProducts: List<ByProductRecord>) {
        executeRequest(
            request = { repository.slaughterRecord_save(record, byProducts) },
            onSuccess = { LOGGER.d("记录保存成功: ${record.id}") },
            onError = { LOGGER.e("保存记录失败: $it") }
        )
    }

    fun record_update(record: SlaughterRecord, byProducts: List<ByProductRecord>) {
        executeRequest(
            request = { repository.slaughterRecord_update(record, byProducts) },
            onSuccess = { LOGGER.d("记录更新成功: ${record.id}") },
            onError = { LOGGER.e("更新记录失败: $it") }
        )
    }

    fun record_delete(id: String) {
        executeRequest(
            request = { repository.slaughterRecord_delete(id) },
            onSuccess = { LOGGER.d("记录删除成功: $id") },
            onError = { LOGGER.e("删除记录失败: $it") }
        )
    }

    /**
     * Calls the repository directly instead of going through executeRequest, so the caller must
     * run in a coroutine and handle any failure itself.
     */
    suspend fun byProductRecord_readByRecord(recordId: String): List<ByProductRecord> {
        return repository.byProductRecord_readByRecord(recordId)
    }
}
