package com.alvotro.manager.purchase.core.model

import model.Deduction

/**
 * 出栏计划
 *
 * 记录预计的出栏组·日期·头数·扣杂配置
 */
data class SlaughterPlan(
    val id: String,
    /** 采购主单 ID */
    val orderId: String,
    /** 关联称重单 ID */
    val weighingRecordId: String,
    /** 出栏组名称 */
    val groupName: String,
    /** 计划出栏日期（从今日数的天数偏移） */
    val plannedDateOffset: Int,
    /** 出栏头数 */
    val headCount: Int,
    /** 重量 */
    val weight: Long,
    /** 该出栏组的扣杂配置 */
    val deductions: List<Deduction> = emptyList(),
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
) {
    /** 总扣杂金额 */
    fun totalDeductionAmount(unitPrice: Double): Double =
        deductions.sumOf { it.calculateAmount(weight / 1000.0, unitPrice) }
}
