/*
 * Holds the form state for entering or editing one slaughter record: carcass grade, weight in
 * kilograms, photos, deductions and a list of by-products. Carcass grades load as soon as the
 * ViewModel is built, and in edit mode the screen calls record_load to fill the fields from the
 * repository. record_save validates the form, converts the weight to grams and ties every
 * by-product row to the record id. It then either updates an existing record or saves a new one.
 * Results reach the UI through the StateFlowRW fields, not through return values.
 */
package com.alvotro.manager.slaughter.record

import base.viewmodel.BaseViewModel

import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.slaughter.core.model.ByProductRecord
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import com.alvotro.manager.slaughter.repository.SlaughterRepository

import java.util.UUID

import model.Deduction
import kotlin.math.roundToLong

/** 出栏记录录入 ViewModel */
class SlaughterRecordViewModel(
    private val repository: SlaughterRepository,
    val planId: String,
    val headCount: Int,
    val currentCount: Int,
    private val editRecordId: String? = null
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("SlaughterRecordVM")
    }

    // --- 白条字段 ---
    var carcassGradeId: String = ""
    var carcassGradeName: String = ""
    var weight: Double = 0.0
    var photos: List<String> = emptyList()
    var deductions: List<Deduction> = emptyList()

    // --- 白条等级列表 ---
    val carcassGrade_readManyFlow = StateFlowRW<List<CarcassGrade>>(emptyList())

    // --- 副产物列表 ---
    val byProducts_readManyFlow = StateFlowRW<List<ByProductFormData>>(emptyList())

    // --- 验证 ---
    val validationError_readFlow = StateFlowRW("")

    // --- 保存结果 ---
    val record_saveStatusFlow = StateFlowRW(false)
    val planCompleted_readFlow = StateFlowRW(false)
    /**
     * Set only after record_load finds the record, so the UI can tell when the edit fields are
     * filled.
     */
    val formLoaded_readFlow = StateFlowRW(false)

    /** 出栏序号 */
    var sequenceNo = if (editRecordId == null) currentCount + 1 else 0
        /**
         * The setter is private, so only record_load can change it; a new record takes
         * currentCount + 1 (4 recorded gives 5), while edit mode starts at 0 until the stored
         * number loads.
         */
        private set

    init {
        // Starts loading grades for the picker right away; a failure is only logged and leaves the
        // list empty.
        carcassGrade_load()
    }

    private fun carcassGrade_load() {
        executeRequest(
            request = { repository.carcassGrade_readMany() },
            onSuccess = { grades ->
                carcassGrade_readManyFlow.value = grades
            },
            onError = { msg ->
                LOGGER.e("加载白条等级失败: $msg")
            }
        )
    }

    /** 加载编辑数据 */
    fun record_load() {
        // Does nothing for a new record.
        editRecordId ?: return
        // The record is found by id among all records of the plan; if it is absent the request
        // yields null and onSuccess changes nothing.
        executeRequest(
            request = {
                val record = repository.slaughterRecord_readByPlan(planId)
                    .find { it.id == editRecordId } ?: return@executeRequest null
                val byProducts = repository.byProductRecord_readByRecord(editRecordId)
                record to byProducts
            },
            onSuccess = { pair ->
                pair?.let { (record, byProducts) ->
                    carcassGradeId = record.carcassGradeId
                    carcassGradeName = record.carcassGradeName
                    // Stored weight is in grams, so 85250 becomes 85.25 kg in the form.
                    weight = record.weight / 1000.0 // g → kg
                    sequenceNo = record.sequenceNo
                    photos = record.photos
                    deductions = record.deductions
                    // Stored by-product ids are kept, so saving an edit reuses them.
                    byProducts_readManyFlow.value = byProducts.map { bp ->
                        ByProductFormData(
                            id = bp.id,
                            categoryId = bp.categoryId,
                            categoryName = bp.categoryName,
                            grade = bp.grade,
                            quantity = bp.quantity,
                            deductions = bp.deductions
                        )
                    }
                    formLoaded_readFlow.value = true
                }
            },
            onError = { msg ->
                LOGGER.e("加载记录失败: $msg")
            }
        )
    }

    /** 表单验证 */
    fun form_validate(): Boolean {
        // Only the first failing check is published, and a zero or negative weight fails; success
        // clears any earlier message.
        if (carcassGradeId.isBlank()) {
            validationError_readFlow.value = "请选择白条等级"
            return false
        }
        if (weight <= 0) {
            validationError_readFlow.value = "请输入白条重量"
            return false
        }
        validationError_readFlow.value = ""
        return true
    }

    /** 添加副产物 */
    fun byProduct_add(categoryId: Long, categoryName: String, grade: String = "", quantity: Double = 0.0, deductions: List<Deduction> = emptyList()) {
        // Copies the list and publishes a new one so the flow emits a changed value; each row gets
        // a fresh random id.
        val list = byProducts_readManyFlow.reader.value.toMutableList()
        list.add(ByProductFormData(UUID.randomUUID().toString(), categoryId, categoryName, grade, quantity, deductions))
        byProducts_readManyFlow.value = list
    }

    /** 移除副产物 */
    fun byProduct_remove(index: Int) {
        val list = byProducts_readManyFlow.reader.value.toMutableList()
        // An index out of range is ignored and nothing is emitted.
        if (index in list.indices) {
            list.removeAt(index)
            byProducts_readManyFlow.value = list
        }
    }

    /** 保存记录 */
    fun record_save() {
        // When validation fails nothing is sent, and the message stays in
        // validationError_readFlow.
        if (!form_validate()) return
        // Editing keeps the existing id, so the update targets the same record.
        val recordId = editRecordId ?: UUID.randomUUID().toString()
        // Rounding to whole grams turns 85.2504 kg into 85250.
        val record = SlaughterRecord(
            id = recordId,
            slaughterPlanId = planId,
            sequenceNo = sequenceNo,
            carcassGradeId = carcassGradeId,
            carcassGradeName = carcassGradeName,
            weight = (weight * 1000).roundToLong(), // kg → g
            photos = photos,
            deductions = deductions
        )
        // Every row is tied to recordId, including rows added during this edit.
        val byProducts = byProducts_readManyFlow.reader.value.map { bp ->
            ByProductRecord(
                id = bp.id,
                slaughterRecordId = recordId,
                categoryId = bp.categoryId,
                categoryName = bp.categoryName,
                grade = bp.grade,
                quantity = bp.quantity,
                deductions = bp.deductions
            )
        }

        executeRequest(
            request = {
                if (editRecordId != null) {
                    repository.slaughterRecord_update(record, byProducts)
                } else {
                    repository.slaughterRecord_save(record, byProducts)
                }
            },
            onSuccess = {
                record_saveStatusFlow.value = true
                if (editRecordId == null && currentCount + 1 >= headCount) {
                    // Only a new record can complete the plan: with headCount 10 and currentCount
                    // 9, this save is the tenth.
                    planCompleted_readFlow.value = true
                }
                LOGGER.d("记录保存成功: $recordId")
            },
            onError = { msg ->
                LOGGER.e("保存记录失败: $msg")
            }
        )
    }
}
