/*
 * Renders the summary footer of the weighing list from five totals passed in by the caller. Head
 * count is shown through the format extension, weight, average price and deductions to one
 * decimal, and the amount to two decimals.
 */
package com.alvotro.manager.purchase.detail

import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.purchase.databinding.WeighingFooterItemBinding

import java.util.Objects

/**
 * 称重页脚汇总项（FooterItem）：展示合计头数、重量、均价、应得款、扣杂合计
 */
class WeighingFooterItem(
    private val totalHead: Int,
    private val totalWeight: Double,
    private val avgPrice: Double,
    private val totalDeduction: Double,
    private val totalAmount: Double
) : ViewData<WeighingFooterItem, WeighingFooterItemBinding>(
    "WeighingFooter",
    WeighingFooterItemBinding::class.java,
    bind = { _, binding, _, _, _ ->

        binding.tvFooterHead.text = totalHead.format()
        binding.tvFooterWeight.text = totalWeight.format(1)
        binding.tvFooterAvgPrice.text = avgPrice.format(1)
        binding.tvFooterDeduction.text = totalDeduction.format(1)
        binding.tvFooterAmount.text = totalAmount.format(2)
    }
) {
    // A fixed id keeps a single footer identity across updates, while the hash over all five
    // totals changes whenever any of them differs.
    override val uniqueId: String = "weighing_footer"
    override val contentHash: Int =
        Objects.hash(totalHead, totalWeight, avgPrice, totalDeduction, totalAmount)
}
