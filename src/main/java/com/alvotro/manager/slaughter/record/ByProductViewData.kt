/*
 * Shows one by-product entry as a "ByProduct" list row with its category and a detail line. For
 * grade "A" and quantity 2.0, the detail line reads "等级: A  数量: 2.0". A blank grade leaves only
 * "数量: 2.0". uniqueId comes from data.id and contentHash from the data class hash, so edits to any
 * field refresh the row.
 */
package com.alvotro.manager.slaughter.record

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.slaughter.databinding.SlaughterByproductItemBinding

/**
 * 副产品列表项 ViewData
 *
 * @property data 副产品表单数据
 * @property onDeleteClick 删除回调
 */
class ByProductViewData(
    val data: ByProductFormData,
    val onDeleteClick: (Int) -> Unit,
    private val position: Int
) : ViewData<ByProductViewData, SlaughterByproductItemBinding>(
    viewType1 = "ByProduct",
    vbClass = SlaughterByproductItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.tvCategory.text = data.categoryName
        val detailParts = listOf(
            if (data.grade.isNotBlank()) "等级: ${data.grade}" else "",
            "数量: ${data.quantity}"
        ).filter { it.isNotBlank() }
        binding.tvDetail.text = detailParts.joinToString("  ")
        binding.btnDelete.onClick {
            // Reports the position passed in at construction, not a position looked up when the
            // click happens.
            onDeleteClick(position)
        }
    }
) {
    // 使用数据 id 确保数据变更时刷新
    override val uniqueId: String = data.id

    // 内容更新时刷新显示
    override val contentHash: Int = data.hashCode()
}
