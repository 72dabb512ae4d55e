package com.alvotro.manager.slaughter.record

import model.Deduction

/**
 * 副产品表单数据
 *
 * @property id 唯一标识（用于列表更新）
 * @property categoryId 分类ID
 * @property categoryName 分类名称
 * @property grade 等级
 * @property quantity 数量
 * @property deductions 扣款参数
 */
data class ByProductFormData(
    val id: String,
    val categoryId: Long,
    val categoryName: String,
    val grade: String = "",
    val quantity: Double = 0.0,
    val deductions: List<Deduction> = emptyList()
)
