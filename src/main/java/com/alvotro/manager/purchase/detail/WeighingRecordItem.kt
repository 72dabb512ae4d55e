/*
 * Builds one list row for a weighing record: the bind lambda handed to ViewData fills the binding
 * from the record, formatting weight and deduction to one decimal and price to two, sends a click
 * anywhere on the row to onItemClick, and colours the photo count by how many photos there are.
 * uniqueId and contentHash are both taken from the same record.
 */
package com.alvotro.manager.purchase.detail

import android.util.TypedValue
import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.google.android.material.R
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.databinding.WeighingRecordItemBinding

/**
 * 称重记录列表项
 */
class WeighingRecordItem(
    private val record: WeighingRecord,
    private val onItemClick: (WeighingRecord) -> Unit
) : ViewData<WeighingRecordItem, WeighingRecordItemBinding>(
    viewType1 = "WeighingRecord",
    vbClass = WeighingRecordItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        val context = binding.root.context

        // 点击事件
        binding.root.onClick { onItemClick(record) }

        LOGGER.d("id=${record.id} headCountRaw='${record.headCountRaw}' headCount=${record.headCount}")

        // 群号
        binding.tvGrouping.text = record.grouping

        // 头数
        binding.tvHeadCount.text = record.headCount.format()

        // 重量
        binding.tvWeight.text = record.weight.format(1)

        // 单价
        binding.tvPrice.text = record.price.format(2)

        // 扣重
        binding.tvDeduction.text = record.deduction.format(1)

        // 图片数量
        val photoCount = record.photos.size
        binding.tvPhotoCount.text = photoCount.toString()

        // 图片数量颜色（不足 3 张时使用错误色）
        val outValue = TypedValue()
        if (photoCount >= 3) {
            // resolveAttribute with resolveRefs true leaves the resolved colour in outValue.data,
            // which setTextColor reads below; for example 3 photos take this neutral branch, 2
            // photos fall to the error colour.
            context.theme.resolveAttribute(R.attr.colorOnSurfaceVariant, outValue, true)
        } else {
            context.theme.resolveAttribute(androidx.appcompat.R.attr.colorError, outValue, true)
        }
        binding.tvPhotoCount.setTextColor(outValue.data)
    }
) {
    override val uniqueId: String = record.id
    // The hash follows WeighingRecord's own hashCode, so it changes exactly when that does.
    override val contentHash: Int = record.hashCode()

    companion object {
        // One logger shared by every item; the bind lambda uses it to log the raw and parsed head
        // count.
        private val LOGGER = _logger.getLogger("WeighingRecordItem")
    }
}
