/*
 * Binds one SlaughterTask to a list card and shows its group, offset label, progress, supplier,
 * pig number and weight, then rebuilds the grade chips, progress bar and status-dependent colours.
 * The bind lambda runs on every bind. Because it clears chipGroupGrades before adding chips, a
 * reused view never keeps chips from an earlier task. The card's identity comes from planId. Its
 * content hash comes from the data class hashCode, which covers every constructor field.
 */
package com.alvotro.manager.slaughter.list

import android.view.View
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.list.ViewData
import com.google.android.material.R
import com.google.android.material.chip.Chip
import com.alvotro.manager.slaughter.databinding.SlaughterTaskItemBinding
import java.text.NumberFormat

/**
 * 屠宰任务卡片 ViewData — Blox DSL 版本
 *
 * 卡片取色策略：
 *   - 完成(isCompleted): colorSurfaceContainerLow 背景 + colorTertiary 进度文字
 *   - 未完成(!isCompleted): colorSurfaceContainer 背景 + colorPrimary 进度文字
 */
class SlaughterTaskViewData(
    val data: SlaughterTask,
    val onItemClick: (SlaughterTask) -> Unit
) : ViewData<SlaughterTaskViewData, SlaughterTaskItemBinding>(
    "SlaughterTask",
    SlaughterTaskItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
    // 卡片点击
    binding.root.onClick { onItemClick(data) }

    // 分组名（主标题）
    binding.tvGroupName.text = data.groupName

    // 当天/偏移标签
    binding.tvOffsetLabel.text = data.offsetLabel

    // 进度
    binding.tvProgress.text = data.progressText

    // 供货商
    binding.tvSupplier.text = data.supplierName.ifBlank { "未选择供货商" }

    // 猪只编号
    binding.tvOrderDate.text = if (data.pigNo.isNotBlank()) "#${data.pigNo}" else ""

    // 体重（保留1位小数，避免浮点长尾数）
    binding.tvWeight.text = weightFormatter.format(data.weight / 1000.0) + "kg"

    // ── 定级统计 Chip ──
    val gradeStats = data.gradeDistribution
    binding.chipGroupGrades.visibility = if (gradeStats.isNotEmpty()) View.VISIBLE else View.GONE
    binding.chipGroupGrades.removeAllViews()
    val maxDisplay = 3
    gradeStats.take(maxDisplay).forEach { (gradeName, count) ->
        val chip = Chip(binding.root.context).apply {
            // Each chip shows one grade pair, so ("分化", 3) becomes "分化×3". Only the first three
            // pairs get their own chips.
            text = "$gradeName×$count"
            isClickable = false
            isCheckable = false
            isCloseIconVisible = false
            // The chips are display-only, so the minimum touch target is turned off and
            // chipMinHeight is set to 0. This lets each chip shrink to the small label text
            // instead of keeping interactive sizing.
            setEnsureMinTouchTargetSize(false)
            setTextAppearanceResource(R.style.TextAppearance_Material3_LabelSmall)
            chipMinHeight = 0f
            chipStartPadding = 8f
            chipEndPadding = 8f
        }
        binding.chipGroupGrades.addView(chip)
    }
    // 超出部分以 "+N" Chip 汇总
    if (gradeStats.size > maxDisplay) {
        val moreChip = Chip(binding.root.context).apply {
            // This chip counts the grades that have no chip of their own. Five grade pairs, for
            // example, give three named chips plus "+2".
            text = "+${gradeStats.size - maxDisplay}"
            isClickable = false
            isCheckable = false
            isCloseIconVisible = false
            setEnsureMinTouchTargetSize(false)
            setTextAppearanceResource(R.style.TextAppearance_Material3_LabelSmall)
            chipMinHeight = 0f
            chipStartPadding = 8f
            chipEndPadding = 8f
            // Only the overflow chip gets the muted colorOnSurfaceVariant text, which sets it
            // apart from the named grade chips.
            textColorAttr(R.attr.colorOnSurfaceVariant)
        }
        binding.chipGroupGrades.addView(moreChip)
    }

    // ── 进度条 ──────────────────────────
    binding.progressBar.max = data.headCount.coerceAtLeast(1)
    binding.progressBar.setProgressCompat(data.completedCount, true)

    // ── 卡片取色 ──
    if (data.isCompleted) {
        // 完成：tertiary 进度文字 + 低层次卡片背景
        binding.root.cardBgAttr(R.attr.colorSurfaceContainerLow)
        // The progress text and the bar indicator share one colour, so both signal the completed
        // state together.
        val tertiaryColor = binding.root.materialColor(R.attr.colorTertiary)
        binding.tvProgress.setTextColor(tertiaryColor)
        binding.progressBar.setIndicatorColor(tertiaryColor)
    } else {
        // 未完成：主色进度文字 + colorSurfaceContainer 卡片背景
        binding.root.cardBgAttr(R.attr.colorSurfaceContainer)
        // colorPrimary comes from AppCompat's attribute set, unlike the other attributes here,
        // which come from the Material R import.
        val primaryColor = binding.root.materialColor(androidx.appcompat.R.attr.colorPrimary)
        binding.tvProgress.setTextColor(primaryColor)
        binding.progressBar.setIndicatorColor(primaryColor)
    }
}) {
    override val uniqueId: String = data.planId
    override val contentHash: Int = data.hashCode()

    companion object {
        // The formatter always gives exactly one fraction digit in the default locale, so a weight
        // of 12345 becomes 12.345, formats as "12.3" and shows as "12.3kg".
        private val weightFormatter = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }
    }
}
