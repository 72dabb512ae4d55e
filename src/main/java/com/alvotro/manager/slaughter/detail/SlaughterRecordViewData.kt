/*
 * Binds one slaughter record to a Material card row. Tapping the card calls the supplied callback
 * with the record. The text shows the sequence number, the grade name (or a placeholder when it is
 * blank) and the weight in kilograms. A thin outline appears only when the record has deductions.
 */
package com.alvotro.manager.slaughter.detail

import android.content.res.ColorStateList
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.google.android.material.R
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import com.alvotro.manager.slaughter.databinding.SlaughterDetailRecordItemBinding
import java.text.NumberFormat

class SlaughterRecordViewData(
    val data: SlaughterRecord,
    val onItemClick: (SlaughterRecord) -> Unit
) : ViewData<SlaughterRecordViewData, SlaughterDetailRecordItemBinding>(
    viewType1 = "SlaughterRecord",
    vbClass = SlaughterDetailRecordItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick { onItemClick(data) }
        binding.tvSequence.text = "#${data.sequenceNo}"
        binding.tvGrade.text = data.carcassGradeName.ifBlank { "未选等级" }
        binding.tvWeight.text = weightFormatter.format(data.weight / 1000.0) + "kg"
        
        // Use custom Card Stroke / outline to indicate deductions
        val card = binding.root as com.google.android.material.card.MaterialCardView
        if (data.deductions.isNotEmpty()) {
            // Converts one density-independent pixel to whole pixels; toInt truncates, so density
            // 2.75 gives 2.
            card.strokeWidth = (1 * card.context.resources.displayMetrics.density).toInt()
            card.setStrokeColor(ColorStateList.valueOf(card.materialColor(R.attr.colorOutline)))
        } else {
            // Resetting here keeps an outline set by an earlier bind of this card from lingering.
            card.strokeWidth = 0
        }
    }
) {
    override val uniqueId: String = data.id

    override val contentHash: Int = data.hashCode()

    companion object {
        // Shared across all rows and always shows one decimal in the default locale, so a weight
        // of 72340 displays as 72.3kg.
        private val weightFormatter = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }
    }
}
