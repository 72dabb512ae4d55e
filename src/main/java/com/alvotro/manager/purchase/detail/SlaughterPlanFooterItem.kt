/*
 * Builds the summary footer row of a slaughter plan list, showing total heads, total weight to one
 * decimal and total deduction with a minus prefix.
 */
package com.alvotro.manager.purchase.detail

import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.list.LifecycleLaunch
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.purchase.databinding.SlaughterPlanFooterItemBinding
import java.util.Objects

/**
 * Totals whose flag is false take the deduction text's color; the head text's default color is
 * cached in its tag on first bind so it can be restored later.
 */
class SlaughterPlanFooterItem(
    private val totalHead: Int,
    private val totalWeight: Double,
    private val totalDeduction: Double,
    private val isHeadCorrect: Boolean,
    private val isWeightCorrect: Boolean
) : ViewData<SlaughterPlanFooterItem, SlaughterPlanFooterItemBinding>(
    "SlaughterPlanFooter",
    SlaughterPlanFooterItemBinding::class.java,
    bind = { _, b, _, _, _ ->
        b.tvFooterHead.text = totalHead.format()
        b.tvFooterWeight.text = totalWeight.format(1)
        b.tvFooterDeduction.text = totalDeduction.format(0, prefix = "-")

        val green = b.tvFooterDeduction.currentTextColor
        val black = (b.tvFooterHead.tag as? Int)
            ?: b.tvFooterHead.textColors.defaultColor.also { b.tvFooterHead.tag = it }

        b.tvFooterHead.setTextColor(if (isHeadCorrect) black else green)
        b.tvFooterWeight.setTextColor(if (isWeightCorrect) black else green)
    }
) {
    // A fixed id marks every footer instance as the same list item.
    override val uniqueId = "slaughter_plan_footer" // 唯一 ID
    // Hashes all five constructor values, so the hash changes when any total or flag changes.
    override val contentHash = Objects.hash(totalHead, totalWeight, totalDeduction, isHeadCorrect, isWeightCorrect)
}
